/*
 * Pairs one company with its permission strings. The list is final, starts empty and is filled
 * through getPermissions rather than a setter.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMCompanyPermission {

    private BOOMCompany company;

    private final List<String> permissions = new ArrayList<String>();

    public BOOMCompany getCompany() {
        return company;
    }

    public void setCompany(BOOMCompany company) {
        this.company = company;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
