/*
 * Feeds a RecyclerView with one row per review in the given list. Each row shows the author, the
 * date, the star average, the recommendation, the title and the text. It also shows per-review
 * category rows, an optional company comment and a helpful count. Rows are reused by the
 * RecyclerView, so every optional part gets an explicit visibility on each bind, and the category
 * container is emptied before DetailRatingFragment.fillCategoryGroup refills it.
 */
package at.rensavel.ui.page.detail.fragment.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.ui.detail.Rating;
import at.rensavel.ui.page.detail.fragment.DetailRatingFragment;
import at.rensavel.util.DateUtils;
import at.rensavel.util.UiUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RatingsAdapter.RatingViewHolder> {
	public static final String TAG = RatingsAdapter.class.getSimpleName();

	private final Context mContext;
	private final List<Rating> ratings;
	/**
	 * Shown as the author line of a review's comment, formatted into the rating_comment_author
	 * string.
	 */
	private final String companyName;

	public RatingsAdapter(Context context, List<Rating> ratings, String companyName) {
		this.mContext = context;
		this.ratings = ratings;
		this.companyName = companyName;
	}

	@Override
	public RatingViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		// attachToRoot is false because the RecyclerView adds the row view itself.
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.rating_list_item, parent, false);

		return new RatingViewHolder(itemView);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RatingViewHolder vh, int position) {
		final Rating rating = ratings.get(position);

		// author image, author name, date
		if (rating.getAuthorImage() != null && rating.getAuthorImage().getBigUrl() != null) {
			Picasso.with(mContext).load(rating.getAuthorImage().getBigUrl()).into(vh.ivAuthor);
		}
		// The trailing comma separates the author from the date text.
		vh.tvAuthor.setText(rating.getAuthor() + ",");
		vh.tvDate.setText(DateUtils.getDate(rating.getDate()));

		// average rating
		vh.ivAvgRating.setImageResource(UiUtils.getRatingStarImageIDForRating(rating.getRatingAvg()));
		// Exactly 1 picks the singular string resource: 1.0 gives rating_avg_one_star, while 1.5
		// or 4.0 gives rating_avg_stars, and the value is then formatted into the chosen string.
		int starString = (rating.getRatingAvg().floatValue() == 1f? R.string.rating_avg_one_star: R.string.rating_avg_stars);
		vh.tvAvgRating.setText(String.format(mContext.getString(starString), rating.getRatingAvg()));

		// recommendation
		int recommendationVisibility = View.GONE;
		// A null recommendation flag counts as not recommended.
		if (rating.getRecommended() != null && rating.getRecommended().booleanValue()) {
			recommendationVisibility = View.VISIBLE;
		}
		vh.tvRecommendation.setVisibility(recommendationVisibility);

		// title and text
		vh.tvTitle.setText(rating.getTitle());
		vh.tvText.setText(rating.getText());

		// category groups (clear rows of a recycled view first)
		vh.llRatingGroup.removeAllViews();
		DetailRatingFragment.fillCategoryGroup(mContext, vh.llRatingGroup, rating.getCategories());

		// comment
		int visibility = View.GONE;
		// The comment block is filled and shown only when a comment exists, and otherwise its
		// whole container is hidden.
		if (rating.getComment() != null) {
			// visible
			visibility = View.VISIBLE;

			vh.tvCommentAuthor.setText(String.format(mContext.getString(R.string.rating_comment_author), companyName));
			vh.tvComment.setText(rating.getComment());
		}
		vh.rlComment.setVisibility(visibility);

		// useful
		visibility = View.GONE;
		// Shown only when both counts exist and at least one reader found the review helpful: 3
		// yes of 5 total passes 3 and 5 to rating_useful, while 0 yes hides the text.
		if (rating.getReviewHelpfulYesCount() != null && rating.getReviewHelpfulTotalCount() != null && rating.getReviewHelpfulYesCount() > 0) {
			visibility = View.VISIBLE;
			vh.tvUseful.setText(String.format(mContext.getString(R.string.rating_useful), rating.getReviewHelpfulYesCount(), rating.getReviewHelpfulTotalCount()));
		}
		vh.tvUseful.setVisibility(visibility);
	}

	@Override
	public int getItemCount() {
		// One row per review in the list given to the constructor.
		return ratings.size();
	}

	/**
	 * Looks up each row's views once, when the row is inflated, so binding only sets their
	 * content.
	 */
	class RatingViewHolder extends RecyclerView.ViewHolder {
		ImageView ivAuthor;
		TextView tvAuthor;
		TextView tvDate;

		ImageView ivAvgRating;
		TextView tvAvgRating;

		TextView tvRecommendation;

		TextView tvTitle;
		TextView tvText;
		LinearLayout llRatingGroup;

		RelativeLayout rlComment;
		TextView tvCommentAuthor;
		TextView tvComment;

		TextView tvUseful;


		RatingViewHolder(View v) {
			super(v);

			ivAuthor = (ImageView) v.findViewById(R.id.rating_author_img);
			tvAuthor = (TextView) v.findViewById(R.id.rating_author);
			tvDate = (TextView) v.findViewById(R.id.rating_date);

			ivAvgRating = (ImageView) v.findViewById(R.id.iv_rating_avg);
			tvAvgRating = (TextView) v.findViewById(R.id.tv_rating_avg);

			tvRecommendation = (TextView) v.findViewById(R.id.tv_rating_recommendation);

			tvTitle = (TextView) v.findViewById(R.id.tv_rating_title);
			tvText = (TextView) v.findViewById(R.id.tv_rating_text);
			// Uses the same id as the average category container in the fragment layout, and
			// fillCategoryGroup appends this review's category rows into it.
			llRatingGroup = (LinearLayout) v.findViewById(R.id.ll_rating_group_avg);

			rlComment = (RelativeLayout) v.findViewById(R.id.rl_rating_comment);
			tvCommentAuthor = (TextView) v.findViewById(R.id.tv_rating_comment_author);
			tvComment = (TextView) v.findViewById(R.id.tv_rating_comment);

			tvUseful = (TextView) v.findViewById(R.id.tv_rating_useful);
		}

	}
}
