/*
 * Lets a search request expose coordinates, a location key or text, and a sort type that can be
 * set.
 */
package at.rensavel.mobile.model;

import java.math.BigDecimal;

public interface MOBSearchWithLocation {
	
	BigDecimal getLatitude();
	BigDecimal getLongitude();
	String getLocKey();
	String getLocation();
	void setSortType(MOBSortType sortType);
	MOBSortType getSortType();
}
