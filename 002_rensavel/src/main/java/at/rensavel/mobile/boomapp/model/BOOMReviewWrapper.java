/*
 * Wraps a single new review object, which is null until set.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMReviewWrapper {

	private BOOMNewReview review;

	public BOOMReviewWrapper() {
	}

	public BOOMNewReview getReview() {
		return review;
	}

	public void setReview(final BOOMNewReview review) {
		this.review = review;
	}

}
