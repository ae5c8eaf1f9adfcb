package sdk.insert.io.show;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import at.rensavel.rensavel.R;
import at.rensavel.ui.page.search.SearchActivity;
import at.rensavel.ui.page.start.StartActivity;
import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.listeners.views.InsertOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.insert.io.show.EngagementApp.await;
import static sdk.insert.io.show.EngagementApp.withText;

/** The inserts of the home screen (engagement.json events 2 and 4). */
@RunWith(RobolectricTestRunner.class)
public class StartScreenInsertsTest {
    @Rule
    public final EngagementApp app = new EngagementApp();

    /** The search field's click shows its insert first; closing it goes on with the search. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.click")
    public void clickInsertShowsBeforeTheOriginalClick() throws Exception {
        StartActivity home = EngagementApp.launch(StartActivity.class).get();
        TextView search = (TextView) home.findViewById(R.id.tv_search_start);
        await("the click wrapped", () -> InsertOnClickListener.extractViewOnClickListener(search) instanceof InsertOnClickListener);

        search.performClick();
        ActivityController<InsertVisualActivity> insert = EngagementApp.awaitVisualInsert();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewGroup content = insert.get().findViewById(sdk.insert.io.R.id.insert_visual_container);
        assertTrue(withText(content, "Suchtipp").isShown());

        withText(content, "Los geht's").performClick();
        await("the insert closed", () -> insert.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The branch "Restaurant" shows the tweak's text, also when the app sets its text again. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.text")
    public void textInsertReplacesTheMatchingText() throws Exception {
        StartActivity home = EngagementApp.launch(StartActivity.class).get();
        ViewGroup branches = (ViewGroup) home.findViewById(R.id.branches_list);
        TextView doctor = branches.getChildAt(0).findViewById(R.id.branch_text);
        TextView restaurant = branches.getChildAt(1).findViewById(R.id.branch_text);
        await("the tweak", () -> "Restaurants & Cafés".equals(restaurant.getText().toString()));
        assertEquals(home.getString(R.string.doctor), doctor.getText().toString());

        restaurant.setText(R.string.restaurant);
        assertEquals("Restaurants & Cafés", restaurant.getText().toString());
    }
}
