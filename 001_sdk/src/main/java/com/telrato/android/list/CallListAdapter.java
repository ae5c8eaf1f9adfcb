/*
 * Adapts a list of ListItem rows to ListView views, mapping each item's flag bits to one of seven
 * view types: call rows split into first, middle and last by position, alternative-phone rows,
 * headers, banners and transparent spacers. getView reuses the ViewHolder stored in a recycled
 * view's tag, binding the item into that holder's view for its type, and otherwise builds a fresh
 * holder. Taps on call and alternative-phone views go to the single listener set through
 * setListener, which is read at tap time, so it may be set after rows are built. Items flagged
 * UNCLICKABLE_ITEM are disabled.
 */
package com.telrato.android.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrato.android.view.AltPhoneView;
import com.telrato.android.view.ItemBannerView;
import com.telrato.android.view.ItemCallListener;
import com.telrato.android.view.ItemCallView;
import com.telrato.data.AdDataFields;

import java.util.ArrayList;

public class CallListAdapter extends BaseAdapter {
	/**
	 * While null, taps on call and alternative-phone rows are dropped.
	 */
	ItemCallListener listener = null;
	/**
	 * Default header text colors, captured once so plain headers can undo the collapse style when
	 * a view is recycled.
	 */
	private ColorStateList defaultHeaderTextColors = null;
	Context context;
	/**
	 * The list is kept by reference, so later changes show up on the next getCount or getView.
	 */
	ArrayList<ListItem> items;
	
