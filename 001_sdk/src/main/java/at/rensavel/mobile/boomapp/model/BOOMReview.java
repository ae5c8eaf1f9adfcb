/*
 * Review data that Jackson maps to and from JSON through getters and setters. It covers text,
 * title, recommendation, author, overall and per-rating scores, helpfulness counts, pictures, a
 * video URL and category ratings. Only the date has a custom format. The constructor makes ratings
 * an empty list, while pictures and the other object fields stay null until set.
 */
package at.rensavel.mobile.boomapp.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BOOMReview {
    private String text;
    private Boolean recommended;
    private String comment;
    private String title;
    private BOOMReviewAuthor author;
    /**
     * Both scores are primitives and default to 0 when never set, so an unset score reads the same
     * as a real zero.
     */
    private int ratingValue;
    private double ratingAverageValue;
    private List<BOOMReviewRating> ratings;
    /**
     * sid and publicKey are plain ints with no checks, and both read 0 until set.
     */
    private int sid;
    private int publicKey;

    /**
     * Jackson writes and reads this as a day.month.year string in UTC with no time part. A value
     * that goes out and comes back therefore lands on midnight UTC of that day.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "dd.MM.yyyy", timezone = "UTC")
    private Date date;

    private String email;

    /**
     * Both helpful counts are set independently; nothing here keeps the yes count within the
     * total.
     */
    private int reviewHelpfulYesCount;

    private int reviewHelpfulTotalCount;

    private List<BOOMImage> pictures;

    private String youTubeUrl;

    private BOOMReviewCategoryGroup categoryRatings;

    /**
     * Creates ratings with capacity 0 so that a new review returns an empty list instead of null.
     * setRatings can still replace it with any list, including null.
     */
    public BOOMReview() {
        ratings = new ArrayList<BOOMReviewRating>(0);
    }

    public String getText() {
        return text;
    }

    public int getPublicKey() { return publicKey; }

    public void setPublicKey(int publicKey) { this.publicKey = publicKey; }

    public void setText(String text) {
        this.text = text;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public BOOMReviewAuthor getAuthor() {
        return author;
    }

    public void setAuthor(BOOMReviewAuthor author) {
        this.author = author;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<BOOMReviewRating> getRatings() {
        return ratings;
    }

    public void setRatings(List<BOOMReviewRating> ratings) {
        this.ratings = ratings;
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

    public List<BOOMImage> getPictures() { return pictures; }

    public void setPictures(List<BOOMImage> pictures) { this.pictures = pictures; }

    public String getYouTubeUrl() { return youTubeUrl; }

    public void setYouTubeUrl(String youTubeUrl) { this.youTubeUrl = youTubeUrl; }

    public BOOMReviewCategoryGroup getCategoryRatings() { return categoryRatings; }

    public void setCategoryRatings(BOOMReviewCategoryGroup categoryRatings) {
        this.categoryRatings = categoryRatings;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
