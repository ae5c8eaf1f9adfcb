/*
 * Builds a list row with a call button, a details button and an embedded ItemView for one ad item.
 * The owner must call inflateLayout first to choose the top, normal or bottom row layout, and only
 * then bindItem, which finds the child views in that layout and wires their clicks. Calls go to
 * the application's call screen and to the registered ItemCallListener. Details open the item's
 * detailsurl in a viewer activity and send an analytics event for alternative listings.
 */
package com.telrato.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telrato.android.TelratoApplication;
import com.telrato.util.StyleResolver;
import com.telrato.util.params.Attributes;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactValue;
import com.telrato.data.RecordSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * List item view with call and details buttons
 */
public class ItemCallView extends RelativeLayout {

    /**
     * Fetched in bindItem and used by both click listeners, so clicks only work after a bind.
     */
    TelratoApplication application = null;
    /**
     * The item from the latest bindItem. The details click and the call key read it when they
     * fire, not when their listener was set.
     */
    AdDataFields item;

    private Context context;
    ItemCallListener listener = null;

    /**
     * The original details text and drawables from the layout. They are cached on the first bind
     * so a later bind can restore them after an earlier bind blanked the button.
     */
    private CharSequence detailsText = null;
    private Drawable[] detailsDrawables = null;

    public ItemCallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray a = getContext().obtainStyledAttributes(attrs, StyleResolver.getStyleable(context, "ItemCallView"));
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    public void inflateLayout(int position) {
        // Position 0 selects the top layout, 1 the normal layout and any other value the bottom
        // layout. Each inflate adds the views as children of this view.
        if (position == 0) {
            // first item layout
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_ab_top", "layout", getContext().getPackageName()), this);
            }
        } else if (position == 1) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_ab_normal", "layout", getContext().getPackageName()), this);
            }
        } else {
            // last item layout
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_ab_bottom", "layout", getContext().getPackageName()), this);
            }
        }
    }

    public void bindItem(RecordSet recordSet, AdDataFields item, int position) {
        this.item = item;

        application = TelratoApplication.getInstance(context.getApplicationContext());

        // call button
        Button callButton = (Button)findViewById(getResources().getIdentifier("ab_call_button", "id", getContext().getPackageName()));
        // The item rides on the button as its tag, and the click handler reads it back from the
        // clicked view.
        callButton.setTag(this.item);
        callButton.setFocusable(false);
        // When phone restriction is on, the number goes onto the button label instead; ItemView
        // hides its phone line in the same case. Without a preferred contact, the layout's label
        // stays.
        if (application.getSettings().isPhoneRestricted()) {
            ContactValue contactValue = AdDataFields.getPreferredContact(this.item);
            if (contactValue != null) {
                callButton.setText(contactValue.getValue());
            }
        }
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                AdDataFields record = (AdDataFields)v.getTag();

                // set wic state
                application.setWicState(record);

                // Open call in call screen after you press call button
                String phoneNumber = null;

                // Without a preferred contact no call is placed, but the listener is still told
                // about the click.
                ContactValue contact = AdDataFields.getPreferredContact(record);
                if (contact != null) {
                    phoneNumber = contact.getValue();
                    application.getTelratoView().call(record, phoneNumber);
                }

                // call event
                if (listener != null)
                    listener.onItemCall(record, true);
            }
        });

        // bottom details button and text
        Button detailsButton = (Button)findViewById(getResources().getIdentifier("button2", "id", getContext().getPackageName()));

        // This runs only on the first bind, so the cached values come from the layout before this
        // class changes the button.
        if (detailsDrawables == null) {
            detailsText = detailsButton.getText();
            detailsDrawables = detailsButton.getCompoundDrawables();
        }

        String url = Attributes.getParam(this.item.getParams(), "detailsurl");
        // The button is disabled and emptied when detailsurl is missing or empty, or when details
        // are turned off in settings.
        if (url == null || url.length() <= 0 || !application.getSettings().isDetailsEnabled()) {
            detailsButton.setEnabled(false);
            detailsButton.setCompoundDrawables(null, null, null, null);
            detailsButton.setText("");
        } else {
            // details button
            detailsButton.setEnabled(true);
            // getCompoundDrawables returns left, top, right and bottom in that order, which
            // matches the setter's arguments.
            detailsButton.setCompoundDrawables(detailsDrawables[0], detailsDrawables[1], detailsDrawables[2], detailsDrawables[3]);
            detailsButton.setText(detailsText);
            detailsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDataFields current = ItemCallView.this.item;
                    // Only alternative listings, with an index above 0, are tracked. A listing
                    // type of gold in any case gives the mobspon action name, and others get the
                    // listing one. For example, index 2 on a normal listing gives
                    // open_details_listing_alternative_2.
                    if (current.getAlternativeIndex() > 0) {
                        Tracker tracker = application.getTracker();
                        String action;
                        if (current.getListingType().equalsIgnoreCase("gold")) {
                            action = "open_details_mobspon_alternative_" + current.getAlternativeIndex();
                        } else {
                            action = "open_details_listing_alternative_" + current.getAlternativeIndex();
                        }
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("company")
                                .setAction(action)
                                .setLabel(current.getCompanyName())
                                .build());
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The URL is read again from the current item at click time.
                    intent.setData(Uri.parse(Attributes.getParam(current.getParams(), "detailsurl")));
                    getContext().startActivity(intent);
                }
            });
        }

        // Called item view
        ItemView itemView = (ItemView)findViewById(getResources().getIdentifier("view_item_call_item", "id", getContext().getPackageName()));
        // The embedded item view is always bound in non-compact mode.
        itemView.bindItem(recordSet, this.item, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The call key is consumed and reported with last set to false, unlike the button, which
        // passes true.
        switch(keyCode) {
            case KeyEvent.KEYCODE_CALL:
                ret = true;
                if (listener != null) {
                    listener.onItemCall(item, false);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setListener(ItemCallListener listener) {
        this.listener = listener;
    }
}
