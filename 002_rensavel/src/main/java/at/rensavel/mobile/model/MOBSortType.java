/*
 * Lists result orders, each with a short identifier and a flag for whether it needs a surround
 * search; only DISTANCE and GEO_DISTANCE set that flag.
 */
package at.rensavel.mobile.model;

public enum MOBSortType {
	RELEVANCE("auto", false),
	ALPHABETIC("alpha", false),
	DISTANCE("dist", true),
	GEO_DISTANCE("geodist", true);
	
	private final String shortIdentifier;
	private final boolean doSurroundSearch;
		
	private MOBSortType(String shortIdentifier, boolean doSurroundSearch) {
		this.shortIdentifier = shortIdentifier;
		this.doSurroundSearch = doSurroundSearch;
	}
	
	public String getShortIdentifier() {
		return shortIdentifier;
	}
	 
	public boolean isDoSurroundSearch() {
		return doSurroundSearch;
	}
	
}
