package at.rensavel.mobile.boomapp.model;

/**
 * Rating of one category of a review.
 */
public class BOOMReviewRating {

	private String title;
	private int rating;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(final int rating) {
		this.rating = rating;
	}

}
