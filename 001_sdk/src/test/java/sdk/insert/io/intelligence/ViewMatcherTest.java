package sdk.insert.io.intelligence;

import android.widget.TextView;

import java.util.Collections;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.insert.io.events.ConditionData;
import sdk.insert.io.events.IdentificationData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewMatcherTest {

    private static IdentificationData label(String text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setId(android.R.id.text1);
        view.setText(text);
        return ViewMatcher.identify(view);
    }

    @Test
    public void aChangedTextMatchesOnlyThroughTheCondition() {
        IdentificationData original = label("Sign up");
        // white space does not count
        assertEquals(Pair.of(true, 100), ViewMatcher.compare(original, label(" Sign   up "), true, null));

        IdentificationData changed = label("Join now");
        assertFalse(ViewMatcher.compare(original, changed, true, null).getLeft());
        ConditionData condition = new ConditionData();
        condition.operator = "startsWith";
        condition.values = Collections.singletonList("join");
        assertTrue(ViewMatcher.compare(original, changed, true, condition).getLeft());
        condition.values = Collections.singletonList("sign");
        assertFalse(ViewMatcher.compare(original, changed, true, condition).getLeft());
    }
}
