/*
 * Shows the first item of a record set as a card: an optional picture decoded from the item's
 * bytes, its name, an optional status line, and an age in seconds rendered in one localized unit.
 * bind sets each text view directly by id name, and views without matching data keep their layout
 * content, except the age view, which is collapsed. getFooterButton exposes the close button of
 * the embedded FooterView.
 */
package com.telrato.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.telrato.util.Logger;
import com.telrato.util.params.Attributes;

public class FbView extends RelativeLayout {

	public FbView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			Logger.log("telrato", "FbView PackageName = " + getContext().getPackageName());
			inflater.inflate(getResources().getIdentifier("ax_view_fb", "layout", context.getPackageName()), this);
		}
	}
	
	public void bind(RecordSet rec, byte[] callButtonImg){
		
		// The item is used without a null check, so firstItem must return one; its image, name and
		// params feed every view below.
		AdDataFields item = RecordSet.firstItem(rec);

		if (item.getImage() != null) {
			// create bitmap

			Bitmap bm = BitmapFactory.decodeByteArray(item.getImage().getBytes(),0,item.getImage().getBytes().length);
			// decodeByteArray returns null for bytes it cannot decode, and in that case the image
			// view is left as inflated.
			if (bm != null){
				Logger.log("telrato", " FbView set PackageName = " + getContext().getPackageName());
				ImageView image = (ImageView)findViewById(getResources().getIdentifier("view_fb_image", "id", getContext().getPackageName()));
				image.setImageBitmap(bm);
			}
		}
		
		Logger.log("telrato", "PackageName = " + getContext().getPackageName());

		TextView fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_name", "id", getContext().getPackageName()));
		fbtxt.setText(item.getName());
		
		String status = Attributes.get(item.getParams(), "status");
		// Without a status param the status view keeps its layout text.
		if (status != null) {
			fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_status", "id", getContext().getPackageName()));
			fbtxt.setText(status);
		}
		String statusTime = Attributes.get(item.getParams(), "statustime");
		if (statusTime != null) {

			long time = 0;
			try {
				// Long.decode accepts decimal, 0x hex and leading-zero octal, so "010" reads as 8;
				// any text it rejects leaves time at 0.
				time = Long.decode(statusTime);
			} catch (Exception ex){
				// time = 0
			}
			
			// Integer division truncates each unit, and the chain picks the largest unit above
			// zero. For 7200, day is 0 and hour is 2, so ax_hour_2 shows "2"; 3700 gives hour 1
			// and ax_hour_1; 172799 is still day 1.
			long day = time / (24*60*60);
			long hour = time / (60*60);
			long min = time / (60);
			
			if( day > 1 ){
				String dateStr =  getResources().getString(getResources().getIdentifier("ax_day_2", "string", getContext().getPackageName()));
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(dateStr.replace("##1", "" + day));
				
			}else if( day == 1 ){
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				// setText(int) loads the string resource itself, so the singular forms need no
				// placeholder.
				fbtxt.setText(getResources().getIdentifier("ax_day_1", "string", getContext().getPackageName()));
				
			}else if( hour > 1 ){
				String dateStr =  getResources().getString(getResources().getIdentifier("ax_hour_2", "string", getContext().getPackageName()));
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(dateStr.replace("##1", "" + hour));
				
			}else if( hour == 1 ){
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(getResources().getIdentifier("ax_hour_1", "string", getContext().getPackageName()));
				
			}else if( min > 1 ){
				String dateStr =  getResources().getString(getResources().getIdentifier("ax_min_2", "string", getContext().getPackageName()));
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(dateStr.replace("##1", "" + min));
				
			}else if( min == 1 ){
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(getResources().getIdentifier("ax_min_1", "string", getContext().getPackageName()));
				
			}else if( time > 1 ){
				String dateStr =  getResources().getString(getResources().getIdentifier("ax_sec_2", "string", getContext().getPackageName()));
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(dateStr.replace("##1", "" + time));
				
			}else if( time == 1 ){
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setText(getResources().getIdentifier("ax_sec_1", "string", getContext().getPackageName()));
				
			}else{
				// A time of zero, a negative time or an unparsed value collapses the view to
				// height 0.
				fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
				fbtxt.setHeight(0);
			}
		}else{
			// A missing statustime also collapses the view.
			fbtxt = (TextView)findViewById(getResources().getIdentifier("view_fb_statustime", "id", getContext().getPackageName()));
			fbtxt.setHeight(0);
		}

	}

	public Button getFooterButton(){
		// FooterView hides this button when it is built, so callers must make it visible to show
		// it.
		FooterView footer = (FooterView)findViewById(getResources().getIdentifier("view_fb_footer", "id", getContext().getPackageName()));
		return footer.getCloseButton();
	}
	
}
