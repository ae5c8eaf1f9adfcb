package at.rensavel.ui.page.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.help.TutorialsHandler;
import at.rensavel.ui.page.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the manifest's launcher activity as the launcher would. */
    private static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static boolean onboardingShown(Activity activity) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof TutorialsHandler.OnboardingViewClass && ((DialogFragment) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeScreenWithBranchesDrawerAndOnboardingOnFirstStartOnly() throws Exception {
        DirectoryBackend.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof RensavelApplication);
        Activity home = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home instanceof StartActivity);

        ViewGroup branches = (ViewGroup) home.findViewById(R.id.branches_list);
        int[] labels = {R.string.doctor, R.string.restaurant, R.string.hairdresser, R.string.contractor, R.string.hotel};
        assertEquals(labels.length, branches.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(home.getString(labels[i]), ((TextView) branches.getChildAt(i).findViewById(R.id.branch_text)).getText().toString());
        }

        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_homepage, R.id.nav_searchYpWp, R.id.nav_emergency, R.id.nav_help, R.id.nav_feedback}) {
            assertTrue(drawer.findItem(id).isVisible());
        }
        assertFalse(drawer.findItem(R.id.nav_settings_group).isVisible());
        assertTrue(onboardingShown(home));

        assertTrue(home.findViewById(R.id.tv_search_start).isShown());
        home.findViewById(R.id.tv_search_start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        Activity again = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onboardingShown(again));
    }

    /** Restored after the process died while the onboarding showed, the home screen comes back without it. */
    @Test
    public void homeScreenIsRestoredAfterTheProcessDiedDuringOnboarding() throws Exception {
        DirectoryBackend.start();
        ActivityController<? extends Activity> first = launch();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        first.saveInstanceState(state);

        Activity restored = Robolectric.buildActivity(StartActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.findViewById(R.id.tv_search_start).isShown());
        assertFalse(onboardingShown(restored));
    }
}
