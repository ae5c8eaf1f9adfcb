/*
 * Hosts the search screen: the base activity hands setContentMain its main container, which gets a
 * new SearchFragment, while the app bar and toolbar hooks add nothing and the options menu hides
 * its search item.
 */
package at.rensavel.ui.page.search;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;
import at.rensavel.ui.page.general.AbstractBaseActivity;

public class SearchActivity extends AbstractBaseActivity {

    /**
     * Intent extra key holding a search term that SearchFragment reads to prefill its 'what'
     * field.
     */
    public static final String EXTRA_WHAT = SearchActivity.class.getSimpleName() + ".EXTRA.WHAT";

    @Override
    public void setContentMain(ViewGroup contentMainContainer) {
        Fragment frag = new SearchFragment();
        getSupportFragmentManager().beginTransaction()
            .replace(contentMainContainer.getId(), frag, frag.getTag())
            .commit();
    }

    @Override
    public void setAppBar(ViewGroup appbarContainer) {

    }

    @Override
    public void setToolbar(Toolbar toolbarContainer) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Relies on super.onCreateOptionsMenu having added an item with id menu_search, otherwise
        // findItem returns null here.
        menu.findItem(R.id.menu_search).setVisible(false);
        return true;
    }


}
