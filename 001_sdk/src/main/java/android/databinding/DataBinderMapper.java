/*
 * Maps the app's layout resources to their generated binding classes for the data-binding runtime.
 * getDataBinder takes a layout id and an inflated root view and returns the matching binding by
 * calling that class's static bind. getLayoutId turns a root-view tag string into a layout id, so
 * a caller can go from tag to id to binding. convertBrIdToString turns a numeric binding-property
 * id into its name. The lookups share no state, and an unknown input gives null or 0 rather than
 * an exception.
 */
package android.databinding;

import android.view.View;

import at.rensavel.rensavel.databinding.AddressRatingRecommendationInfolineBinding;
import at.rensavel.rensavel.databinding.CityListItemBinding;
import at.rensavel.rensavel.databinding.DetailCompanyDescriptionBinding;
import at.rensavel.rensavel.databinding.DetailHeaderBinding;
import at.rensavel.rensavel.databinding.DetailOhrBinding;
import at.rensavel.rensavel.databinding.FragmentDetailBinding;
import at.rensavel.rensavel.databinding.FragmentDetailListContainerBinding;
import at.rensavel.rensavel.databinding.FragmentDetailMoreInfosBinding;
import at.rensavel.rensavel.databinding.FragmentDetailRatingBinding;
import at.rensavel.rensavel.databinding.FragmentHomepageAppbarBinding;
import at.rensavel.rensavel.databinding.FragmentResultListYpWpToolbarBinding;
import at.rensavel.rensavel.databinding.SearchListItemBinding;
import at.rensavel.rensavel.databinding.YpwpMapItemBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Builds a binding for one of the thirteen layouts listed, over the given root view and
   * component. For example, R.layout.detail_header yields DetailHeaderBinding.bind(view,
   * bindingComponent). Any other id, including the 0 that getLayoutId returns for an unknown tag,
   * falls out of the switch and gets null. Callers must therefore treat null as "not a bound
   * layout".
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
                case at.rensavel.rensavel.R.layout.address_rating_recommendation_infoline:
                    return AddressRatingRecommendationInfolineBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.city_list_item:
                    return CityListItemBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.detail_company_description:
                    return DetailCompanyDescriptionBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.detail_header:
                    return DetailHeaderBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.detail_ohr:
                    return DetailOhrBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_detail:
                    return FragmentDetailBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_detail_list_container:
                    return FragmentDetailListContainerBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_detail_more_infos:
                    return FragmentDetailMoreInfosBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_detail_rating:
                    return FragmentDetailRatingBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_homepage_appbar:
                    return FragmentHomepageAppbarBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.fragment_result_list_yp_wp_toolbar:
                    return FragmentResultListYpWpToolbarBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.search_list_item:
                    return SearchListItemBinding.bind(view, bindingComponent);
                case at.rensavel.rensavel.R.layout.ypwp_map_item:
                    return YpwpMapItemBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * The multi-root form has no cases, so it returns null for any layout id. None of these layouts
   * can be bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag in two steps. The switch on tag.hashCode() cheaply picks at most one candidate.
   * The equals check inside that case then confirms the full string, so a different tag that
   * happens to share the hash breaks out and gets 0. Example: "layout/detail_ohr_0" reaches its
   * case, passes equals and returns R.layout.detail_ohr; "layout/detail_ohr_1" fails the lookup
   * and returns 0.
   */
  int getLayoutId(String tag) {
    // An untagged view cannot be resolved, so it gets the same 0 used for "not found" at the end;
    // Android resource ids are never 0.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
        
                // Every case follows this pattern, and the "_0" suffix is part of the exact string
                // compared. Adding a layout needs a case here keyed on the hash of its exact tag,
                // plus a matching case in getDataBinder.
                case -1790929791: {
                    if(tag.equals("layout/detail_ohr_0")) {
                            return at.rensavel.rensavel.R.layout.detail_ohr;
                    }
                    break;
                }
                case -1718977482: {
                    if(tag.equals("layout/city_list_item_0")) {
                            return at.rensavel.rensavel.R.layout.city_list_item;
                    }
                    break;
                }
                case -1687031152: {
                    if(tag.equals("layout/fragment_detail_more_infos_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_detail_more_infos;
                    }
                    break;
                }
                case -1492646612: {
                    if(tag.equals("layout/fragment_detail_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_detail;
                    }
                    break;
                }
                case -1077710446: {
                    if(tag.equals("layout/fragment_detail_rating_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_detail_rating;
                    }
                    break;
                }
                case -1035129647: {
                    if(tag.equals("layout/ypwp_map_item_0")) {
                            return at.rensavel.rensavel.R.layout.ypwp_map_item;
                    }
                    break;
                }
                case -538060877: {
                    if(tag.equals("layout/search_list_item_0")) {
                            return at.rensavel.rensavel.R.layout.search_list_item;
                    }
                    break;
                }
                case 151925898: {
                    if(tag.equals("layout/fragment_homepage_appbar_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_homepage_appbar;
                    }
                    break;
                }
                case 331646535: {
                    if(tag.equals("layout/detail_header_0")) {
                            return at.rensavel.rensavel.R.layout.detail_header;
                    }
                    break;
                }
                case 574454055: {
                    if(tag.equals("layout/address_rating_recommendation_infoline_0")) {
                            return at.rensavel.rensavel.R.layout.address_rating_recommendation_infoline;
                    }
                    break;
                }
                case 819671381: {
                    if(tag.equals("layout/fragment_detail_list_container_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_detail_list_container;
                    }
                    break;
                }
                case 1294106181: {
                    if(tag.equals("layout/fragment_result_list_yp_wp_toolbar_0")) {
                            return at.rensavel.rensavel.R.layout.fragment_result_list_yp_wp_toolbar;
                    }
                    break;
                }
                case 2145863618: {
                    if(tag.equals("layout/detail_company_description_0")) {
                            return at.rensavel.rensavel.R.layout.detail_company_description;
                    }
                    break;
                }
    }
    // Reached by a tag with no matching case or one whose equals check failed.
    return 0;
  }

  /**
   * Indexes sKeys by id. With the two entries present, 0 gives "_all" and 1 gives "item". An id of
   * -1 or 2 fails the bounds check and gets null instead of an ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * An id is a name's position in sKeys, so reordering or inserting entries changes what every id
   * resolves to. As a static nested class, its array is built only when this lookup is first used.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all"
      ,"item"};
  }
}
