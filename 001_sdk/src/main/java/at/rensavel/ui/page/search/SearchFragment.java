/*
 * Builds the search form with 'what' and 'where' autocomplete fields, a GPS switch, a start button
 * and a list of past searches. Typing in a field asks IntentServiceHelper for suggestions, and the
 * answers come back over EventBus as AsgIsResult events, which become the field's adapter.
 * Starting a search checks 'what', chooses between the current location and the typed 'where',
 * records history and starts a service search. The combined result then opens either a location
 * chooser or ResultsActivity, and errors go to ErrorUtils. EventBus registration and the history
 * DAO are both tied to the onResume/onPause window. Two one-shot flags stop programmatic setText
 * calls from requesting suggestions.
 */
package at.rensavel.ui.page.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.AsgIsResult;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.general.connection.ConnectionCheck;
import at.rensavel.ui.page.general.connection.ConnectionMissingDialogFragment;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.help.PermissionCenterDialogFragment;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.page.search.adapter.AutoSuggestAdapter;
import at.rensavel.ui.page.search.adapter.HistoryCursorAdapter;
import at.rensavel.ui.page.search.database.SearchHistoryDao;
import at.rensavel.ui.page.search.other.MultipleLocationsFragment;
import at.rensavel.util.ErrorUtils;
import at.rensavel.util.RensavelLocationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends Fragment {

    private static final String TAG = SearchFragment.class.getSimpleName();

    private Context mContext;

    /**
     * Search term from the SearchActivity.EXTRA_WHAT intent extra, or null; when present it wins
     * over the saved 'what' during prefill.
     */
    private String mExtraWhat;

    private AutoCompleteTextView mAcTvWhat;
    private AutoCompleteTextView mAcTvWhere;
    private TextInputLayout mTilWhat;
    private TextInputLayout mTilWhere;
    private Switch mSwGps;
    private TextView mTvStartSearch;

    private LinearLayout mLlHistory;
    private TextView mTvHistoryTitle;
    private ListView mLvHistory;
    /**
     * Cursor adapter over the history table; its cursor is replaced through
     * getFreshCursorAndCheckVisibility after every change.
     */
    private HistoryCursorAdapter mHistoryCursorAdapter;
    /**
     * Opened in onResume and closed in onPause, so history reads and writes belong in that window.
     */
    private SearchHistoryDao mHistoryDao;

    private RensavelApplication mRensavelApplication;

    /**
     * Created anew for each search that passes the connection check; the result handlers hide or
     * dismiss it, or hand it to the application or ErrorUtils.
     */
    private LoadingProgressDialog mProgressDialog;
    /**
     * Params of the last search sent to the service, kept so the error handler can pass them to
     * ErrorUtils.
     */
    private SearchParams mLastSearchParams;


    /**
     * Set just before a programmatic setText; the next non-empty change to the field clears it
     * instead of requesting suggestions.
     */
    private boolean mPreventAsgWhatOneTime = false;
    /**
     * Same one-shot rule for 'where'; openCloseWhereView also reads and clears it to skip focusing
     * the field.
     */
    private boolean mPreventAsgWhereOneTime = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Kept for the fragment's lifetime and used by every listener, dialog and service call
        // below.
        mContext = getContext();
        mRensavelApplication = (RensavelApplication) mContext.getApplicationContext();

        mTilWhat = (TextInputLayout) rootView.findViewById(R.id.til_search_what);
        mTilWhere = (TextInputLayout) rootView.findViewById(R.id.til_search_where);
        mAcTvWhat = (AutoCompleteTextView) rootView.findViewById(R.id.actv_search_what);
        mAcTvWhere = (AutoCompleteTextView) rootView.findViewById(R.id.actv_search_where);
        mSwGps = (Switch) rootView.findViewById(R.id.near_my_location_switch);
        mTvStartSearch = (TextView) rootView.findViewById(R.id.tv_search_start);
        mLlHistory = (LinearLayout) rootView.findViewById(R.id.ll_search_history_container);
        mTvHistoryTitle = (TextView) rootView.findViewById(R.id.tv_search_history_title);
        mLvHistory = (ListView) rootView.findViewById(R.id.lv_search_history_list);


        // Needs mContext and the history views found above, so it must follow the findViewById
        // calls.
        initSearchHistory();

        Intent intent = getActivity().getIntent();
        mExtraWhat = intent.getStringExtra(SearchActivity.EXTRA_WHAT);
        if (mExtraWhat != null) {
            mAcTvWhat.setText(mExtraWhat);
        }
        // Runs after the extra is applied: saved SearchParams from the application fill the form,
        // but the extra's 'what' stays.
        initSearchForm();

        return rootView;
    }

    /**
     * Wires the key, touch, text and switch listeners first, so the prefill at the end already
     * runs through them.
     */
    private void initSearchForm() {

        // Shared by both fields: releasing Enter starts the search, and every other key event
        // returns false so the field handles it as usual.
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled;

                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    validateFieldsAndStartSearch();
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            }
        };
        mAcTvWhat.setOnKeyListener(keyListener);
        mAcTvWhere.setOnKeyListener(keyListener);


        // WHAT search input field
        // set delete icon
        mAcTvWhat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable, the clear icon. A release whose x lies within the
                // icon's width from the right edge clears the text; for example, with width 600
                // and a 48px icon, x >= 552 clears. Returning false keeps normal touch handling.
                if (mAcTvWhat.getCompoundDrawables()[2] != null
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (mAcTvWhat.getWidth() - mAcTvWhat
                            .getCompoundDrawables()[2].getBounds().width())) {
                        mAcTvWhat.setText("");
                    }
                }
                return false;
            }
        });
        // listener for change event
        mAcTvWhat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text clears any 'what' error and shows the clear icon, then either
                // consumes the one-shot flag or requests suggestions; empty text only hides the
                // icon.
                if (s.length() > 0) {
                    removeErrorAndShowHideClearIcon(mTilWhat, mAcTvWhat, true);

                    if (mPreventAsgWhatOneTime) {
                        mPreventAsgWhatOneTime = false;
                    } else {
                        fillAutoSuggestList(mAcTvWhat);
                    }
                } else {
                    showClearIconOnAcTv(mAcTvWhat, false);
                }
            }
        });


        // WHERE search input field
        // set delete icon
        mAcTvWhere.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAcTvWhere.getCompoundDrawables()[2] != null
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    Rect bounds = mAcTvWhere
                            .getCompoundDrawables()[2].getBounds();
                    if (event.getX() >= (mAcTvWhere.getWidth()
                            - bounds.width())) {
                        mAcTvWhere.setText("");
                    }
                }
                return false;
            }
        });
        // listener for change event
        mAcTvWhere.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // The flag is consumed by the next non-empty change, which then skips
                    // suggestions, the surroundings check and error clearing.
                    if (mPreventAsgWhereOneTime) {
                        mPreventAsgWhereOneTime = false;
                    } else {

                        // switch 'where' off and GPS on when the surroundings entry was chosen
                        if (mContext.getString(R.string.search_in_surroundings).equals(s.toString())) {
                            // Clearing the text runs this watcher again through the empty branch,
                            // and setChecked(true) fires the switch listener, which hides the
                            // 'where' field.
                            mAcTvWhere.setText("");
                            showClearIconOnAcTv(mAcTvWhere, false);
                            mSwGps.setChecked(true);
                            mAcTvWhat.requestFocus();
                        } else {
                            showClearIconOnAcTv(mAcTvWhere, true);
                            fillAutoSuggestList(mAcTvWhere);
                            removeErrorAndShowHideClearIcon(mTilWhere, mAcTvWhere, true);
                        }
                    }
                } else {
                    showClearIconOnAcTv(mAcTvWhere, false);

                }
            }
        });


        // GPS switch
        mSwGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                openCloseWhereView();
            }
        });



        // start search
        mTvStartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFieldsAndStartSearch();
            }
        });

        // prefill searchform with last search params
        SearchParams params = mRensavelApplication.getSearchParams();
        // A 'what' from the intent (a branch tile) stays; the rest comes from the saved search.
        if (params != null) {

            // Consumed by the setText below when that text is non-empty; if it is empty, the flag
            // stays set until the next non-empty change.
            mPreventAsgWhatOneTime = true;
            mAcTvWhat.setText(mExtraWhat != null ? mExtraWhat : params.getWhat());

            // no 'where' given -> near current location -> turn on gps switch
            mPreventAsgWhereOneTime = true;
            // setChecked fires the listener only on a real state change, and openCloseWhereView
            // then clears the 'where' flag. Whether it or the setText that follows consumes the
            // flag therefore depends on the switch's previous state.
            if (params.getWhere() == null) {
                mSwGps.setChecked(true);
            } else {
                mSwGps.setChecked(false);
                mAcTvWhere.setText(params.getWhere());
            }

        }
    }

    /**
     * Disabling the error as well as nulling it removes the error view from the TextInputLayout,
     * not just its text.
     */
    private void removeErrorAndShowHideClearIcon(TextInputLayout til, AutoCompleteTextView acTv, boolean showClearIcon) {
        til.setError(null);
        til.setErrorEnabled(false);
        showClearIconOnAcTv(acTv, showClearIcon);
    }

    /**
     * Only the right drawable is set, which is the slot the touch listeners test to detect taps on
     * the clear icon.
     */
    private void showClearIconOnAcTv(AutoCompleteTextView acTv, boolean showClearIcon) {
        if (showClearIcon) {
            acTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_dark_grey, 0);
        } else {
            acTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Checked means "near my location": the 'where' field is disabled and gone. Unchecked shows it
     * and focuses it, unless the one-shot flag is set; the else branch clears the flag in both of
     * those cases.
     */
    private void openCloseWhereView() {
        boolean isChecked = mSwGps.isChecked();

        mAcTvWhere.setEnabled(!isChecked);
        mAcTvWhere.setVisibility((isChecked) ? View.GONE : View.VISIBLE);

        if (!isChecked && !mPreventAsgWhereOneTime) {
            mAcTvWhere.requestFocus();
        }else{
            mPreventAsgWhereOneTime = false;
        }
    }

    /**
     * Creates the DAO and fills the list adapter, which also receives the DAO and this fragment.
     * The title click offers a confirmed delete-all.
     */
    private void initSearchHistory() {
        try {
            mHistoryDao = new SearchHistoryDao(mContext);
        } catch (SQLException ex) {
        }


        // fills view with fresh data and controls visibility
        mHistoryCursorAdapter = new HistoryCursorAdapter(mContext, getFreshCursorAndCheckVisibility(), 0, mHistoryDao, this);
        mLvHistory.setAdapter(mHistoryCursorAdapter);


        // delete-all history after click on title
        mTvHistoryTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.search_delete_all_title)
                       .setMessage(R.string.search_delete_all_msg)
                       .setNegativeButton(R.string.btn_cancel, null)
                       .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int i) {

                               mHistoryDao.deleteAll();
                               // After deleteAll the fresh cursor has no rows, so the helper also
                               // hides the whole history container.
                               mHistoryCursorAdapter.changeCursor(getFreshCursorAndCheckVisibility());

                           }
                       }).show();
            }
        });


    }


    /**
     * Registers for EventBus here so suggestion, result and error events reach the handlers only
     * while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // EventBus listener
        EventBus.getDefault().register(this);


        // gets fresh data and controls visibility
        mHistoryDao.open();
        // The DAO was closed in onPause, so it is reopened first, and the cursor is reloaded to
        // pick up searches added meanwhile.
        mHistoryCursorAdapter.changeCursor(getFreshCursorAndCheckVisibility());
        // Scrolls the history list back to its first entry.
        mLvHistory.setSelectionAfterHeaderView();


        AnalyticsFacade.sendOpenedSearchView(getActivity());
    }

    /**
     * get fresh data from db and check visibility
     */
    private Cursor getFreshCursorAndCheckVisibility() {
        Cursor cursor = mHistoryDao.getCursorForGetAll();
        // The history container shows only when at least one entry exists.
        mLlHistory.setVisibility((cursor.getCount() > 0) ? View.VISIBLE : View.GONE);
        return cursor;
    }

    @Override
    public void onPause() {
        // Closes the DAO and unregisters from EventBus. Events posted while paused are not
        // delivered to this fragment.
        mHistoryDao.close();
        super.onPause();
        // EventBus listener
        EventBus.getDefault().unregister(this);
    }


    /**
     * Checks termLength and calls Intent-Service in order to get suggestions
     *
     * @param acTv instance of {@link AutoCompleteTextView} which should be filled with
     *             suggestions
     */
    private void fillAutoSuggestList(AutoCompleteTextView acTv) {

        // enoughToFilter is true once the text length reaches the view's completion threshold;
        // shorter input requests nothing.
        if (acTv.enoughToFilter()) {
            String q = acTv.getText().toString();
            Log.d(TAG, "search term: " + q + ", length: " + q.length());

            // Chooses the suggestion type by which field was passed, so the result can be routed
            // back in handleIsResult.
            AsgType type = (acTv.equals(mAcTvWhat)) ? AsgType.WHAT : AsgType.WHERE;
            IntentServiceHelper.getSuggestions(mContext, type, q);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(AsgIsResult asgResult) {

        // Every type other than WHAT goes to the 'where' field. Each answer replaces the field's
        // adapter and passes along the query it was made for.
        if (AsgType.WHAT.equals(asgResult.getType())) {
            mAcTvWhat.setAdapter(new AutoSuggestAdapter(mContext,
                    R.layout.asg_item,
                    asgResult.getSuggestions(),
                    asgResult.getQuery()));
        } else {
            mAcTvWhere.setAdapter(new AutoSuggestAdapter(mContext,
                    R.layout.asg_item,
                    asgResult.getSuggestions(),
                    asgResult.getQuery()));
        }
    }

    /**
     * Handle everything that needs to be done before starting a search
     * Checks if What-field is not empty and prepares location-part
     */
    private void validateFieldsAndStartSearch() {

        // Only 'what' is validated. With the GPS switch on, 'where' is ignored and sent as null.
        boolean noValidationError = true;

        // check if what-field has a valid entry
        if (!mAcTvWhat.enoughToFilter()) {
            mTilWhat.setError(getString(R.string.search_form_error_what));
            mTilWhat.requestFocus();
            noValidationError = false;
        }

        if (noValidationError) {

            String s = mAcTvWhere.getText().toString();
            // For example, with GPS off and 'where' "Graz", this calls
            // prepareParamsAndSearch(what, "Graz"); with GPS on, it calls
            // prepareParamsAndSearch(what, null).
            prepareParamsAndSearch(mAcTvWhat.getText().toString(),
                    (mSwGps.isChecked()) ? null : s);
        }

    }


    /**
     * Prepares the {@link SearchParams} depending on whether the GPS switch
     * is on and a 'where' value is given, then starts the search
     */
    public void prepareParamsAndSearch(@NonNull String what, @Nullable String where) {

        // set fields
        mPreventAsgWhereOneTime = true;
        // Both flags are raised so that writing the values back into the fields does not request
        // suggestions.
        mPreventAsgWhatOneTime = true;
        mAcTvWhat.setText(what);
        mAcTvWhere.setText(where);
        // A null 'where' forces the switch on, so after this a null 'where' always means a
        // location search.
        if (where == null && !mSwGps.isChecked()) {
            mSwGps.setChecked(true);
        }

        // build searchParams object
        if (mSwGps.isChecked() && where == null) {
            mSwGps.setChecked(true);
            RensavelLocationManager locationManager = mRensavelApplication.getRensavelLocationManager(getActivity());

            //check if gps is enabled and current location can be obtained
            if (locationManager.isGpsAvailable(getActivity()) && locationManager.getCurrentLocation() != null) {
                search(new SearchParams(what, locationManager.getCurrentLocation()));
            } else {
                // ask the user to enable location-service
                DialogFragment df = new PermissionCenterDialogFragment();
                df.show(getActivity().getSupportFragmentManager(), df.getTag());

            }
        } else {
            mSwGps.setChecked(false);
            search(new SearchParams(what, where));
        }
    }

    /**
     * Without a connection, only the dialog is shown, and no history entry or mLastSearchParams
     * update is made. Otherwise the history entry is written before the service call, whatever the
     * search returns.
     */
    private void search(SearchParams params) {
        // check connectivity
        if (!ConnectionCheck.connectionAvailable(mContext)) {
            // ask the user to enable a network connection
            ConnectionMissingDialogFragment cm = new ConnectionMissingDialogFragment();
            cm.show(((FragmentActivity) mContext).getSupportFragmentManager(), cm.getTag());

        } else {
            mProgressDialog = new LoadingProgressDialog(mContext);
            mProgressDialog.show();

            // add history entry
            mHistoryDao.createOrUpdateSearchTermAndTrimOldSearchTerms(params);
            mLastSearchParams = params;
            // start Intent-Service to search for data
            IntentServiceHelper.search(mContext, params);
        }
    }


    /**
     * Combined result which handles a What is search with additional Where-Fields
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(SearchCombinedIsResult combinedResult) {

        // Hidden rather than dismissed, because on the multiple-locations path the same dialog is
        // handed to the application for the chooser to use.
        mProgressDialog.hide();

        // save searchParams
        mRensavelApplication.setSearchParams(combinedResult.getParams());

        // check, whether multiple locations were returned
        if (combinedResult.getMultipleLocations() != null) {

            // set data in application instance
            mRensavelApplication.setMultipleLocations(combinedResult.getMultipleLocations());
            mRensavelApplication.setProgressDialog(mProgressDialog);
            // let the user choose one of the locations
            MultipleLocationsFragment dialogFragment = new MultipleLocationsFragment();
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getTag());

        } else {
            Log.d(TAG, "GOT something for " + combinedResult.getParams().getWhat());
            // The single-result path ends the dialog here, and ResultsActivity reads the combined
            // result from the application.
            mProgressDialog.dismiss();
            mRensavelApplication.setSearchCombinedIsResult(combinedResult);
            mContext.startActivity(new Intent(mContext, ResultsActivity.class));
        }


    }

    /**
     * handle error events from IS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(ErrorIsResult errorIsResult) {
        Exception e = errorIsResult.getException();
        // ErrorUtils gets the progress dialog and the last search params along with the exception,
        // so it can deal with both after a socket timeout.
        ErrorUtils.handleSocketTimeoutExceptionFromStartAndSearch(getActivity(), e, mProgressDialog, mLastSearchParams);
    }

}
