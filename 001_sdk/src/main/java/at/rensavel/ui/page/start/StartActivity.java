/*
 * Builds the start screen by filling the container hooks of AbstractBaseActivity. The content area
 * gets a StartFragment, the app bar gets the homepage app bar layout whose search field opens the
 * search page, and the toolbar hook is left empty. On API levels above 16, the menu's search item
 * is tied to the app bar offset, so it shows only once the collapsing bar is mostly scrolled away.
 */
package at.rensavel.ui.page.start;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentHomepageAppbarBinding;
import at.rensavel.ui.page.general.AbstractBaseActivity;
import at.rensavel.ui.routing.Routing;

/**
 * Uses "Collapsing Toolbar" to show the search item in the ActionBar when user scrolls down.
 */
public class StartActivity extends AbstractBaseActivity {

    @Override
    public void setContentMain(ViewGroup contentContainer) {
        Fragment frag = new StartFragment();
        // replace() removes any fragment already in the container, so a repeated call does not
        // stack them; the tag passed is null because the fragment has not been added yet.
        getSupportFragmentManager().beginTransaction().replace(contentContainer.getId(), frag, frag.getTag()).commit();
    }

    @Override
    public void setAppBar(ViewGroup appBarContainer) {
        // Inflate and add the fragment layout used in the appbar.
        FragmentHomepageAppbarBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_homepage_appbar, null, false);
        View rootView = binding.getRoot();
        appBarContainer.addView(rootView);

        // Set Listener for "SearchView"
        View searchTv = rootView.findViewById(R.id.tv_search_start);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No search term is handed over here, unlike the branch shortcuts in
                // StartFragment, which pass the branch text.
                Routing.startSearchActivity(StartActivity.this, null);
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void setToolbar(Toolbar toolbarContainer) {
        // Deliberately do nothing.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // At level 16 and below the listener is never installed, so the item keeps the visibility
        // it was given when the menu was built.
        if ( Build.VERSION.SDK_INT > 16 ) {
            showToggleSearchMenuItem(menu.findItem(R.id.menu_search));
        }
        return true;
    }

    /**
     * Decide when the user slides far enough for the search item in the ActionBar to be shown.
     */
    private void showToggleSearchMenuItem(final MenuItem actionSearchItem) {
        int heightAppBar = findViewById(R.id.collapsing_toolbar).getHeight();
        int heightToolBar = findViewById(R.id.toolbar).getHeight();
        // The threshold is three quarters of the distance the bar can collapse, as a negative
        // offset. For example, an app bar of 400 px and a toolbar of 100 px give -225. The offset
        // is 0 when fully expanded and falls as the bar collapses, so the item shows from -225
        // downward. Both heights are read only once, when the menu is created.
        final double offsetToReach = -0.75 * (heightAppBar - heightToolBar);

        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if ( verticalOffset <= offsetToReach ) {
                    actionSearchItem.setVisible(true);
                } else {
                    actionSearchItem.setVisible(false);
                }
            }
        });
    }

}
