package at.rensavel.mobile.boomapp.model;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.SafeHtml;

public class BOOMReviewComment {

    private static final int COMMENT_MIN_LENGTH = 0;
    private static final int COMMENT_MAX_LENGTH = 4000;

    /**
     * The tempered pattern tests every character position, so a match anywhere fails the whole
     * string. (?s) lets line breaks match too, and the minimum of 0 lets an empty comment pass.
     */
    private static final String REGEXP_NO_URL_NO_MAIL = "^(?s)((?!(http|https|www\\.|@)).)*$";

    @SafeHtml(whitelistType = SafeHtml.WhiteListType.NONE)
    @Length(min = COMMENT_MIN_LENGTH, max = COMMENT_MAX_LENGTH)
    @Pattern(regexp = REGEXP_NO_URL_NO_MAIL)
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
