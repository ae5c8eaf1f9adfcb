package at.rensavel.ui.page.search;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import at.rensavel.model.general.SearchParams;
import at.rensavel.rensavel.R;
import at.rensavel.ui.page.general.connection.ConnectionMissingDialogFragment;
import at.rensavel.ui.page.help.PermissionCenterDialogFragment;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.page.search.other.MultipleLocationsFragment;

import static at.rensavel.ui.page.search.Screens.back;
import static at.rensavel.ui.page.search.Screens.fixInGraz;
import static at.rensavel.ui.page.search.Screens.locationPermitted;
import static at.rensavel.ui.page.search.Screens.next;
import static at.rensavel.ui.page.search.Screens.runStartedServices;
import static at.rensavel.ui.page.search.Screens.search;
import static at.rensavel.ui.page.search.Screens.searchesSent;
import static at.rensavel.ui.page.search.Screens.suggestions;
import static at.rensavel.ui.page.search.Screens.texts;
import static at.rensavel.ui.page.search.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Screens.leave();
    }

    private static List<String> resultTexts(Activity search) {
        return texts(next(search, ResultsActivity.class).get());
    }

    /** A search whose results the user looks at, then comes back to the form. */
    private static void searchAndComeBack(SearchActivity search, String what, String where) {
        search(search, what, where);
        runStartedServices();
        resultTexts(search);
        back(search);
    }

    private static <T extends DialogFragment> T shown(SearchActivity activity, Class<T> type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && type.cast(fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void searchesByWhatAndWhereOnlyWithAWhat() {
        SearchActivity search = Screens.search().get();
        search(search, "", "wien");
        assertEquals(search.getString(R.string.search_form_error_what),
                ((TextInputLayout) search.findViewById(R.id.til_search_what)).getError().toString());
        assertTrue(searchesSent().isEmpty());

        search(search, "installateur", "wien");
        runStartedServices();
        List<String> shown = resultTexts(search);
        assertTrue(shown.toString(), shown.contains("Muster Installationen GmbH") && shown.contains("Beispiel Haustechnik KG"));
        assertFalse(shown.contains("Huber Installationen"));
    }

    @Test
    public void searchesNearMyLocation() {
        locationPermitted();

        SearchActivity search = Screens.search().get();
        fixInGraz();
        ((Switch) search.findViewById(R.id.near_my_location_switch)).setChecked(true);
        search(search, "installateur", "wien");
        runStartedServices();
        List<String> shown = resultTexts(search);
        // installers by distance from the fix in Graz; the hidden "where" is not used
        assertTrue(shown.toString(), shown.indexOf("Huber Installationen") >= 0
                && shown.indexOf("Huber Installationen") < shown.indexOf("Wagner Haustechnik"));
    }

    @Test
    public void aWhereNamingTwoPlacesLetsTheUserChoose() {
        SearchActivity search = Screens.search().get();
        search(search, "installateur", "Neudorf");
        runStartedServices();

        MultipleLocationsFragment chooser = shown(search, MultipleLocationsFragment.class);
        RecyclerView places = (RecyclerView) chooser.getView().findViewById(R.id.yp_wp_list_view);
        assertEquals(Arrays.asList("Neudorf (2136, Niederösterreich)", "Neudorf (8262, Steiermark)"), texts(places));
        places.getChildAt(1).performClick();

        assertEquals("neudorf-stmk", searchesSent().get(0).getLocKey());
        runStartedServices();
        List<String> shown = resultTexts(search);
        assertTrue(shown.toString(), shown.contains("Wagner Haustechnik"));
    }

    @Test
    public void historyRerunsAndDeletesSearches() {
        SearchActivity search = Screens.search().get();
        searchAndComeBack(search, "installateur", "wien");
        searchAndComeBack(search, "huber", "graz");

        ListView history = (ListView) search.findViewById(R.id.lv_search_history_list);
        assertEquals(Arrays.asList("huber in graz", "installateur in wien"), texts(history));

        history.getChildAt(1).performClick();
        SearchParams sent = searchesSent().get(0);
        assertEquals("installateur", sent.getWhat());
        assertEquals("wien", sent.getWhere());
        runStartedServices();
        assertTrue(resultTexts(search).contains("Muster Installationen GmbH"));
        back(search);
        assertEquals(Arrays.asList("installateur in wien", "huber in graz"), texts(history));

        history.getChildAt(0).performLongClick();
        confirm();
        assertEquals(Arrays.asList("huber in graz"), texts(history));

        search.findViewById(R.id.tv_search_history_title).performClick();
        confirm();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history_container).getVisibility());
    }

    @Test
    public void typingInWhatAndWhereShowsSuggestions() throws InterruptedException {
        SearchActivity search = Screens.search().get();
        type(search, R.id.actv_search_what, "inst");
        type(search, R.id.actv_search_where, "gr");
        runStartedServices();
        assertEquals(Arrays.asList("Installateure", "Muster Installationen GmbH", "Huber Installationen"),
                suggestions((AutoCompleteTextView) search.findViewById(R.id.actv_search_what)));
        assertEquals(Arrays.asList("Graz"), suggestions((AutoCompleteTextView) search.findViewById(R.id.actv_search_where)));

        // typing on, before the next answer, narrows the shown suggestions to those holding the text
        AutoCompleteTextView what = (AutoCompleteTextView) search.findViewById(R.id.actv_search_what);
        type(search, R.id.actv_search_what, "installati");
        for (int i = 0; what.getAdapter().getCount() == 3 && i < 300; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList("Muster Installationen GmbH", "Huber Installationen"), suggestions(what));
    }

    @Test
    public void whereSuggestsAgainAfterASearch() throws InterruptedException {
        SearchActivity search = Screens.search().get();
        // the search fills 'where' itself; that must not stop suggestions for what the user types next
        searchAndComeBack(search, "installateur", "wien");
        type(search, R.id.actv_search_where, "gr");
        runStartedServices();
        assertEquals(Arrays.asList("Graz"), suggestions((AutoCompleteTextView) search.findViewById(R.id.actv_search_where)));
    }

    @Test
    public void nearMeWithoutPermissionOpensThePermissionCenter() {
        SearchActivity search = Screens.search().get();
        ((Switch) search.findViewById(R.id.near_my_location_switch)).setChecked(true);
        search(search, "installateur", "");

        Dialog center = shown(search, PermissionCenterDialogFragment.class).getDialog();
        assertEquals(View.GONE, center.findViewById(R.id.btn_activate_gps).getVisibility());
        center.findViewById(R.id.btn_grant_gps).performClick();
        assertTrue(Arrays.asList(shadowOf(search).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(searchesSent().isEmpty());
    }

    @Test
    public void withoutNetworkShowsNoConnectionAndSendsNothing() {
        SearchActivity search = Screens.search().get();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(search, "installateur", "wien");

        Dialog dialog = shown(search, ConnectionMissingDialogFragment.class).getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(search.getString(R.string.network_not_available)));
        assertTrue(searchesSent().isEmpty());
    }
}
