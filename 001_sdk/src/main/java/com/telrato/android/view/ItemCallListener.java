/*
 * Reports calls from ItemCallView; last is true for the button and false for the call key.
 */
package com.telrato.android.view;

import com.telrato.data.AdDataFields;

/**
 Item call callback
 */
public interface ItemCallListener {
    void onItemCall(AdDataFields item, boolean last);
}
