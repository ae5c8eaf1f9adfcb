/*
 * Detail panel that inflates a layout holding an ItemSourceView and forwards bindItem to it, which
 * in turn binds its ItemView.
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
 * Simple detail view class
 */
public class SimpleDetailView extends RelativeLayout {

    public SimpleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unlike the item views, this one inflates even in the layout editor.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            Logger.log("telrato", "SimpleDetailView PackageName = " + context.getPackageName());
            inflater.inflate(getResources().getIdentifier("ax_view_detail_simple", "layout", context.getPackageName()), this);
        }
    }

    public void bindItem(RecordSet recordSet, AdDataFields item) {
        // Simple item view
        ItemSourceView itemView = (ItemSourceView)findViewById(getResources().getIdentifier("view_detail_item", "id", getContext().getPackageName()));
        Logger.log("telrato", "SimpleDetailView set  PackageName = " + getContext().getPackageName());
        itemView.bindItem(recordSet, item);
    }
}
