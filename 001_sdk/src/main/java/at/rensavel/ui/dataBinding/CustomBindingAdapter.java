/*
 * Static data binding adapters that layout XML reaches through bind: attributes: they load remote
 * images with Picasso, turn a rating string into a star drawable, attach click handlers that dial
 * or route for a list item, and set a left vector drawable. The click handlers read the current
 * page type from the application when tapped rather than when bound, so the intent gets the page
 * shown at that moment.
 */
package at.rensavel.ui.dataBinding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.util.IntentUtils;
import at.rensavel.util.UiUtils;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

public class CustomBindingAdapter {

    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView imageView, String imageUrl) {
        // An empty or null URL hides the view so it takes no space; a non-empty URL sets it
        // visible again, since the same view may have been hidden by an earlier binding.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(imageView.getContext()).load(imageUrl).into(imageView);
        }
    }

    @BindingAdapter("bind:setRatingStarImage")
    public static void setRatingStarImage(TextView view, String averageStars) {
        // A null rating is shown as error text in the view and logged to Crashlytics instead of
        // throwing.
        if (averageStars == null) {
            String errorMsg = "ERROR - setRatingStarImage: >averageStars< == null!!!";
            view.setText(errorMsg);
            Crashlytics.log(errorMsg); // log error, if >averageStars< == null!
        } else {
            // For example "4.5" parses to 4.5f and is mapped to a drawable resource id; a
            // non-numeric string makes parseFloat throw NumberFormatException.
            Float averageStarsFl = Float.parseFloat(averageStars);
            int imageResId = UiUtils.getRatingStarImageIDForRating(averageStarsFl);
            // The star goes on the left; the zeros clear the top, right and bottom drawables.
            view.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);

        }
    }

    @BindingAdapter("bind:callPhoneNumber")
    public static void callPhoneNumber(final View view, final SearchListItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageType type = ((RensavelApplication) view.getContext().getApplicationContext()).getCurrentPageType();
                IntentUtils.dialPhoneNumber(view.getContext(), item.getId(), item.getPhoneValue(), type);
            }
        });
    }

    @BindingAdapter("bind:routeToCoordinates")
    public static void routeToCoordinates(final View view, final SearchListItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageType type = ((RensavelApplication) view.getContext().getApplicationContext()).getCurrentPageType();
                IntentUtils.openGoogleMapsRoute(view.getContext(), item, type);
            }
        });
    }

    @BindingAdapter("bind:vectorDrawableLeft")
    public static void setTextViewDrawableLeft(TextView textView, Integer vectorDrawableId) {
        if (vectorDrawableId != null) {
            Drawable drawable = VectorDrawableCompat.create(textView.getResources(), vectorDrawableId, textView.getContext().getTheme());
            Drawable[] drawables = textView.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so only the left drawable is
            // replaced and the others are kept; a null id leaves the view unchanged.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
        }
    }

}
