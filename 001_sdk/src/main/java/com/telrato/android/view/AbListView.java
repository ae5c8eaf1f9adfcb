/*
 * Builds the rows of an embedded ListView from a RecordSet and passes row events on to an
 * ItemClickListener set by the owner. populate assembles rows in a fixed order: a title row, the
 * main item, an optional contactAdd row, an optional second title, then one row for each remaining
 * record item, one of which may carry a banner zone. The list, its selector and both click paths
 * are all wired in that one call, so populate must run before any selection query.
 * getSelectedContact and isSelectedFlagged read the ListView's current selection rather than any
 * state kept here.
 */
package com.telrato.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrato.android.TelratoApplication;
import com.telrato.android.ads.ReplyBannerManager;
import com.telrato.android.list.CallListAdapter;
import com.telrato.android.list.ListItem;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

import java.util.ArrayList;

public class AbListView extends RelativeLayout {
	
	/**
	 * Both callbacks created in populate read this field only when an event fires, so a listener
	 * set after populate still receives events; while it is null, clicks are dropped.
	 */
	ItemClickListener	listener = null;

	private AttributeSet	attributes	= null;

	public AbListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			// The layout and ids are looked up by name in the host package at run time; a name
			// missing there yields id 0 and inflation fails.
			inflater.inflate(getResources().getIdentifier("ax_view_ab_list", "layout", getContext().getPackageName()), this);
		}
		
		attributes = attrs;	
	}
	
	public void populate(RecordSet rec, Bitmap callButton, Bitmap callButtonPressed, boolean activeFlags) {
		
		ArrayList<ListItem> items = new ArrayList<ListItem>();

		AdDataFields mainItem = RecordSet.firstItem(rec);
		
		// The order of items is the display order; the title rows built with type code 276 carry a
		// string and no data item.
		ListItem endOfMain = new ListItem(276, null, getResources().getString(getResources().getIdentifier("ax_no_answer", "string", getContext().getPackageName())), null, null, rec);
		items.add(endOfMain);

		ListItem mainItemView = new ListItem(1, mainItem, null, callButton, callButtonPressed, rec);
		items.add(mainItemView);

		// The contactAdd row needs all three conditions: active flags, a phone on the main item,
		// and isFree() returning false.
		if( activeFlags && (AdDataFields.phoneOf(mainItem) != null) && !TelratoApplication.isFree() ){
			ListItem contactAdd = new ListItem(2, mainItem, null, null, null, rec);
			items.add(contactAdd);
		}

		// When isFree() is false the second title always appears, with ": " and the record name
		// appended; otherwise it appears bare only when activeFlags is set, and not at all when it
		// is clear.
		if(!TelratoApplication.isFree()){
			String secondTitle = getResources().getString(getResources().getIdentifier("ax_others", "string", getContext().getPackageName()));
			secondTitle += ": "+rec.getName();
			ListItem secondItemTitle = new ListItem(276, null, secondTitle, null, null, rec);
			items.add(secondItemTitle);
		}else if(activeFlags){
			String secondTitle = getResources().getString(getResources().getIdentifier("ax_others", "string", getContext().getPackageName()));
			ListItem secondItemTitle = new ListItem(276, null, secondTitle, null, null, rec);
			items.add(secondItemTitle);
		}

		TelratoApplication app = TelratoApplication.getInstance(getContext().getApplicationContext());
		// When no zone is loaded, 255 and a null type remain, and the loop then matches only if
		// the record holds more than 255 items.
		int idx = 255;
		String type = null; 
		
		// the first loaded banner zone decides which reply row shows an ad
		if(ReplyBannerManager.getInstance(app).isLoaded("zone15")){
			idx = 1;
			type = "zone15";
		}else if(ReplyBannerManager.getInstance(app).isLoaded("zone29")){
			idx = 2;
			type = "zone29";
		}
		else if(ReplyBannerManager.getInstance(app).isLoaded("zone30")){
			idx = 3;
			type = "zone30";
		}
		
		// Starts at 1, so index 0 gets no reply row. Example: zone29 is loaded and there are four
		// items, so index 2 becomes a type 32 row tagged "zone29" and indexes 1 and 3 become plain
		// type 1 rows; with only two items, index 2 is never reached and no ad row appears.
		for (int i = 1; i < rec.getItems().size(); i++) {
			if(idx == i){
				ListItem replyItem = new ListItem(32, (AdDataFields) rec.getItems().get(i), null, callButton, callButtonPressed, rec, type);
				items.add(replyItem);
			}else{
				ListItem replyItem = new ListItem(1, (AdDataFields) rec.getItems().get(i), null, callButton, callButtonPressed, rec);
				items.add(replyItem);
			}
		}

		final ListView list = (ListView) findViewById(getResources().getIdentifier("view_ab_list_list", "id", getContext().getPackageName()));

		// Without an "ab-result" drawable the list keeps its default selector.
		Drawable d = app.getImages().getDrawable("ab-result");
		if( d != null )
			list.setSelector(d);
		
		CallListAdapter adapter = new CallListAdapter(getContext(), items);
		// Call-button taps arrive here with the adapter's boolean, which is passed on unchanged as
		// the flag.
		adapter.setListener(new ItemCallListener() {

			@Override
			public void onItemCall(AdDataFields contact, boolean view) {
				if( listener != null )
					listener.onItemClickWithFlag(contact, view);
			}
		});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Rows whose getData is null produce no callback.
				AdDataFields data = ((ListItem) parent.getItemAtPosition(position)).getData();
				if( listener != null && data != null )
					listener.onItemClick(data);
			}
		});

	}
	
	public AdDataFields getSelectedContact(){
		
		ListView list = (ListView)findViewById(getResources().getIdentifier("view_ab_list_list", "id", getContext().getPackageName()));
		// getSelectedItem reflects focus selection, not touch taps, and is null when nothing is
		// selected, giving a null result.
		ListItem item = (ListItem)list.getSelectedItem();
		if( item != null )
			return item.getData();
		return null;
	}

	public boolean isSelectedFlagged(){
		ListView list = (ListView)findViewById(getResources().getIdentifier("view_ab_list_list", "id", getContext().getPackageName()));
		ListItem item = (ListItem)list.getSelectedItem();
		// Tests bit value 2 of the row type; of the codes populate uses, only 2 has that bit set,
		// while 1, 32 and 276 do not.
		if( item != null && (item.getType() & 2) > 0 )
			return true;
		return false;
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
