package com.telrato.android.view;

import com.telrato.data.AdDataFields;

/**
 Item click callback
*/
public interface ItemClickListener {
    /**
     Item has been clicked
     @param item Selected item
    */
    void onItemClick(AdDataFields item);
    /**
     * Same as onItemClick but also carries the onLongClick flag.
     */
    void onItemClickWithFlag(AdDataFields item, boolean onLongClick);
}
