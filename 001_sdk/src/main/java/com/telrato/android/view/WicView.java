/*
 * Shows the in-call panel for the first item of a record set. It holds a called-to text, the phone
 * number from the application settings, and a footer bound to the same record set. bindItem and
 * getFooterButton both rely on the layout that the constructor inflates.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrato.android.TelratoApplication;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

/**
 * WIC view class
 */
public class WicView extends RelativeLayout {

    /**
     * Stored so bindItem and getFooterButton can resolve resources and fetch the application.
     */
    Context context = null;
    TelratoApplication application = null;

    public WicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(getResources().getIdentifier("ax_view_wic", "layout", context.getPackageName()), this);
        }
    }

    public void bindItem(RecordSet recordSet, boolean isAlreadyCall, String contact) {
        AdDataFields firstItem = RecordSet.firstItem(recordSet);

        // title (item name)
        String name = AdDataFields.getTitle(firstItem);
        String subtitle = AdDataFields.getSubtitle(firstItem);
        if (name == null)
            name = "";
        if (subtitle == null)
            subtitle = "";
        String calledTo;
        // An empty subtitle picks the name-only strings, and isAlreadyCall picks the calling-out
        // ones. ##1 then becomes the title and ##2 the subtitle, with null parts treated as empty.
        if (subtitle.length() == 0) {
            if (isAlreadyCall) {
                calledTo = getResources().getString(getResources().getIdentifier("ax_calling_out_name", "string", context.getPackageName()));
            } else {
                calledTo = getResources().getString(getResources().getIdentifier("ax_calling_name", "string", context.getPackageName()));
            }
        } else {
            if (isAlreadyCall) {
                calledTo = getResources().getString(getResources().getIdentifier("ax_calling_out", "string", context.getPackageName()));
            } else {
                calledTo = getResources().getString(getResources().getIdentifier("ax_calling", "string", context.getPackageName()));
            }
        }
        String calledText =  calledTo.replace("##1", name).replace("##2", subtitle);
        // A non-null contact is added in brackets after the text, and the suffix fix then runs on
        // the whole string.
        if (contact != null) {
            calledText += " (" + contact + ")";
        }
        TextView nameTextView = (TextView)findViewById(getResources().getIdentifier("view_wic_name", "id", context.getPackageName()));
        nameTextView.setText(ItemView.fixTurkishSuffix(calledText));

        application = TelratoApplication.getInstance(context.getApplicationContext());

        String phoneNumber = application.getSettings().getPhoneNumber();

        // call number status textview
        TextView numberTextView = (TextView)findViewById(getResources().getIdentifier("view_wic_number", "id", context.getPackageName()));
        numberTextView.setText(phoneNumber);

        FooterView footer = (FooterView)findViewById(getResources().getIdentifier("view_wic_footer", "id", context.getPackageName()));
        footer.bindReply(recordSet);

        // Flag 16 hides the parent view, not this one, and only after all texts are set.
        if (TelratoApplication.hasFlag(16)) {
            View view = (View)this.getParent();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The footer is looked up on each call, so the inflated layout must contain view_wic_footer.
     */
    public Button getFooterButton() {
        FooterView footer = (FooterView)findViewById(getResources().getIdentifier("view_wic_footer", "id", context.getPackageName()));
        return footer.getCloseButton();
    }
}
