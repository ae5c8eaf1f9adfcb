package at.rensavel.edsp.mymarket.api.model;

import java.io.Serializable;

/**
 * Shopping cart of a user, identified by its cart id (the cartId of the nosession calls).
 */
public class EDSPCart implements Serializable {

	private static final long serialVersionUID = -2870406112675840125L;

	private String cartId;
	private int itemCount;

	public String getCartId() {
		return cartId;
	}
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
}
