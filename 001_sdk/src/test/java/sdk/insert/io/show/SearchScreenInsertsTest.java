package sdk.insert.io.show;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import at.rensavel.rensavel.R;
import at.rensavel.ui.page.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sdk.insert.io.show.EngagementApp.await;
import static sdk.insert.io.show.EngagementApp.withText;

/** The insert of the search screen (engagement.json event 3). */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenInsertsTest {
    @Rule
    public final EngagementApp app = new EngagementApp();

    /** A tooltip below the "what" field, in its colours, gone after its 5 s and reported closed. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.tooltip")
    public void tooltipIsAnchoredToTheSearchField() throws Exception {
        ActivityController<SearchActivity> search = EngagementApp.launch(SearchActivity.class);
        View content = search.get().findViewById(android.R.id.content);
        View field = search.get().findViewById(R.id.actv_search_what);
        TextView[] tip = new TextView[1];
        await("the tooltip", () -> (tip[0] = withText(content, "Was suchen Sie?")) != null);

        int[] fieldAt = new int[2], tipAt = new int[2];
        field.getLocationInWindow(fieldAt);
        tip[0].getLocationInWindow(tipAt);
        assertEquals(fieldAt[1] + field.getHeight(), tipAt[1]);
        assertEquals(Color.WHITE, tip[0].getCurrentTextColor());
        GradientDrawable background = (GradientDrawable) tip[0].getBackground();
        assertEquals(Color.parseColor("#FFFFB300"), shadowOf(background).getStrokeColor());
        assertEquals(Math.round(2 * field.getResources().getDisplayMetrics().density), shadowOf(background).getStrokeWidth());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(tip[0].isShown());
        EngagementApp.leave(search);
        await("the close report", () -> !EngagementApp.analytics("TOOLTIP_CLOSED", "insertId", "103").isEmpty());
        assertEquals("TIME_OUT", EngagementApp.analytics("TOOLTIP_CLOSED", "insertId", "103").get(0).path("closeReason").asText());
        assertEquals(1, EngagementApp.analytics("INSERT_DISPLAYED", "insertId", "103").size());
    }
}
