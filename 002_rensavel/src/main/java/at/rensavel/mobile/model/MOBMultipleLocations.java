/*
 * Wraps the location choices of a response in a list that starts empty rather than null; the
 * setter replaces it as given.
 */
package at.rensavel.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class MOBMultipleLocations {

	private List<MOBLocationChoice> locations = new ArrayList<MOBLocationChoice>(0);

	public List<MOBLocationChoice> getLocations() {
		return locations;
	}

	public void setLocations(List<MOBLocationChoice> locations) {
		this.locations = locations;
	}
	
}
