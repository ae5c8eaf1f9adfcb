/*
 * Wraps a contact entry from the mobile model, copying its display text and value and reducing its
 * type string to one of four ContactType values.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.yp.model.MOBContact;
import at.rensavel.model.ui.type.ContactType;

public class Contact {

    public String display;
    public String value;
    public ContactType type;

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }

    public ContactType getType() {
        return type;
    }

    public Contact(MOBContact mobContact) {
        display = mobContact.getDisplay();
        value = mobContact.getValue();

        // Several type strings map to one value: PHONE and MOBILE become PHONE, WEBSITE and
        // MOBILE_WEBSITE become WEBSITE, and FAX or any unrecognised string becomes FAX. A null
        // type string makes a Java string switch throw NullPointerException.
        switch (mobContact.getType()) {
            case "PHONE":
            case "MOBILE":
                type = ContactType.PHONE;
                break;
            case "EMAIL":
                type = ContactType.EMAIL;
                break;
            case "WEBSITE":
            case "MOBILE_WEBSITE":
                type = ContactType.WEBSITE;
                break;
            case "FAX":
            default:
                type = ContactType.FAX;
                break;
        }

    }
}
