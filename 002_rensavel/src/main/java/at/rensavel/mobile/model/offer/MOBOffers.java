/*
 * Holds a list of offers plus an optional fixed count. getSize reports the count given to the int
 * constructor, or else the current length of the list.
 */
package at.rensavel.mobile.model.offer;

import java.util.ArrayList;
import java.util.List;

public class MOBOffers {
  private final Integer size;
  private List<MOBOffer> offers = new ArrayList<>(0);
  
  public MOBOffers() {
    this.size = null;
  }
  
  public MOBOffers(final int size) {
    this.size   = size;
  }
  
  public int getSize() {
    if (size != null) {
      return size;
    }
    return offers.size();
  }

  public List<MOBOffer> getOffers() {
    return offers;
  }
}
