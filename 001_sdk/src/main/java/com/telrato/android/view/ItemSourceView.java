/*
 * Wraps one ItemView. The constructor inflates a layout that contains it, and bindItem passes the
 * record set and item straight to it in non-compact mode.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telrato.util.Logger;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

/**
 * Item source view class which contains a simple item view
 */
public class ItemSourceView extends RelativeLayout {

    public ItemSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation is skipped in the layout editor, which leaves the view empty there.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                Logger.log("telrato", "ItemSourceView PackageName = " + context.getPackageName());
                inflater.inflate(getResources().getIdentifier("ax_view_item_source", "layout", context.getPackageName()), this);
            }
        }
    }

    public void bindItem(RecordSet recordSet, AdDataFields item) {
        // Simple item view
        ItemView itemView = (ItemView)findViewById(getResources().getIdentifier("view_item_source_item", "id", getContext().getPackageName()));
        Logger.log("telrato", "ItemSourceView set PackageName = " + getContext().getPackageName());
        itemView.bindItem(recordSet, item, false);
    }
}
