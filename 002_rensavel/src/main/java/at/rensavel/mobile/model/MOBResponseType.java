/*
 * Names the kinds of response a MOBResult can carry as shared numbered constants, ids 1 to 10,
 * each with a description. It is a plain mutable class rather than an enum, so the setters work on
 * the shared constants too.
 */
package at.rensavel.mobile.model;

public class MOBResponseType {

	private int id;
	private String description;
	public static final MOBResponseType wp_response =  new MOBResponseType(1, "whitepages search result");
	public static final MOBResponseType yp_response =  new MOBResponseType(2, "yellowpages search result");
	public static final MOBResponseType multipleLocationsResponse =  new MOBResponseType(3, "locationlist");
	public static final MOBResponseType noLocationResponse =  new MOBResponseType(4, "no locations found");
	public static final MOBResponseType wp_detail_response =  new MOBResponseType(5, "whitepages detail result");
	public static final MOBResponseType yp_detail_response =  new MOBResponseType(6, "yellowpages detail result");
	public static final MOBResponseType combined_search_response =  new MOBResponseType(7, "combined search result");
	public static final MOBResponseType ohapp_Categories =  new MOBResponseType(8, "Openinghours categories");
	public static final MOBResponseType exception_response = new MOBResponseType(9, "exception");
	public static final MOBResponseType autosuggest_response = new MOBResponseType(10, "autosuggest result");
	
	/**
	 * Builds an instance field by field, with id 0 and a null description until set. There is no
	 * equals override, so such an instance never equals a constant; compare ids instead.
	 */
	public MOBResponseType() {
		
	}
	
	public MOBResponseType(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
