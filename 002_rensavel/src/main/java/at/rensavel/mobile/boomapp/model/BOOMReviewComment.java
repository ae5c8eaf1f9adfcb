/*
 * Wraps a review comment text with Bean Validation rules. The rules take effect only when a
 * validator checks the object.
 */
package at.rensavel.mobile.boomapp.model;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.SafeHtml;

public class BOOMReviewComment {

	private static final String REGEXP_NO_URL_NO_MAIL = "^(?s)((?!(http|https|www\\.|@)).)*$";
	/* Komentar */
	private static final int COMMENT_MIN_LENGTH = 0;
	private static final int COMMENT_MAX_LENGTH = 4000;
	@Length(min = COMMENT_MIN_LENGTH, max = COMMENT_MAX_LENGTH)
	@SafeHtml(whitelistType = SafeHtml.WhiteListType.NONE)
	@Pattern(regexp = REGEXP_NO_URL_NO_MAIL)
	private String comment;

	public BOOMReviewComment() {
		// do nothing
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
