package at.rensavel.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.rensavel.R;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;

import java.net.SocketTimeoutException;

/**
 * Turns the ErrorIsResult of a search or detail request into what the user sees: the loading
 * dialog goes away; a timed-out request can be sent again, any other error is reported.
 */
public class ErrorUtils {

    private static final String TAG = ErrorUtils.class.getSimpleName();

    /**
     * After a failed search from the start page or the search form. Dialog and params may be null;
     * without params there is nothing to send again.
     */
    public static void handleSocketTimeoutExceptionFromStartAndSearch(final Activity activity, Exception e,
                                                                      final LoadingProgressDialog dialog, final SearchParams params) {
        handle(activity, e, dialog, params == null ? null : new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.show();
                }
                IntentServiceHelper.search(activity, params);
            }
        });
    }

    /**
     * After a failed detail request; the id is the entry that was requested (null: no retry).
     */
    public static void handleSocketTimeoutExceptionFromDetailActivity(final Activity activity, Exception e,
                                                                      final LoadingProgressDialog dialog, final SearchType searchType, final Integer id) {
        handle(activity, e, dialog, id == null ? null : new Runnable() {
            @Override
            public void run() {
                IntentServiceHelper.detail(activity, searchType, id, dialog);
            }
        });
    }

    private static void handle(Activity activity, Exception e, LoadingProgressDialog dialog, final Runnable retry) {
        Log.e(TAG, "request failed", e);
        if (dialog != null) {
            dialog.hide();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (retry != null && isTimeout(e)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_timeout_title)
                    .setMessage(R.string.error_timeout_message)
                    .setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            retry.run();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
        } else {
            Toast.makeText(activity, R.string.error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The request timed out, also when the timeout is the cause of another exception.
     */
    private static boolean isTimeout(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                return true;
            }
        }
        return false;
    }
}
