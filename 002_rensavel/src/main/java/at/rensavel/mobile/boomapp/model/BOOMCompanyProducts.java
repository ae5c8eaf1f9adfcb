/*
 * Holds a company's products in one list that is filled through its getter.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMCompanyProducts {

	/**
	 * Final and starts empty. There is no setter, so callers add products through getProducts.
	 */
	private final List<BOOMProduct> products = new ArrayList<>();

	public BOOMCompanyProducts() {
	}

	public List<BOOMProduct> getProducts() {
		return products;
	}

}
