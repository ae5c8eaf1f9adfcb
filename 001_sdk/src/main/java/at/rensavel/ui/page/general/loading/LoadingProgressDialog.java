/*
 * Shows a full-screen loading dialog that dims what lies behind it to 80 percent and animates a
 * rolling list of surnames while visible. show() starts a background AsyncTask that publishes a
 * start index every 50 ms. onProgressUpdate then fills three text views with consecutive names and
 * an indicator with the middle name's first letter. dismiss(), hide() and detachment from the
 * window each cancel the task held in mProgressTask.
 */
package at.rensavel.ui.page.general.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import at.rensavel.rensavel.R;

public class LoadingProgressDialog extends ProgressDialog {

    /**
     * Loaded in onCreate from the surnames array resource and read by both the background loop and
     * the UI updates.
     */
    private String[] mSurname = null;
    private AsyncTask mProgressTask = null;

    public LoadingProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Value ranges from 0.0 (no dim) to 1.0 (fully opaque)
        lp.dimAmount = 0.80f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        mSurname = getContext().getResources().getStringArray(R.array.surnames);
    }

    @Override
    public void show() {
    	// super.show() must come first. On first display it runs onCreate, so mSurname and the
    	// views looked up by the task's field initialisers exist before startProgressTask builds
    	// the task.
    	super.show();
        startProgressTask();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopProgressTask();
    }

    @Override
    public void hide() {
        super.hide();
        stopProgressTask();
    }

    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();

        // Cancelling here too stops the loop when the window goes away without dismiss() or
        // hide().
        stopProgressTask();
    }

    private void startProgressTask() {
        // Cycles through the surnames, showing three at a time together with the initial of the middle one
        mProgressTask = new AsyncTask<Object, Integer, String>() {
            final TextView charIndicator = (TextView) findViewById(R.id.charIndicator);

            final TextView surname1 = (TextView) findViewById(R.id.surname1);
            final TextView surname2 = (TextView) findViewById(R.id.surname2);
            final TextView surname3 = (TextView) findViewById(R.id.surname3);

            @Override
            protected String doInBackground(Object... params) {
                try {
                    // The window start runs from 0 to length - 4 and then wraps. With 10 names, x
                    // goes 0..6, is reset to 0 at 6, and the loop's x++ makes the next index 1.
                    // With three or fewer names the loop never runs; with five or more it ends
                    // only through interruption or an exception.
                    for (int x = 0; x < mSurname.length - 3; x++) {
                        publishProgress(x);
                        if (x == mSurname.length - 4) {
                            x = 0;
                        }

                        // The 50 ms pause sets the animation pace and is where cancel(true)
                        // interrupts the thread, ending in the InterruptedException branch.
                        Thread.sleep(50);
                    }
                } catch (InterruptedException ie) {
                    Log.w("LoadingProgressDialog", "Thread.sleep interrupted. ");

                } catch (Exception e) {
                    Log.w("LoadingProgressDialog", "Exception: " + e.getMessage(), e);
                }
                return "DONE..";
            }

            @Override
            protected void onProgressUpdate(Integer... indizes) {
                // Runs on the UI thread. i never exceeds length - 4, so i + 2 stays inside the
                // array.
                int i = indizes[0];
                surname1.setText(mSurname[i]);
                surname2.setText(mSurname[i+1]);
                surname3.setText(mSurname[i+2]);

                charIndicator.setText(mSurname[i+1].charAt(0) + "");
            }
        };
        mProgressTask.execute();
    }

    private void stopProgressTask() {
        if (mProgressTask != null) {
            // The parameter mayInterruptIfRunning will cause the doInBackground(...) thread to be in an
            // InterruptedException.
            mProgressTask.cancel(true);
            // Cleared so that a repeated stop is a no-op and the next show() builds a fresh task,
            // since an AsyncTask can execute only once.
            mProgressTask = null;
        }
    }
}
