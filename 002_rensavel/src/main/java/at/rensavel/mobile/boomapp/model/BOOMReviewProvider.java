package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of a company's reviews with the reviews it holds.
 */
public class BOOMReviewProvider {

	private String name;
	private List<BOOMReview> reviews = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<BOOMReview> getReviews() {
		return reviews;
	}

	public void setReviews(final List<BOOMReview> reviews) {
		this.reviews = reviews;
	}

}
