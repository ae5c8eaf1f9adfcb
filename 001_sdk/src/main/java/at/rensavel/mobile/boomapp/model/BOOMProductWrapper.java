/*
 * Bundles a product with a map from filestore number to a string. The map is final, starts empty
 * and is filled through its getter, so each number appears at most once.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.HashMap;
import java.util.Map;

public class BOOMProductWrapper {

    private BOOMProduct product;

    private final Map<Integer, String> filestoreNos = new HashMap<Integer, String>();

    public BOOMProduct getProduct() {
        return product;
    }

    public void setProduct(BOOMProduct product) {
        this.product = product;
    }

    public Map<Integer, String> getFilestoreNos() {
        return filestoreNos;
    }
}
