/*
 * Shows the help and info screen: the base activity passes its content container to
 * setContentMain, which fills it with a new HelpAndInfoFragment. The app bar and toolbar hooks add
 * nothing.
 */
package at.rensavel.ui.page.help;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import at.rensavel.ui.page.general.AbstractBaseActivity;

public class HelpAndInfoActivity extends AbstractBaseActivity
{
    @Override
    public void setAppBar(ViewGroup container)
    {

    }

    @Override
    public void setContentMain(ViewGroup container)
    {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        Fragment f = new HelpAndInfoFragment();

        t.replace(container.getId(), f, f.getTag());
        t.commit();
    }

    @Override
    public void setToolbar(Toolbar container)
    {

    }
}
