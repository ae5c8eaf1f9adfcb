package at.rensavel.mobile.model;

/**
 * Branch heading a company is listed under.
 */
public class MOBHeading {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
