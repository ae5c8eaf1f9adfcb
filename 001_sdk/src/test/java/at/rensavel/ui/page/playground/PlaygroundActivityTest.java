package at.rensavel.ui.page.playground;

import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import at.rensavel.rensavel.R;
import at.rensavel.testing.DirectoryBackend;

import static at.rensavel.testing.other.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaygroundActivityTest {

    /** The playground opens with its loading dialog; its detail, suggestions and search answer from the backend. */
    @Test
    public void playgroundAsksTheBackend() throws Exception {
        DirectoryBackend.start();
        PlaygroundActivity screen = Robolectric.buildActivity(PlaygroundActivity.class).setup().visible().get();
        // on a device a dialog needs its screen's window: one of the application context fails to show
        assertSame(screen, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runStartedService(); // its fixed person is not in the directory: the answer is an error
        idle();
        String shown = texts(screen.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Something went wrong! at.rensavel.exception.RensavelApiException"));

        AutoCompleteTextView what = (AutoCompleteTextView) screen.findViewById(R.id.actv_pg_what);
        what.setText("Install");
        runStartedServices();
        assertEquals("Installateure", what.getAdapter().getItem(0));

        what.setText("installateur");
        what.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        runStartedServices();
        String result = ((TextView) screen.findViewById(R.id.tvResult)).getText().toString();
        assertTrue(result, result.contains("- (normal) Muster Installationen GmbH"));
    }
}
