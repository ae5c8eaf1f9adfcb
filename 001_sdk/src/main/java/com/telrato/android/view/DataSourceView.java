/*
 * Renders a "found in" line naming where a record came from, as plain text plus a provider name
 * that becomes a tappable link when a provider URL is known. The constructor picks one of three
 * layouts from XML attributes. bindSource fills two text views from a localized template, chooses
 * which view holds the name from where the "##1" placeholder sits, and resolves the name and URL
 * from the item first and the record second.
 */
package com.telrato.android.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.telrato.util.Logger;
import com.telrato.util.params.Attributes;

public class DataSourceView extends RelativeLayout {
	
	private Context context;

	public DataSourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both flags are read with a null namespace, and attrs must be non-null, as it is when the
		// view is inflated from XML; if both flags are true, right_align wins.
		boolean rightAlign = attrs.getAttributeBooleanValue(null, "right_align", false);
		boolean middle = attrs.getAttributeBooleanValue(null, "middle", false);

		if (inflater != null) {
			Logger.log("telrato", "DataSourceView PackageName = " + getContext().getPackageName());
			if( rightAlign )
				inflater.inflate(getResources().getIdentifier("ax_view_data_source_right", "layout", getContext().getPackageName()), this);
			else if( middle )
				inflater.inflate(getResources().getIdentifier("ax_view_data_source_middle", "layout", getContext().getPackageName()), this);
			else
				inflater.inflate(getResources().getIdentifier("ax_view_data_source", "layout", getContext().getPackageName()), this);
			Logger.log("telrato", "DataSourceView style PackageName = " + rightAlign+" "+middle);
		}
	}

	public void bindSource(RecordSet rec, AdDataFields item) {
		
		// A missing or empty description hides both text views, and nothing else is bound.
		if( rec.getDescription() == null || rec.getDescription().length() == 0 ){
			
			View source = findViewById(getResources().getIdentifier("view_data_source_source", "id", getContext().getPackageName()));
			source.setVisibility(View.GONE);
			source = findViewById(getResources().getIdentifier("view_data_source_sourcetxt", "id", getContext().getPackageName()));
			source.setVisibility(View.GONE);
			return;
		}
		
		// This is an exact, case-sensitive match; the source view then shows the string resource
		// through setText(int), and the other view is hidden.
		if( rec.getDescription().compareTo("contact") == 0 ){
			View source = findViewById(getResources().getIdentifier("view_data_source_sourcetxt", "id", getContext().getPackageName()));
			source.setVisibility(View.GONE);
			
			TextView sourceView = (TextView)findViewById(getResources().getIdentifier("view_data_source_source", "id", getContext().getPackageName()));
			sourceView.setText(getResources().getIdentifier("ax_found_in_contacts", "string", getContext().getPackageName()));
			return;
		}
		
		String foundIn = getContext().getString(getResources().getIdentifier("ax_found_in", "string", getContext().getPackageName()));
		int sourceViewId = getResources().getIdentifier("view_data_source_source", "id", getContext().getPackageName());
		int sourceViewTextId = getResources().getIdentifier("view_data_source_sourcetxt", "id", getContext().getPackageName());
		
		int resLink = sourceViewId;
		int resText = sourceViewTextId;
		
		// when the placeholder leads the text, the link goes first
		if( foundIn.indexOf("##1") == 0 ){
			int tmp = resLink;
			resLink = resText;
			resText = tmp;
		}
		
		String str = foundIn.replace("##1", "");
		str = str.trim();
		
		boolean foundInVal = false;
		// The template, with its placeholder removed and trimmed, is compared to the literal
		// ignoring case; a match adds a suffix to the name below.
		if(str.compareToIgnoreCase("bulundu") == 0)
			foundInVal = true;
		
		TextView textView = (TextView)findViewById(resText);
		
		if( resLink == sourceViewId ){
			str += " ";
		}else{
			str = " " + str;
		}
		
		textView.setText(str);
		
		TextView link = (TextView)findViewById(resLink);
		
		String descr = null;
		String providerurl = null;
		
		// The provider name and URL come from the item first; a null item, as FooterView passes,
		// goes straight to the record.
		if( item != null ){
			descr = item.getProvider();
			providerurl = Attributes.get(item.getParams(), "providerurl");
			Logger.log("telrato http", "PROVIDER in item: "+descr+" url:"+providerurl);
		}
		
		// Falls back to the record description, which was already checked non-empty at the top.
		if( descr == null || descr.length() == 0 ){
			descr = rec.getDescription();
			Logger.log("telrato http", "PROVIDER in replyitem: "+descr+" url:"+providerurl);
		}
		
		if ( descr != null && descr.length() > 0) {
			String value = descr;			
			
			if(foundInVal){
				// Appends "'de" and passes the result through ItemView.fixTurkishSuffix before it
				// is displayed.
				value += "'de";				
				value = ItemView.fixTurkishSuffix(value);
			}
			
			// The URL is looked up in the item params first, then in the record's reference
			// attributes.
			if( providerurl == null || providerurl.length() == 0 )
				providerurl = Attributes.get(rec.getReference(), "providerurl");

			if(providerurl != null && providerurl.length() > 0){
				// Both the URL and the name are HTML-escaped before going into the anchor, so
				// quotes or angle brackets in them cannot break the markup; LinkMovementMethod
				// makes the anchor respond to taps.
				link.setText(Html.fromHtml("<a href=\""+TextUtils.htmlEncode(providerurl)+"\">"+TextUtils.htmlEncode(value)+"</a>"));
				link.setMovementMethod(LinkMovementMethod.getInstance());
				link.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
					}
				});
			}else{
				// Without a URL the name is shown as plain text.
				link.setText(value);
			}
		}
		
	}
}
