package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories a review rates, e.g. those a new review asks for.
 */
public class BOOMReviewCategoryGroup {

	private String title;
	private List<BOOMReviewRating> categories = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public List<BOOMReviewRating> getCategories() {
		return categories;
	}

	public void setCategories(final List<BOOMReviewRating> categories) {
		this.categories = categories;
	}

}
