/*
 * Builds the company part of a search result as one list that mixes ads and companies, kept
 * together with the total count and the params.
 */
package at.rensavel.model.general.isResult;

import at.rensavel.mobile.model.advertisement.MOBAdvertisement;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBResultYp;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.AdType;

import java.util.ArrayList;
import java.util.List;

public class SearchYpIsResult {

    private final List<SearchListItem> adsAndCompanies = new ArrayList<>();
    private final Integer totalResultsFound;
    private final SearchParams params;

    public SearchParams getParams() {
        return params;
    }

    public Integer getTotalResultsFound() {
        return totalResultsFound;
    }

    SearchYpIsResult(SearchParams params, MOBResultYp mobResultYp) {
        this.params = params;
        this.totalResultsFound = mobResultYp.getTotalResultsFound();
        this.fillAdsAndCompaniesListWithDataFrom(mobResultYp);
    }

    public List<SearchListItem> getAdsAndCompanies() {
        return adsAndCompanies;
    }

    private void fillAdsAndCompaniesListWithDataFrom(MOBResultYp mobResultYp) {
        // Ads are added only when params has no index. Ads of the CATBAN type are held back and
        // only the last one is kept, placed after the other ads. For ads A (CATBAN), B and C
        // (CATBAN), the list gets B, then C.
        if (params.getIndex() == null) {
            SearchListItem catBan = null;
            for (MOBAdvertisement mobAd : mobResultYp.getAdvertisements()) {
                // The comparison starts from the constant, so an ad with a null type just counts
                // as a non-CATBAN ad.
                if (AdType.CATBAN.toString().equals(mobAd.getType())) {
                    catBan = new SearchListItem(mobAd);
                } else {
                    adsAndCompanies.add(new SearchListItem(mobAd));
                }
            }
            if (catBan != null) {
                adsAndCompanies.add(catBan);
            }
        }
        // Companies always follow, in the order of the response.
        for (MOBCompany mobCompany : mobResultYp.getCompanies()) {
            adsAndCompanies.add(new SearchListItem(mobCompany));
        }
    }
}
