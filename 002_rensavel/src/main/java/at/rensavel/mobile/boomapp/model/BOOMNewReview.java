package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Review a user writes for a company.
 */
public class BOOMNewReview {

	private String title;
	private String text;
	private Boolean recommended;
	private List<BOOMReviewRating> ratings = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public Boolean getRecommended() {
		return recommended;
	}

	public void setRecommended(final Boolean recommended) {
		this.recommended = recommended;
	}

	public List<BOOMReviewRating> getRatings() {
		return ratings;
	}

	public void setRatings(final List<BOOMReviewRating> ratings) {
		this.ratings = ratings;
	}

}
