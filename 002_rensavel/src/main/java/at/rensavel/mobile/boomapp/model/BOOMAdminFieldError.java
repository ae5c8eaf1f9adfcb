package at.rensavel.mobile.boomapp.model;

import java.util.Objects;

/**
 * Error on one input field. Held in a set, so two errors with the same field and message are one.
 */
public class BOOMAdminFieldError {

	private String field;
	private String message;

	public String getField() {
		return field;
	}

	public void setField(final String field) {
		this.field = field;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof BOOMAdminFieldError)) {
			return false;
		}
		final BOOMAdminFieldError other = (BOOMAdminFieldError) obj;
		return Objects.equals(field, other.field) && Objects.equals(message, other.message);
	}

	@Override
	public int hashCode() {
		return Objects.hash(field, message);
	}

}
