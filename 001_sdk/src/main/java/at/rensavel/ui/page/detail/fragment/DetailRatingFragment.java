/*
 * Shows the rating section of the detail item held by the application object: an average block, a
 * list of individual reviews and a write-review button. onCreateView inflates the data-bound
 * layout and stops early when the item has no rating data. Otherwise it fills the average stars
 * and category rows through fillAvgRatingPart and hands the reviews to RatingsAdapter.
 * fillCategoryGroup is public and static because RatingsAdapter reuses it for each review's
 * category rows, so a change to it affects both places.
 */
package at.rensavel.ui.page.detail.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailRatingBinding;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.detail.Category;
import at.rensavel.model.ui.detail.RatingOverall;
import at.rensavel.ui.page.detail.fragment.rating.RatingsAdapter;
import at.rensavel.util.IntentUtils;
import at.rensavel.util.UiUtils;

import java.util.List;
import java.util.Locale;

/**
 * This {@link DetailRatingFragment} shows the ratings of the current detail item
 */
public class DetailRatingFragment extends Fragment {
	public static final String TAG = DetailRatingFragment.class.getSimpleName();

	//-------------------------
	// fragment methods
	//-------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// retrieve DetailItem
		final RensavelApplication rensavelApplication = (RensavelApplication) getActivity().getApplicationContext();
		// The item is read from the application object rather than from fragment arguments, so it
		// is whichever detail item was stored last.
		final DetailItem detailItem = rensavelApplication.getDetailItem();

		FragmentDetailRatingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_rating, container, false);
		View rootView = binding.getRoot();

		// Without an overall rating or its ratings list, the layout is returned unbound, with no
		// averages, no list adapter and no click listener on the write-review button.
		if (detailItem == null || detailItem.getRatingOverall() == null || detailItem.getRatingOverall().getRatings() == null) {
			return rootView;
		}

		binding.setItem(detailItem);

		// rating avg part
		fillAvgRatingPart(rootView, detailItem.getRatingOverall());

		// individual ratings list
		RecyclerView rvRatingList = (RecyclerView) rootView.findViewById(R.id.rv_rating_list);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		rvRatingList.setLayoutManager(mLayoutManager);
		// The adapter receives the item's search-list name and uses it as the author line of
		// company comments.
		RatingsAdapter ratingsAdapter = new RatingsAdapter(getContext(), detailItem.getRatingOverall().getRatings(), detailItem.getSearchListItem().getName());
		rvRatingList.setAdapter(ratingsAdapter);

		// write review button
		Button btnWriteReview = (Button) rootView.findViewById(R.id.btn_write_review);
		btnWriteReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rating block is read again at click time instead of reusing the value
				// checked above, and a null block makes the click do nothing.
				if (detailItem.getRatingOverall() != null) {
					// open write review page
					IntentUtils.openBrowserInclSendYPWriteReview(v.getContext(), detailItem.getId(),
							detailItem.getRatingOverall().getRatingUrl(), rensavelApplication.getCurrentPageType());
				}
			}
		});

		return rootView;
	}

	//-------------------------
	// class methods
	//-------------------------

	/**
	 * Fill rating group (average ratings)
	 *
	 * @param rootView      root view to get ui components
	 * @param ratingOverall Rating overall
	 */
	private static void fillAvgRatingPart(View rootView, RatingOverall ratingOverall) {
		ImageView ivRatingAvg = (ImageView) rootView.findViewById(R.id.iv_rating_avg);
		TextView tvRatingAvg = (TextView) rootView.findViewById(R.id.tv_rating_avg_value);
		LinearLayout llRatingGroupAvg = (LinearLayout) rootView.findViewById(R.id.ll_rating_group_avg);

		// set ui
		ivRatingAvg.setImageResource(UiUtils.getRatingStarImageIDForRating(ratingOverall.getAvgRating()));
		// Formatted with the default locale to one decimal, so an average of 3.46 shows as 3.5, or
		// as 3,5 in locales that use a comma.
		tvRatingAvg.setText(String.format(Locale.getDefault(), "%.1f", ratingOverall.getAvgRating()));

		// category groups
		fillCategoryGroup(rootView.getContext(), llRatingGroupAvg, ratingOverall.getCategories());
	}

	/**
	 * Fill category group
	 *
	 * @param context            context
	 * @param llRatingGroupAvg   container view
	 * @param categories         list of categories
	 */
	public static void fillCategoryGroup(Context context, LinearLayout llRatingGroupAvg, List<Category> categories) {
		// Each category adds at most one row, appended after any rows already in the container, so
		// a caller that reuses a container must empty it first.
		for (Category cat : categories) {
			View v;
			Float rating;
			boolean headerMode;
			// An average takes precedence over a single rating when both are set, and a category
			// with neither is skipped and adds no row.
			if (cat.getAvgRating() != null) {
				// average rating: value text is shown
				headerMode = true;
				// Inflated without a parent, so the row is attached only by the addView at the end
				// of the loop.
				v = LayoutInflater.from(context).inflate(R.layout.rating_group_list_item, null);
				rating = cat.getAvgRating();
			} else if (cat.getRating() != null) {
				// single rating: value text is hidden
				headerMode = false;
				v = LayoutInflater.from(context).inflate(R.layout.rating_group_list_item, null);
				rating = cat.getRating().floatValue();
			} else {
				continue;
			}

			ImageView ivRatingStars = (ImageView) v.findViewById(R.id.iv_rating_stars);
			TextView tvRatingValue = (TextView) v.findViewById(R.id.tv_rating_value);
			TextView tvRatingDescription = (TextView) v.findViewById(R.id.tv_rating_description);

			ivRatingStars.setImageResource(UiUtils.getRatingStarImageIDForRating(rating));
			int visibility = View.GONE;
			if (headerMode) {
				String ratingGroupAvgText = String.format(Locale.getDefault(), "%.1f", rating);
				Integer count = cat.getCount();
				// The count is appended only when it is positive: an average of 4.0 with a count
				// of 12 gives "4.0 (12)", while a null or zero count gives just "4.0".
				if (count != null && count > 0) {
					ratingGroupAvgText += String.format(Locale.getDefault(), " (%d)", count);
				}
				tvRatingValue.setText(ratingGroupAvgText);
				visibility = View.VISIBLE;
			}
			// Visibility is set on every row, so single-rating rows hide the value text and show
			// only the stars and the title.
			tvRatingValue.setVisibility(visibility);
			tvRatingDescription.setText((cat.getTitle()));
			llRatingGroupAvg.addView(v);
		}
	}

}
