/*
 * Pairs a product with a map from file store numbers to strings.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.HashMap;
import java.util.Map;

public class BOOMProductWrapper {

	/**
	 * Final and starts empty. Entries go in through the getter. Putting a number that is already a
	 * key replaces its string.
	 */
	private final Map<Integer, String> filestoreNos = new HashMap<>();
	/**
	 * Null until setProduct is called.
	 */
	private BOOMProduct product;

	public BOOMProductWrapper() {
		// do nothing
	}

	public BOOMProduct getProduct() {
		return product;
	}

	public void setProduct(final BOOMProduct product) {
		this.product = product;
	}

	public Map<Integer, String> getFilestoreNos() {
		return filestoreNos;
	}

}
