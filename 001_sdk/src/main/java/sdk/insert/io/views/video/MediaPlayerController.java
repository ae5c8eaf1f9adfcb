/*
 * Wraps one Android MediaPlayer and turns its callbacks into VideoEvent objects on a
 * PublishSubject, which other components reach through getEventSubject. setSource replaces the
 * player and prepares it asynchronously, and onPrepared then publishes code 366004. stop marks the
 * player as needing preparation, so the next start prepares it again synchronously. A lazily
 * created shared instance is reached through getInstance, and its url, savedUrl and video size are
 * state read by the players that use it.
 */
package sdk.insert.io.views.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;

import rx.subjects.PublishSubject;

import sdk.insert.io.logging.InsertLogger;

class MediaPlayerController
        implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    //Data sources
    public String url = "";
    /**
     * Holds the copy of url taken by saveUrl; restoreUrl puts it back into url and then empties
     * it.
     */
    private String savedUrl = "";

    /**
     * Set from the MediaPlayer in onVideoSizeChanged and set back to 0 by resetVideoSize.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    //States
    private boolean needsPrepare = false;

    /**
     * A PublishSubject only delivers events emitted after a subscription, so a late subscriber
     * misses earlier callbacks such as a prepare that has already fired.
     */
    private PublishSubject<VideoEvent> eventSubject = PublishSubject.create();

    //Media Player
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private static MediaPlayerController instance;

    public MediaPlayerController() {
    }

    public static MediaPlayerController getInstance() {
        if (instance == null) instance = new MediaPlayerController();
        return instance;
    }

    public void seekTo(int time) {
        mediaPlayer.seekTo(time);
    }

    /**
     * The event's data carries the action type and its extra carries the player state; it is used
     * this way for codes 367013 and 367001.
     */
    public void publishEvent(int eventCode, String actionType, String state) {
        VideoEvent event = new VideoEvent();
        event.setCode(eventCode);
        event.data = actionType;
        event.extra = state;
        eventSubject.onNext(event);
    }

    public void setSource(Context context, String url) {
        // A null or empty url leaves the current player untouched.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The old player is released and replaced rather than reset, and all listeners are
                // attached before prepareAsync, so onPrepared cannot be missed.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                needsPrepare = false;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(context, Uri.parse(url));
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // Preparation completes later in onPrepared, which publishes 366004.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                InsertLogger.e(e, e.getMessage());
            }
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    public void setUrl(String videoUrl) {
        url = videoUrl;
    }

    /**
     * Pauses the player and detaches its surface, then restores the saved url. It publishes 366006
     * with the given state as data, then 367013 with the action type and player state, and returns
     * the current time in milliseconds.
     */
    public long pauseForFullScreen(int state, String actionType, String playerState) {
        JCFullScreenActivity.fullScreenRequested = true;
        getInstance().mediaPlayer.pause();
        getInstance().mediaPlayer.setDisplay(null);
        getInstance().restoreUrl();
        VideoEvent event = new VideoEvent().setCode(366006);
        event.data = state;
        eventSubject.onNext(event);
        getInstance().publishEvent(367013, actionType, playerState);
        return System.currentTimeMillis();
    }

    public void saveUrl() {
        savedUrl = url;
    }

    public void restoreUrl() {
        url = savedUrl;
        savedUrl = "";
    }

    public void resetVideoSize() {
        videoWidth = 0;
        videoHeight = 0;
    }

    public void releaseForFinish() {
        getInstance().stop();
        getInstance().setUrl("");
        needsPrepare = false;
        eventSubject.onNext(new VideoEvent().setCode(366007));
    }

    public void stop() {
        // Android's MediaPlayer cannot start again after stop without being prepared, so this flag
        // makes the next start call prepare first.
        needsPrepare = true;
        mediaPlayer.stop();
    }

    public void start() {
        if (needsPrepare) {
            try {
                // prepare blocks the caller. If it fails, start returns without playing and the
                // flag stays set, so the next call tries again.
                mediaPlayer.prepare();
            } catch (IOException e) {
                InsertLogger.e(e, e.getMessage());
                return;
            }
        }
        mediaPlayer.start();
        needsPrepare = false;
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public PublishSubject<VideoEvent> getEventSubject() {
        return eventSubject;
    }
    //Media Player Listeners

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        VideoEvent event = new VideoEvent().setCode(366008);
        event.data = percent;
        eventSubject.onNext(event);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        eventSubject.onNext(new VideoEvent().setCode(366007));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and no 366007 event follows an error.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        eventSubject.onNext(new VideoEvent().setCode(366004));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        eventSubject.onNext(new VideoEvent().setCode(366009));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the player rather than taken from the callback arguments.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        eventSubject.onNext(new VideoEvent().setCode(366010));
    }

}
