/*
 * Runs the combined search on the IntentService worker thread for intents carrying the search
 * action. It reads SearchParams from a serializable extra and posts either the
 * SearchCombinedIsResult or an ErrorIsResult to the default EventBus.
 */
package at.rensavel.service.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.service.processor.SearchAndDetailProcessor;

import org.greenrobot.eventbus.EventBus;

public class SearchIntentService extends IntentService {

    private static final String SERVICE_TAG = SearchIntentService.class.getSimpleName();
    private static final String PKG_NAME = SearchIntentService.class.getCanonicalName();

    // ACTION params
    public static final String ACTION_SEARCH = PKG_NAME + ".action.SEARCH";

    // EXTRA params
    public static final String EXTRA_SEARCH_PARAMS = PKG_NAME + ".extra.SEARCH_PARAMS";

    public SearchIntentService() {
        super(SERVICE_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(SERVICE_TAG, SERVICE_TAG + " STARTED!");
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEARCH.equals(action)) {
                // A missing extra gives null. The cast throws ClassCastException for another type,
                // and that happens before handleSearch's try, so no event is posted.
                SearchParams searchParams = (SearchParams) intent.getSerializableExtra(EXTRA_SEARCH_PARAMS);
                handleSearch(searchParams);
            }
        }
        Log.v(SERVICE_TAG, SERVICE_TAG + " STOPPED!");
    }

    private void handleSearch(SearchParams searchParams) {
        try {
            EventBus.getDefault().post(SearchAndDetailProcessor.searchCombined(searchParams));
        } catch (Exception e) {
            // Every Exception is caught here, so a null searchParams failing inside the search
            // with a NullPointerException still ends as an ErrorIsResult.
            EventBus.getDefault().post(new ErrorIsResult(e));
        }
    }
}
