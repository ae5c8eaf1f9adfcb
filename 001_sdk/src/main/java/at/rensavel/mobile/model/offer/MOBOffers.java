/*
 * Lists offers with an optional declared size: getSize returns the constructor's size if one was
 * given, else the list length; for example, MOBOffers(50) holding 10 offers reports 50.
 */
package at.rensavel.mobile.model.offer;

import java.util.ArrayList;
import java.util.List;

public class MOBOffers {
    private List<MOBOffer> offers = new ArrayList<>(0);
    private final Integer size;
    public MOBOffers(){
        size = null;
    }
    public MOBOffers(final int size){
        this.size = size;
    }
    public int getSize() {
        return size!=null ? size : offers.size();
    }

    public List<MOBOffer> getOffers() {
        return offers;
    }
}
