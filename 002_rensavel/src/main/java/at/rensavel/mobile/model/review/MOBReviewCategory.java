package at.rensavel.mobile.model.review;

import java.math.BigDecimal;

/**
 * Rating of one aspect (category) of a company or of a single review.
 */
public class MOBReviewCategory {
  private String title;
  private BigDecimal averageRating;
  private Integer rating;
  private Integer count;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public BigDecimal getAverageRating() {
    return averageRating;
  }

  public void setAverageRating(BigDecimal averageRating) {
    this.averageRating = averageRating;
  }

  public Integer getRating() {
    return rating;
  }

  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }
}
