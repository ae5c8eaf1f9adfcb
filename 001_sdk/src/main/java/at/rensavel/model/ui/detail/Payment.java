/*
 * Copies a payment method's label and icon from the mobile model; a null source is accepted and
 * leaves both fields null.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBPayment;

public class Payment {

    public String label;
    public String icon;

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public Payment(MOBPayment mobPayment) {
        if (mobPayment != null) {
            label = mobPayment.getLabel();
            icon = mobPayment.getIcon();
        }
    }

}
