package at.rensavel.mobile.model.review;

import at.rensavel.mobile.model.MOBImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One user review with its category ratings; categories starts empty.
 */
public class MOBReview {
  private String title;
  private String text;
  private String comment;
  private String author;
  private MOBImage authorProfileImage;
  private Boolean recommended;
  private int ratingValue;
  private double ratingAverageValue;
  private Date date;
  private int reviewHelpfulYesCount;
  private int reviewHelpfulTotalCount;
  private List<MOBReviewCategory> categories = new ArrayList<>(0);

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public MOBImage getAuthorProfileImage() {
    return authorProfileImage;
  }

  public void setAuthorProfileImage(MOBImage authorProfileImage) {
    this.authorProfileImage = authorProfileImage;
  }

  public Boolean getRecommended() {
    return recommended;
  }

  public void setRecommended(Boolean recommended) {
    this.recommended = recommended;
  }

  public int getRatingValue() {
    return ratingValue;
  }

  public void setRatingValue(int ratingValue) {
    this.ratingValue = ratingValue;
  }

  public double getRatingAverageValue() {
    return ratingAverageValue;
  }

  public void setRatingAverageValue(double ratingAverageValue) {
    this.ratingAverageValue = ratingAverageValue;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public int getReviewHelpfulYesCount() {
    return reviewHelpfulYesCount;
  }

  public void setReviewHelpfulYesCount(int reviewHelpfulYesCount) {
    this.reviewHelpfulYesCount = reviewHelpfulYesCount;
  }

  public int getReviewHelpfulTotalCount() {
    return reviewHelpfulTotalCount;
  }

  public void setReviewHelpfulTotalCount(int reviewHelpfulTotalCount) {
    this.reviewHelpfulTotalCount = reviewHelpfulTotalCount;
  }

  public List<MOBReviewCategory> getCategories() {
    return categories;
  }

  public void setCategories(List<MOBReviewCategory> categories) {
    this.categories = categories;
  }
}
