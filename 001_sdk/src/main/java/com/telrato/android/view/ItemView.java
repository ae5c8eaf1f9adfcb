/*
 * Shows one ad item in a row: name, address, zip/city and phone. When a record set is given it
 * also shows rating, recommendation text and data source. bindItem reads display switches from the
 * application settings and hides each part that has no value or is switched off. An item already
 * marked as called gets a formatted called text in place of its name, and its contact lines are
 * hidden. Two static helpers serve other views too: fixTurkishSuffix adjusts a Turkish suffix to
 * the preceding vowel, and isDaCall classifies a listing.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrato.android.TelratoApplication;
import com.telrato.util.Logger;
import com.telrato.util.params.Attributes;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactInfoType;
import com.telrato.data.ContactValue;
import com.telrato.data.RecordSet;

/**
 * Simple item view class
 */
public class ItemView extends RelativeLayout {

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation is skipped in the layout editor. Otherwise the layout is resolved by name in
        // the host package.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                Logger.log("telrato", "ItemView PackageName = " + context.getPackageName());
                Logger.log("telrato", "ItemView resource ID = " + getResources().getIdentifier("ax_view_item", "layout", context.getPackageName()));
                inflater.inflate(getResources().getIdentifier("ax_view_item", "layout", context.getPackageName()), this);
            }
        }
    }

    /**
     * compact only has an effect on displays under 480 pixels high.
     */
    public void bindItem(RecordSet recordSet, AdDataFields item, boolean compact) {
        TelratoApplication application = TelratoApplication.getInstance(getContext().getApplicationContext());

        // source view
        if (recordSet != null) {
            DataSourceView dsv = (DataSourceView)findViewById(getResources().getIdentifier("view_item_data_source", "id", getContext().getPackageName()));

            RatingBar ratingBar = (RatingBar)findViewById(getResources().getIdentifier("rating_bar_small", "id", getContext().getPackageName()));
            // A null item gets a rating of 0 and takes the else branch below, which hides the
            // rating bar.
            float ratingValue = item != null ? item.getRating() : 0;
            boolean hasRating = true;
            // The value 100 marks a missing rating. The fallback is shown instead, but count,
            // recommendation and rating layout are left untouched; rating 100 with fallback 3.5
            // shows 3.5 stars only.
            if (item != null && ratingValue == 100) {
                // Rating value 100 means no rating -> use the fallback rating value and hide the rating details
                ratingValue = item.getFallbackRating();
                hasRating = false;
            }
            // A value of 100 or more, including a fallback of 100, or ratings switched off in
            // settings, leads to the else branch.
            if (item != null && ratingValue < 100 && application.getSettings().isRatingEnabled())
            {
                ratingBar.setRating(ratingValue);
                if (hasRating) {
                    TextView ratingCount = (TextView)findViewById(getResources().getIdentifier("ax_rating_count", "id", getContext().getPackageName()));
                    int ratingCountInt = item.getRatingCount();
                    // The count is shown in brackets, so 12 becomes (12).
                    ratingCount.setText("(" + ratingCountInt + ")");

                    TextView recommend = (TextView)findViewById(getResources().getIdentifier("ax_recommmend_textview", "id", getContext().getPackageName()));

                    // The recommendation line is only filled and shown for a positive count;
                    // otherwise it keeps its visibility from the layout.
                    if (item.getRecommendCount() > 0) {
                        // ##1 takes the percent and ##2 the count, so 85 and 12 fill those two
                        // markers in the string resource.
                        String recommendText = getResources().getString(getResources().getIdentifier("ax_recommend_percent", "string", getContext().getPackageName())).replace("##1", String.valueOf(item.getRecommendPercent())).replace("##2", String.valueOf(item.getRecommendCount()));
                        recommend.setText(recommendText);
                        recommend.setVisibility(View.VISIBLE);
                    }

                    // A zero count hides the rating layout and any other count shows it again, so
                    // a view that is bound again does not keep an earlier state.
                    if (ratingCountInt == 0) {
                        LinearLayout rateLayout = (LinearLayout)findViewById(getResources().getIdentifier("ax_rating_bar_layout", "id", getContext().getPackageName()));
                        rateLayout.setVisibility(View.GONE);
                    } else {
                        LinearLayout rateLayout = (LinearLayout)findViewById(getResources().getIdentifier("ax_rating_bar_layout", "id", getContext().getPackageName()));
                        rateLayout.setVisibility(View.VISIBLE);
                    }

                }

                // In restricted mode the data source view is hidden in both branches; otherwise it
                // is bound to the record set and item.
                if (application.isRestricted())
                {
                    dsv.setVisibility(View.GONE);
                }
                else {
                    dsv.bindSource(recordSet, item);
                }
            } else {
                Logger.log("telrato", "ItemView set item = null");
                if (application.isRestricted())
                {
                    dsv.setVisibility(View.GONE);
                }
                else {
                    dsv.bindSource(recordSet, item);
                }
                ratingBar.setVisibility(View.GONE);
            }
        }

        // A called item gets the called string, with ##1 as the title and ##2 as the subtitle
        // (null parts become empty), then the suffix fix. Address, zip/city and phone are hidden.
        if (AdDataFields.isCalled(item)) {
            String title = AdDataFields.getTitle(item);
            String subtitle = AdDataFields.getSubtitle(item);
            if (title == null)
                title = "";
            if (subtitle == null)
                subtitle = "";
            Logger.log("telrato", "ItemView set PackageName = " + getContext().getPackageName() + " ax_called");
            String calledText = getResources().getString(getResources().getIdentifier("ax_called", "string", getContext().getPackageName())).replace("##1", title).replace("##2", subtitle);
            Logger.log("telrato", "ItemView set PackageName = " + getContext().getPackageName() + " view_item_name");
            TextView name = (TextView)findViewById(getResources().getIdentifier("view_item_name", "id", getContext().getPackageName()));
            name.setText(fixTurkishSuffix(calledText));
            Logger.log("telrato", "ItemView set PackageName = " + getContext().getPackageName() + " view_item_address");
            TextView address = (TextView)findViewById(getResources().getIdentifier("view_item_address", "id", getContext().getPackageName()));
            address.setVisibility(View.GONE);
            Logger.log("telrato", "ItemView set PackageName = " + getContext().getPackageName() + " view_item_address");
            TextView zipcity = (TextView)findViewById(getResources().getIdentifier("view_item_zipcity", "id", getContext().getPackageName()));
            zipcity.setVisibility(View.GONE);
            TextView phoneTextView = (TextView)findViewById(getResources().getIdentifier("view_item_phone", "id", getContext().getPackageName()));
            phoneTextView.setVisibility(View.GONE);
        } else {
            // Address and zip/city go single-line only when compact is set and the default display
            // is under 480 pixels high, for example 320.
            boolean shortDisplay = (compact && (((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() < 480));

            // title (item name)
            TextView name = (TextView)findViewById(getResources().getIdentifier("view_item_name", "id", getContext().getPackageName()));
            String title = AdDataFields.getTitle(item);
            // A null or empty title hides the name. Address and zip/city are hidden only on null,
            // so an empty string still shows.
            if (title != null && title.length() > 0)
                name.setText(title);
            else
                name.setVisibility(View.GONE);

            // address (item address)
            TextView address = (TextView)findViewById(getResources().getIdentifier("view_item_address", "id", getContext().getPackageName()));
            String addressStr = AdDataFields.getAddress(item);
            if (addressStr != null) {
                address.setText(addressStr);
                if (shortDisplay) {
                    address.setSingleLine();
                }
            } else
                address.setVisibility(View.GONE);

            // zip code / city
            TextView zipcity = (TextView)findViewById(getResources().getIdentifier("view_item_zipcity", "id", getContext().getPackageName()));
            String zipCityStr = AdDataFields.getZipCity(item);
            if (zipCityStr != null) {
                zipcity.setText(zipCityStr);
                if (shortDisplay) {
                    zipcity.setSingleLine();
                }
            } else
                zipcity.setVisibility(View.GONE);

            // phone number
            TextView phoneTextView = (TextView)findViewById(getResources().getIdentifier("view_item_phone", "id", getContext().getPackageName()));
            ContactValue phoneNumber = AdDataFields.getPreferredContact(item);

            // The phone line is hidden when there is no preferred contact or phone restriction is
            // on; in that case ItemCallView shows the number on its call button.
            if (phoneNumber != null && !application.getSettings().isPhoneRestricted()) {
                phoneTextView.setText(phoneNumber.getValue());
            } else {
                phoneTextView.setVisibility(View.GONE);
            }

            // html text area is always hidden
            TextView html = (TextView)findViewById(getResources().getIdentifier("view_item_html", "id", getContext().getPackageName()));
            html.setVisibility(View.GONE);
        }
    }

    /**
     * Is listing a DA call?
     * @param item Value Item
     * @return True if DA call
     */
    public static boolean isDaCall(AdDataFields item) {
        // Two tests run in order: first whether the phid parameter contains the fixed marker, then
        // whether the preferred contact's type equals the DA_CALLS name. A null item, or one that
        // passes neither test, gives false.
        if (item != null) {
            String phid = Attributes.getParam(item.getParams(), "phid");
            if (phid != null && phid.contains("000000000000000000000000000DA")) {
                return true;
            }

            ContactValue preferredContact = AdDataFields.getPreferredContact(item);
            if (preferredContact != null) {
                if (preferredContact.getType().equals(ContactInfoType.DA_CALLS.toString())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fix turkish ablative and locative suffixes for the supplied string
     * @param text source text
     * @return Fixed text
     */
    public static String fixTurkishSuffix(String text) {
        // Only one suffix is handled per call. The ablative is checked first because 'de is a
        // prefix of 'den, so a text containing 'den never reaches the locative branch.
        int index;
        String suffix = "";

        // ablative suffix first
        if (text.contains("'den")) {
            // A suffix right after a closing bracket moves inside it, so (Ankara)'den becomes
            // (Ankara'den) and the scan below reads the word, not the bracket.
            text = text.replace(")'den", "'den)");
            index = text.indexOf("'den");
            int vowelClass = 0;
            // The scan starts on the apostrophe, which has class 0, and walks left to the nearest
            // classified character; index 0 is never read. For Ahmet'den it checks the apostrophe,
            // then t, then e, which gives class 2.
            while (index > 0 && vowelClass == 0) {
                vowelClass = vowelClass(text.charAt(index));
                index--;
            }

            // Classes 1 and 3 take the back-vowel form and classes 2 and 4 the front form, with 3
            // and 4 in capitals. For example, Ankara'den becomes Ankara'dan.
            if (vowelClass == 1) {
                // ı, a sınıfı
                suffix = "'dan";

            } else if (vowelClass == 2) {
                // i, e sınıfı
                suffix = "'den";
            } else if (vowelClass == 3) {
                // I, A sınıfı
                suffix = "'DAN";
            } else if (vowelClass == 4) {
                // İ, E sınıfı
                suffix = "'DEN";
            }

            // With no classified character the text keeps its 'den. Otherwise every 'den in the
            // text gets the same replacement.
            if (vowelClass != 0) {
                text = text.replace("'den", suffix);
            }
            // then locative suffix
        } else if (text.contains("'de")) {
            // The locative takes the same steps: bracket move, leftward scan, then 'da or 'de by
            // class. Izmir'de stays as it is, and Ankara'de becomes Ankara'da.
            text = text.replace(")'de", "'de)");
            index = text.indexOf("'de");
            int vowelClass = 0;
            while (index > 0 && vowelClass == 0) {
                vowelClass = vowelClass(text.charAt(index));
                index--;
            }

            if (vowelClass == 1) {
                // ı, a sınıfı
                suffix = "'da";

            } else if (vowelClass == 2) {
                // i, e sınıfı
                suffix = "'de";
            } else if (vowelClass == 3) {
                // I, A sınıfı
                suffix = "'DA";
            } else if (vowelClass == 4) {
                // İ, E sınıfı
                suffix = "'DE";
            }

            if (vowelClass != 0) {
                text = text.replace("'de", suffix);
            }
        }

        return text;
    }

    /**
     * Turkish suffix vowel classes
     * @param character Last character
     * @return vowel class, 0 if character should be skipped
     */
    private static int vowelClass(char character) {
        // Lowercase back vowels give 1 and uppercase ones 3; lowercase front vowels give 2 and
        // uppercase ones 4. A period also counts as 2. Any other character, including consonants
        // and the apostrophe, gives 0, so the scan keeps going.
        if (character == 'a' || character == 'u' || character == 'o' || character == 'ı')
            return 1;
        if (character == 'A' || character == 'U' || character == 'O' || character == 'I')
            return 3;
        if (character == 'e' || character == 'i' || character == 'ü' || character == 'ö' || character == '.')
            return 2;
        if (character == 'E' || character == 'İ' || character == 'Ü' || character == 'Ö')
            return 4;
        return 0;
    }

}
