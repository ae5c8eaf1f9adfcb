/*
 * Holds the review data of one entry: single ratings, the average, a category breakdown,
 * recommendation votes and a deactivation flag with its message. The size it reports is either
 * fixed when the object is built or, if none was given, follows the current ratings list. The
 * recommendation percentage is worked out from that size on every call.
 */
package at.rensavel.mobile.model.review;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MOBReviews {

    /**
     * Leaves size null, so getSize falls back to the length of ratings.
     */
    public MOBReviews() {
        this.size = null;
    }

    public MOBReviews(int size) {
        this.size = size;
    }

    private List<MOBReview> ratings = new ArrayList<>(0);

    public List<MOBReview> getRatings() {
        return ratings;
    }

    public void setRatings(List<MOBReview> ratings) {
        this.ratings = ratings;
    }

    /**
     * Null means no fixed count; only the constructors set it.
     */
    private final Integer size;

    /**
     * When size is null, ratings must not be null.
     */
    public Integer getSize() {
        return size != null ? size : ratings.size();
    }

    private BigDecimal avgRating = BigDecimal.ZERO;

    public BigDecimal getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(BigDecimal avgRating) {
        this.avgRating = avgRating;
    }

    private int recommendationVotes = 0;

    public int getRecommendationVotes() {
        return recommendationVotes;
    }

    public void setRecommendationVotes(int recommendationVotes) {
        this.recommendationVotes = recommendationVotes;
    }

    private final int recommendationPercent = -1;

    /**
     * Integer percent of votes over getSize, cut toward zero: 3 votes with a size of 8 give 37.5,
     * which becomes 37. A size of 0 returns 0 instead of dividing by zero.
     */
    public int getRecommendationPercent() {
        return getSize() == 0 ? 0 : (int) ((float) this.recommendationVotes / (float) getSize() * 100);
    }

    private String ratingUrl;

    public String getRatingUrl() {
        return ratingUrl;
    }

    public void setRatingUrl(String ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    private List<MOBReviewCategory> categories = new ArrayList<>(0);

    public List<MOBReviewCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<MOBReviewCategory> categories) {
        this.categories = categories;
    }

    private boolean deactivated = false;

    public boolean isDeactivated() {
        return deactivated;
    }

    public void setDeactivated(boolean deactivated) {
        this.deactivated = deactivated;
    }

    private String deactivatedMessage = null;

    public String getDeactivatedMessage() {
        return deactivatedMessage;
    }

    public void setDeactivatedMessage(String deactivatedMessage) {
        this.deactivatedMessage = deactivatedMessage;
    }
}
