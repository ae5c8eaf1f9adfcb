/*
 * Pairs a request id with one detail item built from either a company or a person. The type of the
 * argument picks the constructor, and that decides which DetailItem constructor runs.
 */
package at.rensavel.model.general.isResult;

import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.model.ui.DetailItem;

public class DetailIsResult  {

    private final int id;
    private final DetailItem detailItem;

    public int getId() {
        return id;
    }

    public DetailItem getDetailItem() {
        return detailItem;
    }

    public DetailIsResult(int id, MOBCompany mobCompany) {
        this.id = id;
        this.detailItem = new DetailItem(mobCompany);
    }

    public DetailIsResult(int id, MOBPerson mobPerson) {
        this.id = id;
        this.detailItem = new DetailItem(mobPerson);
    }

}
