/*
 * Holds a user's permissions as one list of per-company permission entries.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMUserPermissions {

	/**
	 * Final and starts empty. Entries are added through getPermissions, and a company can appear
	 * more than once.
	 */
	private final List<BOOMCompanyPermission> permissions = new ArrayList<>();

	public BOOMUserPermissions() {
		// do nothing
	}

	/**
	 * @return permissions
	 */
	public List<BOOMCompanyPermission> getPermissions() {
		return permissions;
	}

}
