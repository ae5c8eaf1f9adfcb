package com.telrato.android.view;

import com.telrato.data.AdDataFields;

/**
 Item select callback
 */
public interface ItemSelectListener {

    /**
     Item has been selected
     @param item Selected item
     */
    void onItemSelect(AdDataFields item);
    /**
     * Same as onItemSelect but also carries the last flag.
     */
    void onItemSelectWithFlag(AdDataFields item, boolean last);
}
