package at.rensavel.mobile.model;

/**
 * Accepted way of payment; icon names the symbol shown next to the label.
 */
public class MOBPayment {

	private String label;
	private String icon;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
