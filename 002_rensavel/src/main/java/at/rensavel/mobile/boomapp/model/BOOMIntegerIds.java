/*
 * Carries a plain list of integer ids, filled through its getter.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMIntegerIds {

	/**
	 * Final and starts empty. ArrayList keeps duplicates, nulls and insertion order.
	 */
	private final List<Integer> ids = new ArrayList<>();

	public BOOMIntegerIds() {
		// do nothing
	}

	public List<Integer> getIds() {
		return ids;
	}

}
