/*
 * Builds explicit intents that start the suggestion, search and detail IntentServices, carrying
 * each request as an action plus extras; results come back from those services, not from these
 * methods. searchWithConnectionCheck is the guarded entry point: it checks GPS, then connectivity,
 * shows the loading dialog, records the search term in history, and only then calls search.
 */
package at.rensavel.service.service.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import at.rensavel.RensavelApplication;
import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.service.service.AsgIntentService;
import at.rensavel.service.service.DetailIntentService;
import at.rensavel.service.service.SearchIntentService;
import at.rensavel.ui.page.general.connection.ConnectionCheck;
import at.rensavel.ui.page.general.connection.ConnectionMissingDialogFragment;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.search.database.SearchHistoryDao;
import at.rensavel.util.RensavelLocationManager;

public class IntentServiceHelper {


    public static void getSuggestions(Context context, AsgType asgType, String searchTerm) {
        Intent intent = new Intent(context, AsgIntentService.class);
        // Any type other than WHAT, including null, selects the WHERE suggestion action.
        intent.setAction(AsgType.WHAT.equals(asgType) ? AsgIntentService.ACTION_GET_WHAT_SUGGESTIONS : AsgIntentService.ACTION_GET_WHERE_SUGGESTIONS);
        intent.putExtra(AsgIntentService.EXTRA_TERM, searchTerm);
        context.startService(intent);
    }

    public static void searchWithConnectionCheck(FragmentActivity fragmentActivity, SearchParams params, LoadingProgressDialog loadingProgressDialog) {
        Context applicationContext = fragmentActivity.getApplicationContext();
        // The cast assumes the application context is a RensavelApplication.
        RensavelLocationManager locationManager = ((RensavelApplication) applicationContext).getRensavelLocationManager(applicationContext);
        // Without GPS the method returns quietly: no dialog is shown, and no history write or
        // search happens.
        if (!locationManager.isGpsAvailable(applicationContext)) {
            return;
        }
        if (!ConnectionCheck.connectionAvailable(applicationContext)) {
            ConnectionMissingDialogFragment cm = new ConnectionMissingDialogFragment();
            cm.show(fragmentActivity.getSupportFragmentManager(), cm.getTag());
        } else {
            // The dialog is shown unconditionally in this branch, so loadingProgressDialog must be
            // non-null here, unlike in detail.
            loadingProgressDialog.show();
            // history
            SearchHistoryDao historyDao = new SearchHistoryDao(applicationContext);
            // The DAO is opened and closed around the single write, so the term is stored before
            // the search service starts.
            historyDao.open();
            historyDao.createOrUpdateSearchTermAndTrimOldSearchTerms(params);
            historyDao.close();
            // The service is started with the application context rather than the activity.
            search(applicationContext, params);
        }
    }


    public static void search(Context context, SearchParams params) {
        Intent intent = new Intent(context, SearchIntentService.class)
                .setAction(SearchIntentService.ACTION_SEARCH)
                .putExtra(SearchIntentService.EXTRA_SEARCH_PARAMS, params);
        context.startService(intent);
    }

    public static void detail(Context context, SearchType searchType, int id, LoadingProgressDialog loadingProgressDialog) {
        // A null dialog is allowed; the detail request is sent either way.
        if (loadingProgressDialog != null) {
            loadingProgressDialog.show();
        }
        Intent intent = new Intent(context, DetailIntentService.class)
                .setAction(searchType.equals(SearchType.WP) ? DetailIntentService.ACTION_GET_WP_DETAIL : DetailIntentService.ACTION_GET_YP_DETAIL)
                .putExtra(DetailIntentService.EXTRA_ID, id);
        context.startService(intent);
    }

}
