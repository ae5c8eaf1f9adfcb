package sdk.insert.io.show;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.internal.CustomTypefaceSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import at.rensavel.stub.insert.EngagementServer;
import at.rensavel.ui.page.help.HelpAndInfoActivity;
import sdk.insert.io.R;
import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.cache.ImageCache;
import sdk.insert.io.fonts.InsertIcons;
import sdk.insert.io.views.video.YouTubeVideoTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.insert.io.show.EngagementApp.analytics;
import static sdk.insert.io.show.EngagementApp.await;
import static sdk.insert.io.show.EngagementApp.withText;

/** The visual insert the help screen shows (engagement.json event 5, insert 105). */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenInsertsTest {
    private static final String GIF = "http://127.0.0.1:18070/media/hint.gif";
    private static final String CLOSE = "\u2715 Schließen";

    @Rule
    public final EngagementApp app = new EngagementApp();

    private ActivityController<HelpAndInfoActivity> help;

    private ActivityController<InsertVisualActivity> openHelp() throws Exception {
        help = EngagementApp.launch(HelpAndInfoActivity.class);
        return EngagementApp.awaitVisualInsert();
    }

    private static ViewGroup content(ActivityController<InsertVisualActivity> insert) {
        return (ViewGroup) ((ViewGroup) insert.get().findViewById(R.id.insert_visual_container)).getChildAt(0);
    }

    private static <T extends View> T child(ViewGroup content, Class<T> type) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** Moves the clock frame by frame. */
    private static void frames(int millis) {
        for (int time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The insert slides in; its close button closes it and the session's close is reported. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.visual")
    public void visualInsertComesInAndReportsItsClose() throws Exception {
        help = EngagementApp.launch(HelpAndInfoActivity.class);
        // frames only as the test moves the clock, so that the transition can be watched
        ShadowChoreographer.setPaused(true);
        ActivityController<InsertVisualActivity> insert = EngagementApp.awaitVisualInsert();
        ViewGroup content = content(insert);
        frames(500);
        assertTrue(content.getTranslationY() > 0 && content.getAlpha() < 1);
        frames(1000);
        assertEquals(0, content.getTranslationY(), 0);
        assertEquals(1, content.getAlpha(), 0);

        withText(content, CLOSE).performClick();
        frames(1500);
        assertTrue(content.getAlpha() == 0 && insert.get().isFinishing());
        EngagementApp.leave(insert, help);
        await("the close report", () -> !analytics("INSERT_CLOSED", "insertId", "105").isEmpty());
        JsonNode closed = analytics("INSERT_CLOSED", "insertId", "105").get(0);
        assertEquals("CLOSE_BUTTON", closed.path("closeReason").asText());
        assertEquals(1, analytics("INSERT_DISPLAYED", "insertSessionId", closed.path("insertSessionId").asText()).size());
    }

    /** The MP4 and the YouTube video each report play, pause and, as the insert closes, stop. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.video")
    public void videosReportPlayPauseAndStop() throws Exception {
        String mp4 = "http://127.0.0.1:18070/media/anleitung.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(mp4)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<InsertVisualActivity> insert = openHelp();
        ViewGroup content = content(insert);
        View play = insert.get().findViewById(R.id.thumb);
        YouTubePlayerView youTube = child(content, YouTubePlayerView.class);

        play.performClick();
        await("the MP4 playing", () -> insert.get().findViewById(R.id.cover).getVisibility() != View.VISIBLE
                && insert.get().findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        play.performClick();
        youTube.performClick();
        youTube.performClick();
        withText(content, CLOSE).performClick();
        await("the insert closed", () -> insert.get().isFinishing());
        EngagementApp.leave(insert, help);

        await("the MP4's stop report", () -> !analytics("VIDEO_STOPPED", "videoUrl", mp4).isEmpty());
        assertEquals(List.of("VIDEO_PLAY", "VIDEO_PAUSE", "VIDEO_STOPPED"), videoEvents("videoUrl", mp4));
        await("the YouTube video's stop report", () -> !analytics("VIDEO_STOPPED", "videoId", "rensavel-anleitung").isEmpty());
        assertEquals(List.of("VIDEO_PLAY", "VIDEO_PAUSE", "VIDEO_STOPPED"), videoEvents("videoId", "rensavel-anleitung"));

        // closed, the YouTube video no longer reports the screen's turns
        int batches = EngagementServer.received("/v1/devices/analyticsData").size();
        YouTubeVideoTracker.publishOrientation("LANDSCAPE");
        help.start().resume();
        EngagementApp.leave(help);
        await("the next batch", () -> EngagementServer.received("/v1/devices/analyticsData").size() > batches);
        assertTrue(analytics().stream().noneMatch(json -> json.path("event").asText().equals("VIDEO_ORIENTATION_CHANGE")));
    }

    private static List<String> videoEvents(String field, String value) {
        List<String> events = new ArrayList<>();
        for (JsonNode json : analytics()) {
            if (json.path("event").asText().startsWith("VIDEO_") && value.equals(json.path(field).asText())) {
                events.add(json.path("event").asText());
            }
        }
        return events;
    }

    /** The image comes through Picasso, the GIF through the image cache into its GIF view. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.images")
    public void imageAndGifLoadFromTheBackend() throws Exception {
        ActivityController<InsertVisualActivity> insert = openHelp();
        ViewGroup content = content(insert);
        ImageView image = child(content, ImageView.class);
        GifImageView gif = child(content, GifImageView.class);
        await("the image", () -> image.getDrawable() != null);
        await("the GIF", () -> gif.getDrawable() != null && gif.isAnimating());

        Bitmap frame = ((android.graphics.drawable.BitmapDrawable) gif.getDrawable()).getBitmap();
        assertEquals(16, frame.getWidth());
        assertNotNull(ImageCache.getInstance().get(GIF));
        assertEquals(1, EngagementServer.received("/media/hint.gif").size());
        assertEquals(1, EngagementServer.received("/media/banner.png").size());
    }

    /** The icon written {insert_close} in the button label is drawn in the SDK's icon font. */
    @Test
    @Config(instrumentedPackages = "sdk.insert.io.show.process.icons")
    public void iconFontDrawsTheIcons() throws Exception {
        ActivityController<InsertVisualActivity> insert = openHelp();
        TextView close = withText(content(insert), CLOSE);
        CustomTypefaceSpan[] icons = ((Spanned) close.getText()).getSpans(0, 1, CustomTypefaceSpan.class);
        assertEquals(1, icons.length);
        Typeface font = Iconify.findTypefaceOf(InsertIcons.insert_close).getTypeface(close.getContext());
        assertNotNull(font);

        Canvas canvas = new Canvas(Bitmap.createBitmap(close.getWidth(), close.getHeight(), Bitmap.Config.ARGB_8888));
        close.draw(canvas);
        boolean drawn = false;
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn |= shadowOf(canvas).getDrawnTextEvent(i).text.equals("\u2715")
                    && shadowOf(canvas).getDrawnTextEvent(i).paint.getTypeface() == font;
        }
        assertTrue(drawn);
    }
}
