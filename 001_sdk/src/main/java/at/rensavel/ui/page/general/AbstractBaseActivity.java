package at.rensavel.ui.page.general;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.cia.CIASettingsActivity;
import at.rensavel.ui.page.emergency.EmergencyNumberActivity;
import at.rensavel.ui.page.general.map.MapFragment;
import at.rensavel.ui.page.help.HelpAndInfoActivity;
import at.rensavel.ui.page.help.TutorialsHandler;
import at.rensavel.ui.page.help.VersionAndVersionCodeDialogFragment;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.page.start.StartActivity;
import at.rensavel.ui.routing.Routing;
import at.rensavel.util.IntentUtils;
import at.rensavel.util.PagesHelper;

import com.telrato.android.CiaSDK;

/**
 * Sets up the shared layout, drawer and toolbar, then lets subclasses fill content, app bar and
 * toolbar through the abstract hooks.
 */
public abstract class AbstractBaseActivity
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    protected Context mContext;
    protected RensavelApplication mRensavelApplication;
    protected Menu mOptionsMenu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must be a RensavelApplication or this cast throws. mContext is the
        // application context, not the activity.
        mRensavelApplication = (RensavelApplication) getApplicationContext();
        mContext = getApplicationContext();

        // Must run before the layout is inflated so vector resources in it resolve.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // activity_main must contain toolbar, drawer_layout, nav_view, content_main and
        // app_bar_container, and the toolbar must contain hbdlogo. None of these lookups is
        // null-checked.
        DataBindingUtil.setContentView(this, R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // SDK_INT above 22 means API 23 and up. On those devices the settings group is hidden and
        // CiaSDK is disabled on every launch.
        if (Build.VERSION.SDK_INT > 22) {
            MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_settings_group);
            menuItem.setVisible(false);

            //Disable the CIA SDK for Android M and above
            CiaSDK.setEnabled(getApplicationContext(), false);

        } else {
            // The flag defaults to true, so on API 22 and below the disable check runs on the
            // first launch only. After that the flag is cleared on every launch.
            if (RensavelPreferences.isFirstLaunchIn10_0_5(getApplicationContext())) {
                if (CiaSDK.getEnabled(getApplicationContext())) {
                    //Disable the CIA SDK for users who kept enabled CIA settings from a version before 10.0.5
                    CiaSDK.setEnabled(getApplicationContext(), false);
                }
            }

            //Set flag (first_launch_in_10_0_5) to false if its true
            RensavelPreferences.setIsFirstLaunchIn10_0_5(getApplicationContext(), false);
        }

        // Hooks run in this order: content, then app bar, then toolbar. All run before the logo
        // listener and the first-launch logic.
        setContentMain((ViewGroup) findViewById(R.id.content_main));
        setAppBar((ViewGroup) findViewById(R.id.app_bar_container));
        setToolbar(toolbar);


        // long press/touch on logo gives version numbers
        View logo = toolbar.findViewById(R.id.hbdlogo);
        // Long-press detection: any event other than UP or CANCEL marks the press as held. A check 7 s
        // later shows the version dialog if the last event seen was still not UP or CANCEL. mAlreadyStarted allows
        // only one pending check at a time.
        logo.setOnTouchListener(new View.OnTouchListener() {
            private boolean mButtonDown = false;
            private boolean mAlreadyStarted = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mButtonDown = (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL);

                // if a long press, then show version codes
                if (mButtonDown && !mAlreadyStarted) {

                    mAlreadyStarted = true;

                    // we need a background trigger to increase the chance that it is a longclick
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // is this really a long click ?
                            if (mButtonDown) {
                                DialogFragment frag = new VersionAndVersionCodeDialogFragment();
                                frag.show(getSupportFragmentManager(), frag.getTag());

                                mButtonDown = false; // click was eaten , now.
                            }

                            mAlreadyStarted = false; //end process
                        }
                    }, 7 * 1000); // 7 sec to wait for long-click
                }

                // Consumes every touch on the logo.
                return true;
            }
        });

        //Popup Logic for ONBOARDING and TelratoOptIn
        boolean isAppFirstLaunch = RensavelPreferences.isFirstLaunch(this),
                showOnboardingView = (!RensavelPreferences.isOnboardingViewDone(this));

        if (isAppFirstLaunch) {
            CIASettingsActivity.initCIASdk(this);
        }

        TutorialsHandler.showOnboardingView(this, isAppFirstLaunch, showOnboardingView);
        // Flags are written only after the onboarding decision, so a first launch is seen as first
        // exactly once.
        if (isAppFirstLaunch) RensavelPreferences.setIsFirstLaunch(this, false);
        if (showOnboardingView) RensavelPreferences.setIsOnboardingViewDone(this, true);

        // set up the UI related to the environment
        PagesHelper.setUIRelatedToEnvironment(this);
    }

    public abstract void setToolbar(Toolbar toolbarContainer);

    public abstract void setAppBar(ViewGroup appbarContainer);

    public abstract void setContentMain(ViewGroup contentMainContainer);

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Kept so subclasses can change items later. It stays null until the menu is created.
        mOptionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PageType pageType = ((RensavelApplication) getApplicationContext()).getCurrentPageType();
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_search:
                Routing.startSearchActivity(this, null);
                break;
            case R.id.menu_showmap:
                MapFragment.showMapView(this);
                AnalyticsFacade.sendMapSearch(this, pageType);
                break;
            case R.id.menu_showlist:
                // start ResultsActivity
                startActivity(
                        new Intent(this, ResultsActivity.class)
                );
                break;

        }
        // super still runs for handled items, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {

            case R.id.nav_homepage:
                startActivity(new Intent(this, StartActivity.class));
                break;

            case R.id.nav_searchYpWp:
                startActivity(new Intent(this, ResultsActivity.class));
                break;

            case R.id.nav_emergency:
                startActivity(new Intent(this, EmergencyNumberActivity.class));
                break;

            case R.id.nav_help:
                startActivity(new Intent(this, HelpAndInfoActivity.class));
                break;

            case R.id.nav_feedback:
                IntentUtils.openBrowser(this, "http://www.directory.example/unternehmen/kontakt/");
                break;

            case R.id.nav_cia_settings:
                startActivity(new Intent(this, CIASettingsActivity.class));
                break;

            default:
                break;
        }

        // Sent for every drawer item, including unmatched ones. The item title must not be null.
        AnalyticsFacade.sendMenuClick(this, "menu " + item.getTitle().toString());

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
