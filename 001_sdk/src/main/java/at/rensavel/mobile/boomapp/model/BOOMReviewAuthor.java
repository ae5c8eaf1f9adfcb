/*
 * Describes the writer of a review: a display name, a card flag with its URL and reference link,
 * the author's review and helpfulness totals, and three profile image URLs in different sizes. All
 * state sits in plain fields behind getters and setters, with no checks or derived values.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMReviewAuthor {

    /**
     * A primitive boolean that defaults to false. cardUrl and cardRefLink are separate strings,
     * and nothing ties them to this flag.
     */
    private boolean card;

    private String cardUrl;

    private String author;

    /**
     * These counts are boxed Integers, unlike the int counts in BOOMReview, so a missing value
     * stays null. Code that unboxes one into an int has to check for null first.
     */
    private Integer reviewCount;

    private Integer reviewHelpfulYesCount;

    /**
     * This total is named "All", while BOOMReview names its matching count "Total", so property
     * names differ between the two classes.
     */
    private Integer reviewHelpfulAllCount;

    private String cardRefLink;

    /**
     * The standard, preview and big profile image URLs are stored independently, and none is
     * computed from another.
     */
    private String profileImageUrl;

    private String previewProfileImageUrl;

    private String bigProfileImageUrl;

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

    public String getPreviewProfileImageUrl() { return previewProfileImageUrl; }

    public void setPreviewProfileImageUrl(String previewProfileImageUrl) { this.previewProfileImageUrl = previewProfileImageUrl; }

    public String getBigProfileImageUrl() { return bigProfileImageUrl; }

    public void setBigProfileImageUrl(String bigProfileImageUrl) { this.bigProfileImageUrl = bigProfileImageUrl; }
}
