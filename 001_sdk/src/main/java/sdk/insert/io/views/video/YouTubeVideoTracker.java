/*
 * Bridges one insert's YouTube player to the SDK command bus and to analytics. On a successful
 * initialization it loads or cues the video, registers itself for fullscreen, playback and state
 * callbacks, and signals readiness, which releases held commands to VideoCommandHandler after a
 * two-second delay. Playback callbacks go through updateState, which keeps a PLAYING or PAUSED
 * state and adds up play time, and each callback reports an analytics event built from
 * createEventParams. The constructor creates the dismiss, command and orientation subscriptions,
 * and DismissCommandHandler ends them.
 */
package sdk.insert.io.views.video;

import android.support.annotation.Nullable;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.actions.VisualInsertManager;
import sdk.insert.io.actions.handlers.InsertGlobalCommandHandler;
import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.analytics.AnalyticsReason;
import sdk.insert.io.analytics.AnalyticsTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.reactive.observers.ActionObserver;
import sdk.insert.io.utilities.AnalyticsReporter;
import sdk.insert.io.utilities.NetworkUtils;

public final class YouTubeVideoTracker implements YouTubePlayer.OnFullscreenListener,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener,
        YouTubePlayer.PlayerStateChangeListener {

    private final String videoId;
    private final String insertId;
    /**
     * Emits once from onInitializationSuccess and then completes; it gates the command stream.
     */
    private final PublishSubject<Object> readySubject = PublishSubject.create();
    final Subscription commandSubscription;
    final Subscription dismissSubscription;
    final Subscription orientationSubscription;
    private boolean autoPlay = false;
    /**
     * Base analytics values (videoId and videoLengthMillis), filled in on initialization and on
     * load; createEventParams copies it for each event.
     */
    private HashMap<String, Object> analyticsParams = new HashMap<>();
    /**
     * Length of the most recently closed play segment, set by accumulatePlayTime.
     */
    private long lastPlayDurationMillis = 0L;
    /**
     * Sum of play segments since the first play; getPlayEvent sets it back to 0 on the first play.
     */
    private long totalPlayMillis = 0L;
    YouTubePlayer youTubePlayer;
    private AnalyticsTracker tracker;
    /**
     * Starts as PAUSED, so the first onPlaying counts as a state change.
     */
    volatile PlayerState playerState = PlayerState.PAUSED;
    /**
     * Set by onVideoEnded and cleared by onVideoStarted; onPaused reads it to report
     * VideoComplete.
     */
    private volatile AtomicBoolean videoEnded = new AtomicBoolean(false);
    /**
     * Becomes true on the first play event and stays true, which turns later play events into
     * resumes.
     */
    private AtomicBoolean playStarted = new AtomicBoolean(false);
    /**
     * Start time of the current play segment, in milliseconds.
     */
    private long playStartMillis;
    private long bufferStartMillis;
    private int visualInsertId;

    // Orientation handling.
    private static boolean fullScreen = false;

    /**
     * True only right after a change from fullscreen to windowed. Like fullScreen it is static, so
     * all trackers share it, and every constructor sets it back to false.
     */
    private static boolean exitedFullScreen = false;

    /**
     * Shared by all trackers. Every tracker subscribes and reports each orientation published here
     * until its insert is dismissed.
     */
    private static final PublishSubject<String> orientationSubject = PublishSubject.create();

    /**
     * The subject has no scheduler, so each subscribed tracker handles the value on the caller's
     * thread.
     */
    public static void publishOrientation(String orientation) {
        orientationSubject.onNext(orientation);
    }

    /**
     * Closes or opens a play segment for a change from state to newState. For example, with
     * playStartMillis at 1000, a pause at 4000 gives lastPlayDurationMillis 3000 and adds 3000 to
     * totalPlayMillis. PLAYING to PLAYING closes the segment and starts a new one at once, while
     * PAUSED to PAUSED changes nothing.
     */
    private void accumulatePlayTime(PlayerState state, PlayerState newState) {
        switch (state) {
            case PLAYING:
                switch (newState) {
                    case PLAYING:
                    case PAUSED:
                        lastPlayDurationMillis = System.currentTimeMillis() - playStartMillis;
                        playStartMillis = System.currentTimeMillis();
                        totalPlayMillis += lastPlayDurationMillis;
                        break;
                }
                break;
            case PAUSED:
                switch (newState) {
                    case PLAYING:
                        playStartMillis = System.currentTimeMillis();
                        break;
                }
                break;
        }
    }

    /**
     * Sets the static fullscreen flags back to false and subscribes to three streams: dismiss
     * commands, every command for this insert id (held back by the ready signal), and orientation
     * changes.
     */
    public YouTubeVideoTracker(String insertId, String videoId, boolean autoPlay, int visualInsertId) {
        this.insertId = insertId;
        this.videoId = videoId;
        this.autoPlay = autoPlay;
        this.visualInsertId = visualInsertId;
        fullScreen = false;
        exitedFullScreen = false;
        dismissSubscription = InsertCommandsEventBus.getInstance().subscribe(
                InsertGlobalCommandHandler.DISMISS_INSERT_FILTER,
                new DismissCommandHandler(this));
        Func1<InsertCommand, Boolean> bothPlayerCommandsFilter = InsertCommand.createFilter("any",
                this.insertId, InsertCommandAction.INSERT_COMMAND_ACTION_ANY,
                InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY,
                InsertCommand.InsertCommandScope.INSERT_COMMAND_SCOPE_ANY);
        // Commands are held back until the player is ready, plus a short delay.
        Observable<InsertCommand> holdoff = Observable.combineLatest(
                readySubject.asObservable().delay(2, TimeUnit.SECONDS),
                InsertCommandsEventBus.getInstance().getCommandEventBus().filter
                        (bothPlayerCommandsFilter), new CommandCombiner(this));
        // combineLatest emits only after both sources have emitted, and it keeps just the latest
        // command. Of several commands sent before readiness, only the last one runs; after that,
        // each command passes straight through.
        commandSubscription = holdoff.subscribe(
                ActionObserver.create(new VideoCommandHandler(this)));
        orientationSubscription = orientationSubject.subscribe(ActionObserver.create(new OrientationHandler(this)));
    }

    /**
     * Looks up the visual insert on each call and caches its tracker the first time one is found;
     * it returns null while the insert is not found.
     */
    @Nullable
    final synchronized AnalyticsTracker getTracker() {

        VisualInsert visualInsert = VisualInsertManager.getInstance()
                .getVisualInsert(visualInsertId);

        if (tracker == null && visualInsert != null) {
            tracker = visualInsert.getTracker();
        }

        return tracker;
    }

    /**
     * Copies analyticsParams so entries added for one event stay out of the shared map, then adds
     * the video values only once a player exists.
     */
    final HashMap<String, Object> createEventParams() {
        HashMap<String, Object> returnParams = new HashMap<>(analyticsParams);
        if (youTubePlayer != null) {
            AnalyticsReporter.putVideoParams(returnParams, insertId, PlayerState.PLAYING.equals(playerState),
                    youTubePlayer != null, lastPlayDurationMillis,
                    youTubePlayer.getDurationMillis());
        }
        return returnParams;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    public static boolean isExitingFullScreen() {
        return exitedFullScreen;
    }

    /**
     * Returns true only when the state actually changes (or was null), and updates play time in
     * every case. For example, PAUSED then PLAYING returns true and starts a segment, while a
     * second PLAYING returns false and closes and restarts the segment.
     */
    private synchronized boolean updateState(PlayerState state) {
        boolean newState = false;
        if (this.playerState == null) {
            this.playerState = state;
            newState = true;
        } else {
            switch (state) {
                case PLAYING:
                    if (this.playerState.equals(PlayerState.PLAYING)) {
                        accumulatePlayTime(PlayerState.PLAYING, PlayerState.PLAYING);
                    } else {
                        this.playerState = PlayerState.PLAYING;
                        newState = true;
                        accumulatePlayTime(PlayerState.PAUSED, PlayerState.PLAYING);
                    }
                    break;
                case PAUSED:
                    if (this.playerState.equals(PlayerState.PAUSED)) {
                        accumulatePlayTime(PlayerState.PAUSED, PlayerState.PAUSED);
                    } else {
                        this.playerState = PlayerState.PAUSED;
                        newState = true;
                        accumulatePlayTime(PlayerState.PLAYING, PlayerState.PAUSED);
                    }
                    break;
            }
        }
        return newState;
    }

    /**
     * The first call returns VIDEO_PLAY and restarts the segment timer and total; every later call
     * returns VIDEO_RESUMED. getAndSet makes the check and the set one atomic step.
     */
    private synchronized AnalyticsEvent getPlayEvent() {
        if (playStarted.getAndSet(true)) {
            return AnalyticsEvent.VIDEO_RESUMED;
        } else {
            playStartMillis = System.currentTimeMillis();
            totalPlayMillis = 0L;
            return AnalyticsEvent.VIDEO_PLAY;
        }
    }

    /**
     * Marks the tracker paused and reports VIDEO_STOPPED with the total play time. If it was
     * already paused, no segment closed, so playDurationMillis is sent as 0. It does nothing
     * without a player, which is why DismissCommandHandler calls it before releasing the player.
     */
    public synchronized void reportStopped() {
        if (youTubePlayer != null) {
            boolean newState = updateState(PlayerState.PAUSED);
            HashMap<String, Object> eventParams = createEventParams();
            eventParams.put("totalPlayDurationMillis", totalPlayMillis);
            if (!newState) {
                eventParams.put("playDurationMillis", 0);
            }
            AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_STOPPED, getTracker(), eventParams);
        }
    }


    @Override
    public void onAdStarted() {

    }

    @Override
    public void onBuffering(boolean buffering) {
        InsertLogger.d((buffering ? "B" : "Not b") + "uffering.");
        // The time from a buffering true to the next false is reported as bufferDurationMillis;
        // for example, a start at 2000 and an end at 2500 gives 500.
        if (buffering) {
            bufferStartMillis = System.currentTimeMillis();
        } else {
            long bufferDurationMillis = System.currentTimeMillis() -
                    bufferStartMillis;
            HashMap<String, Object> bufferParams = createEventParams();
            bufferParams.put("bufferDurationMillis", bufferDurationMillis);
            AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_BUFFERING, getTracker(), bufferParams);
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        InsertLogger.d("Video error: " + errorReason.name());
        // Errors and initialization failures are both reported with only the base analyticsParams,
        // without the video params.
        AnalyticsReporter.trackError(getTracker(), AnalyticsReason.ERROR_REASON_VIDEO, new JSONObject(analyticsParams));
    }

    @Override
    public void onFullscreen(boolean onOrOff) {
        InsertLogger.d("Video is" + (onOrOff ? " " : " not ") + "fullscreen.");
        // This is true only on an on-to-off change: fullScreen true followed by onOrOff false
        // gives true, and any other pair gives false.
        exitedFullScreen = fullScreen && !onOrOff;
        fullScreen = onOrOff;
        HashMap<String, Object> params = createEventParams();
        params.put("actionType", "FullScreen");
        params.put("state", playerState.label);
        AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_FULL_SCREEN, getTracker(), params);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        AnalyticsReporter.trackError(getTracker(), AnalyticsReason.ERROR_REASON_VIDEO, new JSONObject(analyticsParams));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // A restored player keeps its video. Otherwise loadVideo starts playback at once, while
        // cueVideo only prepares the player.
        if (!wasRestored) {
            if (autoPlay) {
                player.loadVideo(videoId);
            } else {
                player.cueVideo(videoId);
            }
        }
        player.setOnFullscreenListener(this);
        player.setPlaybackEventListener(this);
        player.setPlayerStateChangeListener(this);
        // The player is stored before readySubject fires, so commands released after the delay
        // find it set.
        this.youTubePlayer = player;
        readySubject.onNext(null);
        // Completing the subject does not stop combineLatest, which keeps the last ready value and
        // goes on forwarding commands.
        readySubject.onCompleted();
        analyticsParams.put("videoId", videoId);
        // The duration may not be known yet at this point; onLoaded overwrites videoLengthMillis
        // once the video has loaded.
        int videoDuration = player.getDurationMillis();
        analyticsParams.put("videoLengthMillis", videoDuration);
    }

    @Override
    public void onLoaded(String loadedVideoId) {
        analyticsParams.put("videoLengthMillis", youTubePlayer.getDurationMillis());
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPaused() {
        InsertLogger.d("Video paused.");
        // Only a real change to PAUSED reports VIDEO_PAUSE. The reason is Connectivity when
        // offline, otherwise VideoComplete once the video has ended, otherwise VideoPause.
        boolean newState = updateState(PlayerState.PAUSED);
        HashMap<String, Object> params = createEventParams();
        params.put("actionType", "pause");
        String reason = "VideoPause";
        if (!NetworkUtils.isConnected()) {
            reason = "Connectivity";
        } else if (videoEnded.get()) {
            reason = "VideoComplete";
        }
        params.put("reason", reason);
        if (newState) {
            AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_PAUSE, getTracker(), params);
        }
    }

    @Override
    public void onPlaying() {
        InsertLogger.d("Video playing.");
        // Unlike onPaused, every onPlaying reports an event, VIDEO_PLAY the first time and
        // VIDEO_RESUMED after that. updateState runs first, so the params include the segment that
        // just closed.
        updateState(PlayerState.PLAYING);
        HashMap<String, Object> params = createEventParams();
        params.put("actionType", "play");
        AnalyticsReporter.trackEvent(getPlayEvent(), getTracker(), params);
    }

    @Override
    public void onSeekTo(int msec) {
        InsertLogger.d("Video seek to: '" + msec + "'.");
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onVideoEnded() {
        // The getAndSet results are not used; these calls only set the flag.
        videoEnded.getAndSet(true);
    }

    @Override
    public void onVideoStarted() {
        videoEnded.getAndSet(false);
    }


}
