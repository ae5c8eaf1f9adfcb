package sdk.insert.io.views.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sdk.insert.io.R;
import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.actions.VisualInsertManager;
import sdk.insert.io.actions.handlers.InsertGlobalCommandHandler;
import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.analytics.AnalyticsTracker;
import sdk.insert.io.sdk.manager.AppLifecycleManager;
import sdk.insert.io.utilities.AnalyticsReporter;

/**
 * The native video insert's player: a surface with play/pause, progress, seek and full screen,
 * played by the shared MediaPlayerController. States: 0 preparing, 1 paused, 2 playing, 4 idle
 * (not started or completed). Remote commands for its insert control it; it reports play, pause and
 * stop.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Set when this screen hands the video to full screen: the state coming back is restored once.
     */
    static boolean resetPending;
    /**
     * A restored state waits for the surface to resume playback.
     */
    static boolean stateRestored;

    final BehaviorSubject<Integer> stateSubject = BehaviorSubject.create(4);
    String url = "", videoId, videoUrl, actionType = "", playerState = PlayerState.PAUSED.label;
    boolean fullScreen, displayAttached, showProgress, suppressPlayEvent;
    SurfaceHolder surfaceHolder;
    ImageView playButton;
    View coverView, loadingView, pauseView, bottomBar, progressBar, container;
    Subscription commandSubscription;
    private String insertId;
    private int visualInsertId;
    private long playStartMillis, lastPlayMillis;
    private SeekBar seekBar;
    private TextView currentTime, totalTime;
    private ImageView fullScreenButton;
    private Timer progressTimer;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.insert_video_control_view, this);
        container = findViewById(R.id.parentview);
        playButton = (ImageView) findViewById(R.id.thumb);
        pauseView = playButton;
        coverView = findViewById(R.id.cover);
        loadingView = findViewById(R.id.loading);
        bottomBar = findViewById(R.id.bottom_control);
        progressBar = findViewById(R.id.bottom_progressbar);
        seekBar = (SeekBar) findViewById(R.id.progress);
        currentTime = (TextView) findViewById(R.id.current);
        totalTime = (TextView) findViewById(R.id.total);
        fullScreenButton = (ImageView) findViewById(R.id.fullscreen);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        for (View view : new View[]{playButton, container, fullScreenButton, findViewById(R.id.back)}) {
            view.setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(this);
        stateSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer state) {
                if (state == 2) {
                    playStartMillis = System.currentTimeMillis();
                } else if (PlayerState.PLAYING.label.equals(playerState)) {
                    lastPlayMillis = System.currentTimeMillis() - playStartMillis;
                }
                playerState = (state == 2 ? PlayerState.PLAYING : PlayerState.PAUSED).label;
            }
        });
    }

    /**
     * Plays videoUrl for the insert's video element; autoPlay starts it at once.
     */
    public void setUp(String videoUrl, String videoId, String insertId, int visualInsertId, boolean autoPlay) {
        this.url = videoUrl;
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.insertId = insertId;
        this.visualInsertId = visualInsertId;
        subscriptions.clear();
        subscriptions.add(MediaPlayerController.getInstance().getEventSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoEventHandler(this)));
        subscriptions.add(stateSubject.distinctUntilChanged().subscribe(new PlayStateHandler(this)));
        subscriptions.add(AppLifecycleManager.getInstance().getStateObservable().subscribe(new BackgroundHandler(this)));
        subscriptions.add(InsertCommandsEventBus.getInstance().subscribe(InsertGlobalCommandHandler.DISMISS_INSERT_FILTER,
                new StopCommandHandler(this)));
        commandSubscription = InsertCommandsEventBus.getInstance().subscribe(InsertCommand.createFilter(InsertCommand.ANY, insertId,
                InsertCommandAction.INSERT_COMMAND_ACTION_ANY, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY,
                InsertCommand.InsertCommandScope.INSERT_COMMAND_SCOPE_ANY), new PlayerCommandHandler(this));
        subscriptions.add(commandSubscription);
        fullScreenButton.setImageResource(fullScreen ? R.drawable.insert_shrink_video : R.drawable.enlarge_video);
        findViewById(R.id.back).setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        resetControls();
        updateControls();
        if (autoPlay) {
            restartPlayback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgress();
        subscriptions.clear();
    }

    /**
     * Stops whatever video plays; every player returns to idle.
     */
    static void releaseAll() {
        MediaPlayerController.getInstance().releaseForFinish();
    }

    private int state() {
        return stateSubject.getValue();
    }

    private boolean isCurrent() {
        return url.equals(MediaPlayerController.getInstance().url);
    }

    void resetControls() {
        cancelProgress();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        ((ProgressBar) progressBar).setProgress(0);
        currentTime.setText(time(0));
        bottomBar.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    void updateControls() {
        boolean playing = state() == 2;
        playButton.setImageResource(playing ? R.drawable.insert_click_video_pause_selector : R.drawable.insert_click_video_play_selector);
        playButton.setContentDescription(getContext().getString(playing ? R.string.insert_video_pause_selector_accessibility_description
                : R.string.insert_play_selector_accessibility_description));
        coverView.setVisibility(state() == 4 ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(state() == 0 ? View.VISIBLE : View.INVISIBLE);
        setKeepScreenOn(playing);
    }

    void startProgress() {
        cancelProgress();
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTimerTask(this), 0, 300);
    }

    private void cancelProgress() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    void updateProgress() {
        int position = MediaPlayerController.getInstance().getCurrentPosition();
        int duration = MediaPlayerController.getInstance().getDuration();
        int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (!seekBar.isPressed()) {
            seekBar.setProgress(percent);
        }
        ((ProgressBar) progressBar).setProgress(percent);
        currentTime.setText(time(position));
        totalTime.setText(time(duration));
    }

    void setProgressBuffered(int percent) {
        seekBar.setSecondaryProgress(percent);
        ((ProgressBar) progressBar).setSecondaryProgress(percent);
    }

    /**
     * Takes over a state another screen of the same video had; playback goes on once the surface is
     * there.
     */
    void setState(int state) {
        suppressPlayEvent = true;
        stateSubject.onNext(state);
        suppressPlayEvent = false;
        updateControls();
        if (state == 1 || state == 2) {
            startProgress();
            if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                scheduleResume();
            }
        }
    }

    private void scheduleResume() {
        stateRestored = false;
        new Timer().schedule(new UiUpdateTimerTask(this), 300);
    }

    /**
     * Plays the video from its start.
     */
    void restartPlayback() {
        actionType = "restart";
        stateSubject.onNext(0);
        updateControls();
        MediaPlayerController.getInstance().setUrl(url);
        MediaPlayerController.getInstance().setSource(getContext(), url);
        if (surfaceHolder != null) {
            MediaPlayerController.getInstance().setDisplay(surfaceHolder);
            displayAttached = true;
        }
    }

    /**
     * Pauses while playing, plays while paused, starts when idle.
     */
    void togglePlayback() {
        if (state() == 2) {
            actionType = "pause";
            MediaPlayerController.getInstance().pause();
            stateSubject.onNext(1);
            updateControls();
            HashMap<String, Object> params = createEventParams(false);
            params.put("actionType", actionType);
            AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_PAUSE, getTracker(), params);
        } else if (state() == 1) {
            startPlayback();
        } else if (state() == 4) {
            restartPlayback();
        }
    }

    void startPlayback() {
        actionType = "play";
        MediaPlayerController.getInstance().start();
        stateSubject.onNext(2);
        updateControls();
        startProgress();
    }

    /**
     * Puts the video back on this player's surface and goes on in its state.
     */
    void resumePlayback() {
        MediaPlayerController.getInstance().setDisplay(surfaceHolder);
        displayAttached = true;
        if (state() == 2) {
            MediaPlayerController.getInstance().start();
        }
        updateControls();
    }

    void reportStopped() {
        HashMap<String, Object> params = createEventParams(state() == 2);
        params.put("actionType", "stop");
        AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_STOPPED, getTracker(), params);
    }

    HashMap<String, Object> createEventParams(boolean playing) {
        HashMap<String, Object> params = new HashMap<>();
        AnalyticsReporter.putVideoParams(params, insertId, playing, isCurrent(), lastPlayMillis,
                isCurrent() ? MediaPlayerController.getInstance().getDuration() : 0);
        params.put("videoId", videoId);
        params.put("videoUrl", videoUrl);
        params.put("state", playerState);
        return params;
    }

    AnalyticsTracker getTracker() {
        VisualInsert insert = VisualInsertManager.getInstance().getVisualInsert(visualInsertId);
        return insert == null ? null : insert.getTracker();
    }

    /**
     * Full screen takes the video over in its own screen; leaving it hands the video back here.
     */
    private void toggleFullScreen() {
        actionType = "FullScreen";
        MediaPlayerController.getInstance().saveUrl();
        int state = state();
        MediaPlayerController.getInstance().pauseForFullScreen(state, actionType, playerState);
        if (!fullScreen) {
            resetPending = true;
            getContext().startActivity(new Intent(getContext(), JCFullScreenActivity.class)
                    .putExtra("url", url).putExtra("videoId", videoId).putExtra("insertId", insertId)
                    .putExtra("visualInsertId", visualInsertId).putExtra("state", state));
        }
    }

    void exitFullScreen() {
        if (fullScreen) {
            toggleFullScreen();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.thumb) {
            togglePlayback();
        } else if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.back) {
            exitFullScreen();
        } else if (state() == 1 || state() == 2) {
            bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        JCFullScreenActivity.fullScreenRequested = false;
        if (stateRestored) {
            scheduleResume();
        } else if (isCurrent() && state() == 0) {
            MediaPlayerController.getInstance().setDisplay(holder);
            displayAttached = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    /**
     * The screen went away while playing (not for full screen): the video pauses.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        displayAttached = false;
        if (state() == 2 && isCurrent() && !JCFullScreenActivity.fullScreenRequested && getContext() instanceof Activity) {
            new MainThreadPoster(this).run();
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (isCurrent() && (state() == 1 || state() == 2)) {
            loadingView.setVisibility(View.VISIBLE);
            MediaPlayerController.getInstance().seekTo((int) ((long) bar.getProgress() * MediaPlayerController.getInstance().getDuration() / 100));
        }
    }

    private static String time(int millis) {
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
