/*
 * Describes the author of a review: a card flag with a card URL and reference link, a name, three
 * profile image URLs and review activity counts. The counts are boxed, so an unknown value can
 * stay null instead of reading as 0.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMReviewAuthor {

	/**
	 * A primitive that defaults to false. Nothing clears cardUrl or cardRefLink when it is false.
	 */
	private boolean card;
	private String cardUrl;
	private String cardRefLink;
	private String author;
	/**
	 * Standard, preview and big variants each have their own URL. None is derived from another.
	 */
	private String profileImageUrl;
	private String previewProfileImageUrl;
	private String bigProfileImageUrl;
	/**
	 * All three counts are Integer, so null means not provided. Nothing checks that the yes count
	 * stays at or below the all count.
	 */
	private Integer reviewCount;
	private Integer reviewHelpfulYesCount;
	private Integer reviewHelpfulAllCount;

	public boolean isCard() {
		return card;
	}

	public void setCard(boolean card) {
		this.card = card;
	}

	public String getCardUrl() {
		return cardUrl;
	}

	public void setCardUrl(String cardUrl) {
		this.cardUrl = cardUrl;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(Integer reviewCount) {
		this.reviewCount = reviewCount;
	}

	public Integer getReviewHelpfulYesCount() {
		return reviewHelpfulYesCount;
	}

	public void setReviewHelpfulYesCount(Integer reviewHelpfulYesCount) {
		this.reviewHelpfulYesCount = reviewHelpfulYesCount;
	}

	public Integer getReviewHelpfulAllCount() {
		return reviewHelpfulAllCount;
	}

	public void setReviewHelpfulAllCount(Integer reviewHelpfulAllCount) {
		this.reviewHelpfulAllCount = reviewHelpfulAllCount;
	}

	public String getCardRefLink() {
		return cardRefLink;
	}

	public void setCardRefLink(String cardRefLink) {
		this.cardRefLink = cardRefLink;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getPreviewProfileImageUrl() {
		return previewProfileImageUrl;
	}

	public void setPreviewProfileImageUrl(String previewProfileImageUrl) {
		this.previewProfileImageUrl = previewProfileImageUrl;
	}

	public String getBigProfileImageUrl() {
		return bigProfileImageUrl;
	}

	public void setBigProfileImageUrl(String bigProfileImageUrl) {
		this.bigProfileImageUrl = bigProfileImageUrl;
	}

}
