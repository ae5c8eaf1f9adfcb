/*
 * Review summary holding a list of ratings, review categories, an average rating, a recommendation
 * vote count, a rating URL, and a deactivation flag with its message. getSize returns the count
 * passed to the int constructor, or else the length of the ratings list. getRecommendationPercent
 * derives its result from that size and the vote count.
 */
package at.rensavel.mobile.model.review;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MOBReviews {
  private final Integer size;
  private List<MOBReviewCategory> categories = new ArrayList<>(0);
  /**
   * avgRating starts at zero and the vote count at 0, so an untouched instance reports no rating
   * instead of null.
   */
  private BigDecimal avgRating = BigDecimal.ZERO;
  private int recommendationVotes = 0;
  private final int recommendationPercent = -1;
  private List<MOBReview> ratings = new ArrayList<>(0);
  private String ratingUrl;
  private boolean deactivated = false;
  private String deactivatedMessage = null;

  public MOBReviews(final int size) {
    this.size = size;
  }
  
  public MOBReviews() {
    this.size = null;
  }

  public List<MOBReview> getRatings() {
    return ratings;
  }

  public void setRatings(List<MOBReview> ratings) {
    this.ratings = ratings;
  }
  
  /**
   * Returns a boxed Integer. A size given to the constructor wins over the list, so new
   * MOBReviews(10) with 3 ratings reports 10.
   */
  public Integer getSize() {
    if (size != null) {
      return size;
    }
    return ratings.size();
  }

  public BigDecimal getAvgRating() {
    return avgRating;
  }

  public void setAvgRating(BigDecimal avgRating) {
    this.avgRating = avgRating;
  }

  public int getRecommendationVotes() {
    return recommendationVotes;
  }

  public void setRecommendationVotes(int recommendationVotes) {
    this.recommendationVotes = recommendationVotes;
  }
  
  public int getRecommendationPercent() {
    // Returns 0 when there are no reviews, which avoids a division by zero below.
    if (getSize() == 0) {
      return 0;
    }
    // Float division, then truncation toward zero: 7 votes over 9 reviews gives 77.77, reported as
    // 77. There is no upper clamp, so 12 votes over 10 gives 120.
    return (int)(((float)recommendationVotes/(float)getSize()) * 100F);
  }

  public String getRatingUrl() {
    return ratingUrl;
  }

  public void setRatingUrl(String ratingUrl) {
    this.ratingUrl = ratingUrl;
  }

  public List<MOBReviewCategory> getCategories() {
    return categories;
  }

  public void setCategories(List<MOBReviewCategory> categories) {
    this.categories = categories;
  }

  public boolean isDeactivated() {
    return deactivated;
  }

  public void setDeactivated(boolean deactivated) {
    this.deactivated = deactivated;
  }

  public String getDeactivatedMessage() {
    return deactivatedMessage;
  }

  public void setDeactivatedMessage(String deactivatedMessage) {
    this.deactivatedMessage = deactivatedMessage;
  }
}
