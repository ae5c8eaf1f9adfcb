package at.rensavel.mobile.model;

import java.math.BigDecimal;

/**
 * When searching companies / persons / locations, often a location is used for searching.<br/>
 * Additional there can be latitude / longitude given for the location.<br/>
 * The result can be sorted using the sort type.<br/>
 */
public interface MOBSearchWithLocation {

  /**
   * @return The location-key to be used for the search.
   */
  String getLocKey();

  /**
   * @return The actual location.
   */
  String getLocation();

  /**
   * @return The latitude of the location, if any is set.
   */
  BigDecimal getLatitude();

  /**
   * @return The longitude of the location, if any is set.
   */
  BigDecimal getLongitude();

  /** @return The sort type of the result */
  MOBSortType getSortType();
  /**
   * Sort type is the only value this interface can change; the location values are read-only here.
   */
  void setSortType(MOBSortType newSortType);

}
