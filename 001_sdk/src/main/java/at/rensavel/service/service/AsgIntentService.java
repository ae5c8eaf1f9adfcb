/*
 * Runs autosuggest lookups on the IntentService worker thread and delivers the outcome through the
 * default EventBus. An intent carries one of two actions plus the term extra, and the action picks
 * WHAT or WHERE. The AsgIsResult is posted, or an ErrorIsResult on IOException. Intents with any
 * other action, or a null intent, post nothing.
 */
package at.rensavel.service.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.service.processor.AsgProcessor;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class AsgIntentService extends IntentService {

    private static final String SERVICE_TAG = AsgIntentService.class.getSimpleName();
    /**
     * The canonical class name prefixes the action and extra keys so they are unique to this
     * service.
     */
    private static final String PKG_NAME = AsgIntentService.class.getCanonicalName();

    // ACTION params
    public static final String ACTION_GET_WHAT_SUGGESTIONS = PKG_NAME + ".action.GET_WHAT_SUGGESTIONS";
    public static final String ACTION_GET_WHERE_SUGGESTIONS = PKG_NAME + ".action.GET_WHERE_SUGGESTIONS";

    public static final String EXTRA_TERM = PKG_NAME + ".extra.TERM";

    public AsgIntentService() {
        super(SERVICE_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(SERVICE_TAG, SERVICE_TAG + " STARTED!");
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_GET_WHAT_SUGGESTIONS.equals(action)) {
                // A missing extra yields a null term, and Retrofit then omits the q query rather
                // than failing.
                final String term = intent.getStringExtra(EXTRA_TERM);
                handleGetSuggestions(AsgType.WHAT, term);
            } else if (ACTION_GET_WHERE_SUGGESTIONS.equals(action)) {
                final String term = intent.getStringExtra(EXTRA_TERM);
                handleGetSuggestions(AsgType.WHERE, term);
            }
        }
        Log.v(SERVICE_TAG, SERVICE_TAG + " STOPPED!");
    }

    private void handleGetSuggestions(AsgType type, String term) { // WHERE, WHAT,...
        try {
            // Any type other than WHAT goes to the WHERE lookup.
            if (type.equals(AsgType.WHAT)) {
                EventBus.getDefault().post(AsgProcessor.getWhatSuggestions(term));
            } else {
                EventBus.getDefault().post(AsgProcessor.getWhereSuggestions(term));
            }
        } catch (IOException e) {
            // Only IOException becomes an event; a runtime exception escapes onHandleIntent and
            // nothing is posted.
            EventBus.getDefault().post(new ErrorIsResult(e));
        }
    }
}
