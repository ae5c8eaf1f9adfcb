/*
 * Custom Android Application that sets up process-wide services and holds the search and detail
 * state that screens pass to each other. onCreate derives a debuggable flag from the manifest
 * flags and uses it to choose the test environment and to switch Crashlytics off. It then
 * initializes the Insert SDK with the Firebase push token and creates the single location manager.
 * The getters and setters are plain in-memory fields, shared by any component that casts its
 * application context to this class; nothing here persists them.
 */
package at.rensavel;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import at.rensavel.config.ConfigHelper;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.general.isResult.other.Location;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.util.RensavelLocationManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.iid.FirebaseInstanceId;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import sdk.insert.io.Insert;

public class RensavelApplication extends Application {

    private RensavelLocationManager mRensavelLocationManager = null;
    private SearchParams mSearchParams;
    private SearchCombinedIsResult mSearchCombinedIsResult;
    private DetailItem mDetailItem;
    private List<Location> mMultipleLocations;
    private LoadingProgressDialog mProgressDialog;
    private Integer mLastSelectedDetailId;
    private PageType mCurrentPageType;
    /**
     * Assigned in onCreate before handleDebugMode and startCrashlytics run, because both read it.
     */
    private boolean isDebuggable;

    public void setCurrentPageType(PageType type) {
        mCurrentPageType = type;
    }

    public SearchCombinedIsResult getSearchCombinedIsResult() {
        return mSearchCombinedIsResult;
    }

    public void setSearchCombinedIsResult(SearchCombinedIsResult searchCombinedIsResult) {
        this.mSearchCombinedIsResult = searchCombinedIsResult;
    }

    public SearchParams getSearchParams() {
        return mSearchParams;
    }

    public DetailItem getDetailItem() {
        return mDetailItem;
    }

    public void setDetailItem(DetailItem mDetailItem) {
        this.mDetailItem = mDetailItem;
    }

    public List<Location> getMultipleLocations() {
        return mMultipleLocations;
    }

    public void setMultipleLocations(List<Location> multipleLocations) {
        this.mMultipleLocations = multipleLocations;
    }

    public LoadingProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    public void setProgressDialog(LoadingProgressDialog progressDialog) {
        this.mProgressDialog = progressDialog;
    }

    public Integer getLastSelectedDetailId() {
        return mLastSelectedDetailId;
    }

    public void setLastSelectedDetailId(Integer mLastSelectedDetailId) {
        this.mLastSelectedDetailId = mLastSelectedDetailId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, ahead of onCreate, so classes from secondary dex files can
        // load by the time the rest of startup runs.
        super.attachBaseContext(base);
        //This is the Multidex initialization
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FLAG_DEBUGGABLE is a single bit. The mask is nonzero only in debuggable builds, giving
        // true there and false in release builds.
        this.isDebuggable =  (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        handleDebugMode();
        startCrashlytics();
        initInsert();
        // From the first screen on, the location manager asks for fixes (once permitted).
        getRensavelLocationManager(this);
    }

    private void initInsert() {
        String key = "INSERT_SDK_KEY_PLACEHOLDER";
        String appName = "INSERT_APP_ID_PLACEHOLDER";

        // The SDK is initialized before setPushId is handed the token fetched on the next line.
        Insert.initSDK(this, key, appName, null);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("initInsert.io", "set token");
        Insert.setPushId(refreshedToken);
    }

    private void handleDebugMode(){
        ConfigHelper.setEnvironmentToTest(isDebuggable);
    }

    /**
     * ANALYTICS: Crashlytics
     */
    private void startCrashlytics(){
        // disabled(isDebuggable) keeps crash reporting off in debuggable builds and on in release
        // builds.
        final Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(
                        new CrashlyticsCore.Builder()
                                .disabled(isDebuggable)
                                .build())
                .build();
        Fabric.with(this, crashlyticsKit);
    }

    /**
     * Creates the manager on the first call and returns that same instance afterwards. The context
     * from the first call is the one kept; from onCreate that is the application itself, and
     * contexts passed later are ignored.
     */
    public RensavelLocationManager getRensavelLocationManager(Context context) {
        if (mRensavelLocationManager == null) {
            mRensavelLocationManager = new RensavelLocationManager(context);
        }
        return mRensavelLocationManager;
    }

    public PageType getCurrentPageType() {
        // Until a page type is set, or after null is set, callers get YELLOW_PAGES, so this never
        // returns null.
        return mCurrentPageType == null ? PageType.YELLOW_PAGES : mCurrentPageType;
    }

    /**
     * Besides storing the params, attaches the search terms and whether coordinates were used as
     * Crashlytics keys for later crash reports. Passing null clears the stored params but leaves
     * the last keys as they were.
     */
    public void setSearchParams(SearchParams searchParams) {
        mSearchParams = searchParams;
        if (searchParams != null) {
            Crashlytics.setString("what_search", mSearchParams.getWhat());
            Crashlytics.setString("where_search", mSearchParams.getWhere());
            Crashlytics.setBool("used_currentLocation", mSearchParams.getCoords() != null);
        }
    }

}