	public CallListAdapter(Context context, ArrayList<ListItem> items)
	{
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Get number of items
	 */
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Position 1 uses layout variant 0, positions before the last use 1 and the last uses 2; with
	 * 5 items, position 1 gets 0, positions 0, 2 and 3 get 1, and position 4 gets 2. Each variant
	 * is created once per holder and rebound afterwards.
	 */
	private ItemCallView buildCallView(ViewHolder holder, ListItem listItem, int position)
	{
		ItemCallView callView = null;
		
		if(position == 1)
		{
			if(holder.primaryCallView == null)
			{
				holder.primaryCallView = new ItemCallView(context, null);
				holder.primaryCallView.inflateLayout(0);
			}
			
			holder.primaryCallView.bindItem(listItem.getInfo(), listItem.getData(), 0);
			callView = holder.primaryCallView;
		}
		else if(position < items.size() - 1)
		{
			if(holder.middleCallView == null)
			{
				holder.middleCallView = new ItemCallView(context, null);
				holder.middleCallView.inflateLayout(1);
			}
			
			holder.middleCallView.bindItem(listItem.getInfo(), listItem.getData(), 1);
			callView = holder.middleCallView;
		}
		else
		{
			if(holder.lastCallView == null)
			{
				holder.lastCallView = new ItemCallView(context, null);
				holder.lastCallView.inflateLayout(2);
			}
			
			holder.lastCallView.bindItem(listItem.getInfo(), listItem.getData(), 2);
			callView = holder.lastCallView;
		}
		
		// A new forwarding listener is attached on every bind; it reads the adapter's listener
		// field when tapped.
		callView.setListener(new ItemCallListener() {
			
			@Override
			public void onItemCall(AdDataFields data, boolean isAlternative) {
				if(listener != null)
				{
					listener.onItemCall(data, isAlternative);
				}
			}
		});
		
		return callView;
	}
	
	private void bindAltPhone(ViewHolder holder, ListItem listItem, int position)
	{
		if(holder.altPhoneView == null)
		{
			holder.altPhoneView = new AltPhoneView(context, null);
		}

		holder.altPhoneView.setContact(listItem.getData());
		// The click handler takes the contact from the clicked view, so it reports whatever
		// contact was last bound, flagged as alternative.
		holder.altPhoneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AltPhoneView altPhoneView = (AltPhoneView)view;
				
				if(listener != null)
				{
					listener.onItemCall(altPhoneView.getContact(), true);
				}
			}
		});
	}
	
	private void bindHeader(ViewHolder holder, ListItem listItem, int position)
	{
		if(holder.headerView == null)
		{
			holder.headerView = new TextView(context);			
			// Only the first header created supplies the defaults, before any collapse styling
			// touches it.
			if(defaultHeaderTextColors == null)
			{
				defaultHeaderTextColors = holder.headerView.getTextColors();
			}
		}
		
		holder.headerView.setText(listItem.getTitle());
		
		if((listItem.getType() & ListItem.COLLAPSE_ITEM) != 0)
		{
			// Drawable and color are looked up by resource name in the app's package, so both
			// resources must exist there.
			holder.headerView.setBackgroundDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("ax_ab_list_header", "drawable", context.getPackageName())));
			holder.headerView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
			holder.headerView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("dark_text_color", "color", context.getPackageName())));
		}
		else
		{
			// All three properties are reset because a recycled header may still carry collapse
			// styling.
			holder.headerView.setBackgroundDrawable(null);
			holder.headerView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			holder.headerView.setTextColor(defaultHeaderTextColors);
		}
	}
	
	private void bindBanner(ViewHolder holder, ListItem listItem, int position)
	{
		if(holder.bannerView == null)
		{
			holder.bannerView = new ItemBannerView(context, null);
		}
		
		// Same first, middle and last split as call rows, passed to the banner as variant 0, 1 or
		// 2 with the subtitle.
		if(position == 1)
		{
			holder.bannerView.showBanner(listItem.getInfo(), listItem.getData(), 0, listItem.getSubtitle());
		}
		else if(position < items.size() - 1)
		{
			holder.bannerView.showBanner(listItem.getInfo(), listItem.getData(), 1, listItem.getSubtitle());
		}
		else
		{
			holder.bannerView.showBanner(listItem.getInfo(), listItem.getData(), 2, listItem.getSubtitle());
		}
	}
	
	private void bindTransparent(ViewHolder holder, ListItem listItem, int position)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new transparent view is inflated on every bind and replaces the holder's previous one.
		holder.transparentView = inflater.inflate(context.getResources().getIdentifier("ax_transparent_item", "layout", context.getPackageName()), null);
	}
	
	/**
	 * Bind data to view holder
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// ListView hands back only views made for the same view type, so the tagged holder already
		// holds the right view for this item.
		if(view != null && view.getTag() != null)
		{
			View rowView = view;
			ListItem listItem = (ListItem)getItem(position);
			int type = getItemViewType(position);
			ViewHolder holder = (ViewHolder)rowView.getTag();
						
			if(type < 3)
			{		
				rowView = buildCallView(holder, listItem, position);
			}
			else if(type == 3)
			{
				bindAltPhone(holder, listItem, position);
				rowView = holder.altPhoneView;
			}
			else if(type == 4)
			{
				bindHeader(holder, listItem, position);
				rowView = holder.headerView;
			}
			else if(type == 5)
			{
				bindBanner(holder, listItem, position);
				rowView = holder.bannerView;
			}
			else if(type == 6)
			{
				bindTransparent(holder, listItem, position);
				rowView = holder.transparentView;
			}
			
			return rowView;			
		}
		
		// First use of this row: a fresh holder whose tag on the returned view lets later calls
		// reuse it.
		ViewHolder holder = new ViewHolder();
		
		ListItem listItem = (ListItem)getItem(position);
		int type = getItemViewType(position);
		
		if(type < 3)
		{
			holder.type = type;
			view = buildCallView(holder, listItem, position);
			view.setTag(holder);
		}
		else if(type == 3)
		{
			bindAltPhone(holder, listItem, position);
			holder.type = type;
			view = holder.altPhoneView;
			view.setTag(holder);
		}
		else if(type == 4)
		{
			bindHeader(holder, listItem, position);
			holder.type = type;
			view = holder.headerView;
			view.setTag(holder);
		}
		else if(type == 5)
		{
			bindBanner(holder, listItem, position);
			holder.type = type;
			view = holder.bannerView;
			view.setTag(holder);
		}
		else if(type == 6)
		{
			bindTransparent(holder, listItem, position);
			holder.type = type;
			view = holder.transparentView;
			view.setTag(holder);
		}
					
		if(view != null)
		{
			listItem.getType();
		}
		
		return view;
	}

	/**
	 * Get number of view types
	 */
	@Override
    public int getViewTypeCount() {
		// Must cover the values 0 to 6 that getItemViewType returns.
		return 7;
    }
	
	/**
	 * Get type of view for item
	 */
	@Override
    public int getItemViewType(int position) {
		// Flags are tested in a fixed order (call, phone, header, banner), so an item with several
		// flags takes the first match; IS_HEADER plus COLLAPSE_ITEM, 0x0104, gives 4, and no known
		// flag gives 6.
		ListItem listItem = (ListItem)getItem(position);
		
		if((listItem.getType() & ListItem.IS_CALL_ITEM) != 0)  
		{
			if(position == 1)
			{
				return 0; // first element
			}
			else if(position < items.size() - 1)
			{
				return 1; // middle elements
			}
			else
			{
				return 2; // last element
			}
		}			
		else if((listItem.getType() & ListItem.IS_PHONE_ITEM) != 0)
		{
			return 3; //phone item
		}
		else if((listItem.getType() & ListItem.IS_HEADER) != 0)
		{
			return 4; //header
		}
		else if((listItem.getType() & ListItem.IS_BANNER_ITEM) != 0)
		{
			return 5; //banner
		}
		
		return 6; //transparent
    }

	/**
	 * Get item for specified position
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}
	
	/**
	 * Return 'false' if we have custom views
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row.
		return false;
	}
	
	/**
	 * Return 'true' for 'enabled' items
	 */
	@Override
	public boolean isEnabled(int i) {
		ListItem listItem = items.get(i);
		
		// An item of 0x0014, header plus unclickable, is disabled; 0x0004 alone is enabled.
		return (listItem.getType() & ListItem.UNCLICKABLE_ITEM) == 0; 
	}

	public void setListener(ItemCallListener listenerValue)
	{
		listener = listenerValue;
	}
}
