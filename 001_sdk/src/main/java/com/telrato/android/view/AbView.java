/*
 * Hosts an AbListView and turns its row events into ItemSelectListener calls. showReply first
 * builds the normal and pressed call-button bitmaps by centring the configured "ab-result" images
 * on a blank button drawable, then populates the inner list and attaches a relay listener. The
 * call key and the two selection getters all read the inner list's current selection, so they give
 * useful results only after showReply has run.
 */
package com.telrato.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telrato.android.TelratoApplication;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

public class AbView extends RelativeLayout {

	/**
	 * Null until setListener is called; the relays check it on every event.
	 */
	ItemSelectListener listener = null;
	
	public AbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(getResources().getIdentifier("ax_view_ab", "layout", getContext().getPackageName()), this);
		}

	}

	public void showReply(RecordSet rec, boolean active) {

		Bitmap callButton = null;
		Bitmap callButtonPressed = null;

		TelratoApplication app = TelratoApplication.getInstance(getContext().getApplicationContext());
		// If no "ab-result" bitmap exists, callButton stays null and is handed to populate as is.
		callButton = app.getImages().getBitmap("ab-result");
		
		if(callButton != null){
			
			// The mutable copy is needed because a Canvas can only draw into a mutable bitmap; a
			// fresh blank is decoded for each state, so the two states do not share pixels.
			Bitmap empty = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("call_button_empty", "drawable", getContext().getPackageName())).copy(Bitmap.Config.ARGB_8888, true);
			// Composes only when the blank is strictly larger in both dimensions; otherwise the
			// configured image is used unchanged.
			if(empty.getHeight() > callButton.getHeight() && empty.getWidth() > callButton.getWidth()){
			
				Canvas c = new Canvas(empty);
				// Centres the image with a one-pixel nudge: a 100x60 blank and an 80x40 image give
				// x = 20/2+1 = 11 and y = 20/2+1 = 11.
				c.drawBitmap(callButton, (empty.getWidth()-callButton.getWidth())/2 + 1 , (empty.getHeight()-callButton.getHeight())/2 + 1, null);
				
				callButton = empty;
			}
			
		}
		
		// The same composition is applied to the pressed state, using the alternate bitmap.
		callButtonPressed = app.getImages().getBitmapAlt("ab-result");
		if(callButtonPressed != null){			
			
			Bitmap empty = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("call_button_empty", "drawable", getContext().getPackageName())).copy(Bitmap.Config.ARGB_8888, true);
			if(empty.getHeight() > callButtonPressed.getHeight() && empty.getWidth() > callButtonPressed.getWidth()){
			
				Canvas c = new Canvas(empty);
				c.drawBitmap(callButtonPressed, (empty.getWidth()-callButtonPressed.getWidth())/2 +1, (empty.getHeight()-callButtonPressed.getHeight())/2 +1,  null);
				
				callButtonPressed = empty;
			}
		}
		
		AbListView list = (AbListView) findViewById(getResources().getIdentifier("view_ab_list", "id", getContext().getPackageName()));
		list.populate(rec, callButton, callButtonPressed, active);
		
		// Attaching this after populate works because the list reads its listener field only when
		// an event fires.
		list.setListener(new ItemClickListener() {

			@Override
			public void onItemClick(AdDataFields item) {
				if( listener != null )
					listener.onItemSelect(item);
			}

			@Override
			public void onItemClickWithFlag(AdDataFields item, boolean isFlagged) {
				if( listener != null )
					listener.onItemSelectWithFlag(item, isFlagged);
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_CALL:
			AbListView list = (AbListView)findViewById(getResources().getIdentifier("view_ab_list", "id", getContext().getPackageName()));
			AdDataFields contact = list.getSelectedContact();
			if( contact != null )
				if( listener != null )
					listener.onItemSelectWithFlag(contact, list.isSelectedFlagged());
			// The call key is consumed even when nothing is selected or no listener is set, so it
			// never reaches super.
			handled = true;
			break;
		default:
			// Every other key keeps the default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		

		return handled;
	}
	
	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public AdDataFields getSelectedContact(){
		AbListView list = (AbListView)findViewById(getResources().getIdentifier("view_ab_list", "id", getContext().getPackageName()));
		return list.getSelectedContact();
	}

	public boolean isSelectedFlagged(){
		AbListView list = (AbListView)findViewById(getResources().getIdentifier("view_ab_list", "id", getContext().getPackageName()));
		return list.isSelectedFlagged();
	}

}
