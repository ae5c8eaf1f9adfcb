package at.rensavel.mobile.model;

/**
 * One of several places matching the searched location. id is the location key a client sends back (locKey) to search in this place; label is the text shown.
 */
public class MOBLocationChoice {

	private String id;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
