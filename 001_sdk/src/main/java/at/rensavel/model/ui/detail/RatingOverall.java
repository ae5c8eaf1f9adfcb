/*
 * Aggregates the reviews of an entry. The constructor copies the count, average rating, vote
 * count, rating URL, recommendation percent and deactivated flag. It also converts each source
 * category into a Category and each source review into a Rating. Both lists start empty and stay
 * empty when the source provides none.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.review.MOBReview;
import at.rensavel.mobile.model.review.MOBReviewCategory;
import at.rensavel.mobile.model.review.MOBReviews;

import java.util.ArrayList;
import java.util.List;

public class RatingOverall {

    public Integer size;
    public Float avgRating;
    public Integer recommendationVotes;
    public String ratingUrl;
    public Integer recommendationPercent;
    public boolean deactivated;

    public Integer getSize() {
        return size;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    public Integer getRecommendationVotes() {
        return recommendationVotes;
    }

    public RatingOverall(MOBReviews mobReviews) {
        size = mobReviews.getSize();
        // The average is narrowed to Float only when present, because calling floatValue on a
        // missing value would throw; a missing average stays null.
        avgRating = mobReviews.getAvgRating() != null ? mobReviews.getAvgRating().floatValue() : null;
        recommendationVotes = mobReviews.getRecommendationVotes();

        if (mobReviews.getCategories() != null) {
            for (MOBReviewCategory mobReviewCategory : mobReviews.getCategories()) {
                categories.add(new Category(mobReviewCategory));
            }
        }

        // Each review goes through Rating, which builds its own category list, so per-review
        // categories are kept apart from the overall ones above.
        if (mobReviews.getRatings() != null) {
            for (MOBReview mobReview : mobReviews.getRatings()) {
                ratings.add(new Rating(mobReview));
            }
        }

        ratingUrl = mobReviews.getRatingUrl();
        recommendationPercent = mobReviews.getRecommendationPercent();
        deactivated = mobReviews.isDeactivated();
    }

    /**
     * These initialisers run before the constructor body despite their position, so both lists
     * exist before the loops add to them.
     */
    public List<Category> categories = new ArrayList<Category>();
    public List<Rating> ratings = new ArrayList<Rating>();

    public List<Category> getCategories() {
        return categories;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    public String getRatingUrl() {
        return ratingUrl;
    }

    public Integer getRecommendationPercent() {
        return recommendationPercent;
    }

    public boolean isDeactivated() {
        return deactivated;
    }
}
