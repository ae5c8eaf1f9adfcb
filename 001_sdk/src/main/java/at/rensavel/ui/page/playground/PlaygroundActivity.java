/*
 * Test screen for the search services. It switches to the TEST environment, sends autocomplete,
 * search and detail requests through IntentServiceHelper, and shows the answers, which come back
 * as EventBus events. Handlers run on the main thread and receive results only between onResume
 * and onPause, while the activity is registered. A detail result opens DetailActivity, search
 * results are printed as plain text, and errors show a snackbar.
 */
package at.rensavel.ui.page.playground;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.rensavel.RensavelApplication;
import at.rensavel.config.ConfigHelper;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.general.isResult.AsgIsResult;
import at.rensavel.model.general.isResult.DetailIsResult;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.general.isResult.SearchWpIsResult;
import at.rensavel.model.general.isResult.SearchYpIsResult;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.detail.DetailActivity;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.search.adapter.AutoSuggestAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaygroundActivity extends AppCompatActivity {
    private static final String TAG = PlaygroundActivity.class.getSimpleName();

    AutoCompleteTextView mAcTv;
    private TextView mTvResult;
    private ToggleButton mTb;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground);

        // The application context is passed to every service request and used for the
        // DetailActivity intent.
        mContext = getApplicationContext();

        /* env */
        ConfigHelper.setEnvironment(ConfigHelper.RensavelEnvironment.TEST);

        /* WHAT/WHERE-------------------------------------------------------------------------------------------
        Selection if Suggestions are for WHAT or WHERE
        0 = WHAT, 1 = WHERE
        */
        mTb = (ToggleButton) findViewById(R.id.toggleButton);

        /* DETAIL------------------------------------------------------------------------------------------------
        Buttontest method for testing the detail
        */
        Button mBtnSearch = (Button) findViewById(R.id.btnSearch);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the detail of a fixed WP entry; the progress dialog gets the activity
                // itself rather than the application context.
                IntentServiceHelper.detail(PlaygroundActivity.this.mContext, SearchType.WP, 20120696, new LoadingProgressDialog(PlaygroundActivity.this));
            }
        });
        // Sends the same detail request once at creation, without a button press. Its result is
        // handled only if it arrives after onResume has registered the activity.
        IntentServiceHelper.detail(mContext, SearchType.WP, 20120696, new LoadingProgressDialog(this));


        /* AUTOCOMPLETE------------------------------------------------------------------------------------------------
        // Instantiate the AutoCompleteTextView object */
        mAcTv = (AutoCompleteTextView) findViewById(R.id.actv_pg_what);

        // Autocomplete: on every non-empty input, requests WHAT or WHERE suggestions depending on the toggle;
        // the results arrive via the EventBus in handleIsResult
        mAcTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, for example after clearing the field, sends no request.
                if (s.length() > 0) {
                    // Checked means WHERE suggestions, unchecked means WHAT.
                    if (PlaygroundActivity.this.mTb.isChecked()) {
                        IntentServiceHelper.getSuggestions(PlaygroundActivity.this.mContext, AsgType.WHERE, s.toString());
                    } else {
                        IntentServiceHelper.getSuggestions(PlaygroundActivity.this.mContext, AsgType.WHAT, s.toString());
                    }
                }
            }
        });


        /* RESULTS------------------------------------------------------------------------------------------------*/
        mTvResult = (TextView) findViewById(R.id.tvResult);

        mAcTv.setOnKeyListener(new View.OnKeyListener() {
            // Only the key-up of Enter starts a search and is consumed. The Enter key-down and all
            // other keys return false and keep their default handling.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    search();
                    return true;
                } else return false;
            }
        });

    }  /* end onCreate */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDetailIsResult(DetailIsResult detailIsResult) {
        // Ignores a missing item; the item is handed over through the application object rather
        // than through the intent.
        if ((detailIsResult != null) && (detailIsResult.getDetailItem() != null)) {
            ((RensavelApplication) getApplicationContext()).setDetailItem(detailIsResult.getDetailItem());
            startActivity(new Intent(mContext, DetailActivity.class));
        }
    }

    private void search() {
        // Clears the old output first. The query is the typed text, and the second argument is a
        // fixed string.
        mTvResult.setText("");
        SearchParams searchParams = new SearchParams(mAcTv.getText().toString(), "1130");
        IntentServiceHelper.search(mContext, searchParams);
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the register call in onResume; registering twice without
        // it would make EventBus throw.
        super.onPause();
        // Unregister from the EventBus so that we don't receive results anymore
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register with the EventBus
        EventBus.getDefault().register(this);
    }

    // Retrieve the autocomplete suggestions
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(AsgIsResult isr) {
        // A fresh adapter is set for each result, replacing the previous suggestions; the query is
        // passed along with them.
        mAcTv.setAdapter(new AutoSuggestAdapter(mContext, R.layout.asg_item, isr.getSuggestions(), isr.getQuery()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResultCombined(SearchCombinedIsResult combinedIsResult) {
        // Prints WP persons first, then a separator, then YP entries. For example, one person A
        // and one company B without ad type give "- A", the separator lines and "- (normal) B".
        String result = "";
        for (SearchListItem sli : combinedIsResult.getSearchWpIsResult().getPersons()) {
            result += "- " + sli.getName() + "\n";
        }
        result += "-------------------\nYELLOW PAGES \n";
        for (SearchListItem sli : combinedIsResult.getSearchYpIsResult().getAdsAndCompanies()) {
            String type = "normal";
            if (sli.getAdType() != null) {
                type = sli.getAdType().toString();
            }
            result += "- (" + type + ") " + sli.getName() + "\n";
        }
        mTvResult.setText(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResultWp(SearchWpIsResult wpIsResult) {
        // Persons get the prefix "p " here and companies get "c " in the YP handler; each call
        // replaces the whole text.
        String result = "";
        for (SearchListItem sli : wpIsResult.getPersons()) {
            result += "p " + sli.getName() + "\n";
        }
        mTvResult.setText(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResultYp(SearchYpIsResult ypIsResult) {
        String result = "";
        for (SearchListItem company : ypIsResult.getAdsAndCompanies()) {
            result += "c " + company.getName() + "\n";
        }
        mTvResult.setText(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsError(ErrorIsResult errorResult) {
        // Logs the stack trace and names the exception class in a long snackbar.
        errorResult.getException().printStackTrace();
        Snackbar.make(findViewById(R.id.activity_playground), "Something went wrong! "+errorResult.getException().getClass().getName(), Snackbar.LENGTH_LONG).show();
    }

}
