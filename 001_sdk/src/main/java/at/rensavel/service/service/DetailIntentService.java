/*
 * Fetches one detail record by ID on the IntentService worker thread and posts a DetailIsResult or
 * an ErrorIsResult to the default EventBus. The action picks WP or YP, and the int extra carries
 * the ID, with -1 meaning absent. Unknown actions and a missing ID are logged and reported as
 * ErrorIsResult events. A null intent posts nothing.
 */
package at.rensavel.service.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import at.rensavel.exception.RensavelApiException;
import at.rensavel.exception.IntentServiceMissingActionException;
import at.rensavel.exception.IntentServiceMissingExtraException;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.service.processor.SearchAndDetailProcessor;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class DetailIntentService extends IntentService {

    private static final String TAG = DetailIntentService.class.getSimpleName();
    private static final String SERVICE_TAG = DetailIntentService.class.getSimpleName();
    /**
     * The canonical class name prefixes the action and extra keys so they are unique to this
     * service.
     */
    private static final String PKG_NAME = DetailIntentService.class.getCanonicalName();

    // ACTION params
    public static final String ACTION_GET_WP_DETAIL = PKG_NAME + ".action.GET_WP_DETAIL";
    public static final String ACTION_GET_YP_DETAIL = PKG_NAME + ".action.GET_YP_DETAIL";

    public static final String EXTRA_ID = PKG_NAME + ".extra.ID";

    public DetailIntentService() {
        super(SERVICE_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(SERVICE_TAG, SERVICE_TAG + " STARTED!");
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_GET_WP_DETAIL.equals(action)) {
                // getIntExtra returns -1 when the extra is absent. A real ID of -1 cannot be told
                // apart from that and is rejected the same way.
                handleSearch(SearchType.WP, intent.getIntExtra(EXTRA_ID, -1));
            } else if (ACTION_GET_YP_DETAIL.equals(action)) {
                handleSearch(SearchType.YP, intent.getIntExtra(EXTRA_ID, -1));
            } else {
                // A null or unrecognised action still produces an event, unlike the other two
                // services, so listeners see the failure.
                logAndPostExceptionToEventBus(new IntentServiceMissingActionException("ACTION missing!"));
            }
        }
        Log.v(SERVICE_TAG, SERVICE_TAG + " STOPPED!");
    }

    /**
     * Exceptions other than IOException and RensavelApiException propagate and post no event.
     */
    private void handleSearch(SearchType searchType, int id) {
        try {
            // Checked before any network call, so a missing ID costs no request and ends the
            // handler after one error event.
            if (id == -1) {
                logAndPostExceptionToEventBus(new IntentServiceMissingExtraException("EXTRA_ID missing!"));
                return;
            }
            EventBus.getDefault().post(SearchAndDetailProcessor.getDetailById(searchType, id));
        } catch (IOException | RensavelApiException e) {
            logAndPostExceptionToEventBus(e);
        }
    }

    /**
     * Logs at error level with the stack trace and posts the same exception wrapped in
     * ErrorIsResult.
     */
    private void logAndPostExceptionToEventBus(Exception e) {
        Log.e(TAG, e.getMessage(), e);
        EventBus.getDefault().post(new ErrorIsResult(e));
    }

}
