/*
 * Copies one review category's title, average rating, rating and count from the mobile review
 * model into public fields with getters. The constructor is package-private, so only classes in
 * this package, such as Rating and RatingOverall, create it.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.review.MOBReviewCategory;

public class Category {

    public String title;
    public Float avgRating;
    public Integer rating;
    public Integer count;

    public String getTitle() {
        return title;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    public Integer getRating() {
        return rating;
    }

    public Integer getCount() {
        return count;
    }

    Category(MOBReviewCategory mobReviewCategory) {
        this.title = mobReviewCategory.getTitle();
        // Calling floatValue on a missing average would throw, so a null average is kept as null.
        this.avgRating = mobReviewCategory.getAverageRating() != null ? mobReviewCategory.getAverageRating().floatValue() : null;
        this.rating = mobReviewCategory.getRating();
        this.count = mobReviewCategory.getCount();
    }
}
