/*
 * Converts a single review from the mobile model into a UI object. It copies the texts, author,
 * recommendation, rating value and average, date and helpful-vote counts, wraps the author image
 * as a Photo, and wraps each per-category rating as a Category. RatingOverall creates one Rating
 * for each review it receives.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.review.MOBReview;
import at.rensavel.mobile.model.review.MOBReviewCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Rating {

    public String title;
    public String text;
    public String comment;
    public String author;
    public Photo authorImage;
    public Boolean recommended;
    public Integer ratingValue;
    public Float ratingAvg;
    public Date date;
    public Integer reviewHelpfulTotalCount;
    public Integer reviewHelpfulYesCount;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getComment() {
        return comment;
    }

    public String getAuthor() {
        return author;
    }

    public Photo getAuthorImage() {
        return authorImage;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public Float getRatingAvg() {
        return ratingAvg;
    }

    public Integer getRatingValue() {
        return ratingValue;
    }

    public Date getDate() {
        return date;
    }

    public Integer getReviewHelpfulTotalCount() {
        return reviewHelpfulTotalCount;
    }

    public Integer getReviewHelpfulYesCount() {
        return reviewHelpfulYesCount;
    }

    public Rating(MOBReview mobReview) {
        title = mobReview.getTitle();
        text = mobReview.getText();
        comment = mobReview.getComment();
        author = mobReview.getAuthor();
        // The author image stays null when absent, so callers can tell a missing image from an
        // empty Photo.
        authorImage = mobReview.getAuthorProfileImage() != null ? new Photo(mobReview.getAuthorProfileImage()) : null;

        recommended = mobReview.getRecommended();
        ratingValue = mobReview.getRatingValue();
        // The source average is narrowed to a primitive float and then boxed, so this field is
        // never null once construction succeeds.
        ratingAvg = (float) mobReview.getRatingAverageValue();
        date = mobReview.getDate();

        reviewHelpfulTotalCount = mobReview.getReviewHelpfulTotalCount();
        reviewHelpfulYesCount = mobReview.getReviewHelpfulYesCount();

        // A missing category list leaves categories empty rather than null.
        if (mobReview.getCategories() != null) {
            for (MOBReviewCategory mobReviewCategory : mobReview.getCategories()) {
                categories.add(new Category(mobReviewCategory));
            }
        }
    }

    /**
     * Although declared after the constructor, this initialiser runs before the constructor body,
     * so the list already exists when the loop adds to it.
     */
    public List<Category> categories = new ArrayList<Category>();

    public List<Category> getCategories() {
        return categories;
    }
}
