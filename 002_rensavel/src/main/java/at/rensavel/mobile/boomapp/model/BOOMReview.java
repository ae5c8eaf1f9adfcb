/*
 * Holds one review: its identifiers, texts, author, recommendation, ratings, date, helpfulness
 * counts, media, category ratings and an email. Apart from the date format and the default empty
 * ratings list, it is plain data with a getter and setter per field. No field is checked against
 * another, so consistency depends on whoever fills the object.
 */
package at.rensavel.mobile.boomapp.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BOOMReview {

	/**
	 * sid and publicKey are primitive ints, so both read as 0 when never set.
	 */
	private int sid;
	private int publicKey;
	private String title;
	private String text;
	private String comment;
	private BOOMReviewAuthor author;
	/**
	 * Boxed, so the recommendation can be true, false or null when not given.
	 */
	private Boolean recommended;
	/**
	 * There are two rating fields: an int value and a double average. No code links the two or
	 * limits their range.
	 */
	private int ratingValue;
	private double ratingAverageValue;
	/**
	 * Jackson writes the date as a day.month.year string in UTC, so the time of day is dropped. A
	 * parsed string yields midnight UTC of that day.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "dd.MM.yyyy", timezone = "UTC")
	private Date date;
	/**
	 * The yes count and the total are independent ints. Nothing enforces yes being less than or
	 * equal to total.
	 */
	private int reviewHelpfulYesCount;
	private int reviewHelpfulTotalCount;
	/**
	 * Null until set, unlike ratings, which starts as an empty list.
	 */
	private List<BOOMImage> pictures;
	private String youTubeUrl;
	/**
	 * Starts as an empty list with no spare capacity. setRatings replaces the whole list and may
	 * store null.
	 */
	private List<BOOMReviewRating> ratings = new ArrayList<>(0);
	private BOOMReviewCategoryGroup categoryRatings;
	private String email;

	

	public String getText() {
		return text;
	}

	public int getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(int publicKey) {
		this.publicKey = publicKey;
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

	/**
	 * Stores the caller's list itself, so later changes by the caller show up here.
	 */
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

	public List<BOOMImage> getPictures() {
		return pictures;
	}

	public void setPictures(List<BOOMImage> pictures) {
		this.pictures = pictures;
	}

	public String getYouTubeUrl() {
		return youTubeUrl;
	}

	public void setYouTubeUrl(String youTubeUrl) {
		this.youTubeUrl = youTubeUrl;
	}

	public BOOMReviewCategoryGroup getCategoryRatings() {
		return categoryRatings;
	}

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
