package at.rensavel.mobile.boomapp.model;

/**
 * Contact data of a user who asks a company to get in touch.
 */
public class BOOMContactDataForRequest {

	private String name;
	private String email;
	private String phone;
	private String message;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

}
