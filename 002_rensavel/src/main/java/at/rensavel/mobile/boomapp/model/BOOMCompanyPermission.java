/*
 * Pairs one company with the permission strings granted for it.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMCompanyPermission {

	/**
	 * Final and never null. Entries are added through the getter, and duplicates and insertion
	 * order are kept.
	 */
	private final List<String> permissions = new ArrayList<>();
	/**
	 * Null until setCompany is called.
	 */
	private BOOMCompany company;

	/**
	 * @return company
	 */
	public BOOMCompany getCompany() {
		return company;
	}

	/**
	 * @param company
	 */
	public void setCompany(final BOOMCompany company) {
		this.company = company;
	}

	/**
	 * @return permissions
	 */
	public List<String> getPermissions() {
		return permissions;
	}

}
