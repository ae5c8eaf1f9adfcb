/*
 * Carries a generic interaction event with category, action, label and a fixed value of "0". It is
 * sent to Firebase as "genericEvent", together with nonInteraction "0", the page type, uaid and
 * orientation.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import at.rensavel.model.ui.type.PageType;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmEvent extends MapperBase {
    private String Kategorie;
    private String Action;
    private String Label;
    private String Wert;
    private String PageTypeGtm;

    public GtmEvent(Context context, String category, String action, String label)
    {
        Kategorie = category;
        Action = action;
        Label = label != null ? label : "";
        Wert = "0";
    }
    /**
     * Label becomes the page type's short description, followed by ":" and the id when the id is
     * non-null. For an id of 42 it reads as the short description plus ":42", and a null id leaves
     * only the short description. PageTypeGtm is set only by this constructor, so events from the
     * other constructor carry a null PageType.
     */
    public GtmEvent(Context context, String category, String action, PageType pageType, String id)
    {
        Kategorie = category;
        Action = action;
        Label = pageType.getShortDescription();
        Label = Label + (id == null ? "" : ":" + id);
        PageTypeGtm = pageType.getShortDescription();
        Wert = "0";
    }

    @Override
    protected Bundle createBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("Kategorie", Kategorie);
        bundle.putString("Action", Action);
        bundle.putString("Label", Label != null ? Label : "");
        bundle.putString("Wert", Wert);
        bundle.putString("nonInteraction", "0");
        bundle.putString("PageType", PageTypeGtm);
        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", getOrientation(context));

        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        mFirebaseAnalytics.logEvent("genericEvent", createBundle(context));
    }
}
