/*
 * Defines a fixed set of search-result kinds as shared constants, each pairing a numeric id with a
 * readable description. The public no-argument constructor and setters also let a serializer build
 * or fill instances.
 */
package at.rensavel.mobile.model;

/**
 * Possible response types of a search result.
 */
public class MOBResponseType {
	/**
	 * Ids run from 1 to 10 in declaration order and are unique among these constants. No equals is
	 * defined, so a rebuilt instance with the same id is not == to its constant.
	 */
	public static final MOBResponseType wp_response                    = new MOBResponseType(1, "whitepages search result");
	public static final MOBResponseType yp_response                    = new MOBResponseType(2, "yellowpages search result");
	public static final MOBResponseType multipleLocationsResponse      = new MOBResponseType(3, "locationlist");
	public static final MOBResponseType noLocationResponse             = new MOBResponseType(4, "no locations found");
	public static final MOBResponseType wp_detail_response             = new MOBResponseType(5, "whitepages detail result");
	public static final MOBResponseType yp_detail_response             = new MOBResponseType(6, "yellowpages detail result");
	public static final MOBResponseType combined_search_response       = new MOBResponseType(7, "combined search result");
	public static final MOBResponseType ohapp_Categories               = new MOBResponseType(8, "Openinghours categories");
	public static final MOBResponseType exception_response             = new MOBResponseType(9, "exception");
	public static final MOBResponseType autosuggest_response           = new MOBResponseType(10, "autosuggest result");
	
    private int id;
    private String description; 
	
	/**
	 * Leaves id at 0 and description null until the setters run.
	 */
	public MOBResponseType() {}

	public MOBResponseType(final int id, final String description) {
		this.id=id;
		this.description=description;
	}
    public int getId() {
        return id;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setId(final int id) {
		this.id=id;
	}
    
    public void setDescription(final String description) {
		this.description=description;
	}
}
