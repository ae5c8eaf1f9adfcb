/*
 * Kept in a list row's tag so CallListAdapter can reuse views per type; each view field is created
 * the first time its type is bound.
 */
package com.telrato.android.list;

import android.view.View;
import android.widget.TextView;

import com.telrato.android.view.AltPhoneView;
import com.telrato.android.view.ItemBannerView;
import com.telrato.android.view.ItemCallView;

class ViewHolder {
	public int type;
	
	ItemCallView primaryCallView; 
	ItemCallView middleCallView; 
	ItemCallView lastCallView;
	
	AltPhoneView altPhoneView;
	TextView headerView;
	View transparentView;
	ItemBannerView bannerView;
}
