/*
 * Detail screen that puts DetailMainFragment into the main container and hides the action bar
 * title. While resumed it listens on EventBus for detail results. A DetailIsResult arriving in
 * that window stores the item in the application and opens a fresh DetailActivity, whose fragment
 * reads that stored item; the application's progress dialog is then hidden.
 */
package at.rensavel.ui.page.detail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import at.rensavel.model.general.isResult.DetailIsResult;
import at.rensavel.ui.page.general.AbstractBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends AbstractBaseActivity {

    @Override
    public void setContentMain(ViewGroup contentMainContainer) {
        Fragment frag = new DetailMainFragment();
        // The fragment gets no arguments; it reads its item from RensavelApplication.
        getSupportFragmentManager().beginTransaction().replace(contentMainContainer.getId(), frag).commit();
    }

    @Override
    public void setAppBar(ViewGroup appbarContainer) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void setToolbar(Toolbar toolbarContainer) {
        // nothing todo
    }

    /**
     * The detail asked for from the map's marker (map_image) opens as a new detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDetailIsResult(DetailIsResult detailIsResult) {
        if (detailIsResult != null && detailIsResult.getDetailItem() != null) {
            mRensavelApplication.setDetailItem(detailIsResult.getDetailItem());
            startActivity(new Intent(mContext, DetailActivity.class));
            if (mRensavelApplication.getProgressDialog() != null) {
                mRensavelApplication.getProgressDialog().hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means only the foreground detail
        // screen handles a result, so detail screens further back in the stack do not each open a
        // new one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

}
