// Stand-in for the YouTube Android Player API's player view (never on a registry; the real one is a
// device renderer backed by the YouTube app). It renders no video: it hands out a player that keeps
// the video and the playing state, and calls the player's listeners as the real one
// does for the calls made on it and for the user's taps on the view (a tap plays or pauses).
package com.google.android.youtube.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    /** Hands the listener a new player of this view; the key is the app's YouTube developer key. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        final Player player = new Player();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        listener.onInitializationSuccess(this, player, false);
    }

    private static final class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean released;
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;

        @Override
        public void loadVideo(String videoId) {
            cueVideo(videoId);
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
            play();
        }

        @Override
        public void cueVideo(String videoId) {
            checkNotReleased();
            pause();
            this.videoId = videoId;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            checkNotReleased();
            if (!playing && videoId != null) {
                playing = true;
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        }

        @Override
        public void pause() {
            checkNotReleased();
            if (playing) {
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onPaused();
                }
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int millis) {
            checkNotReleased();
            if (playbackListener != null) {
                playbackListener.onSeekTo(Math.max(0, millis));
            }
        }

        /** The stand-in has no media to read a length from: 0, as before the video is loaded. */
        @Override
        public int getDurationMillis() {
            checkNotReleased();
            return 0;
        }

        @Override
        public void release() {
            playing = false;
            released = true;
        }

        /** The view has no full-screen mode, so the listener is never called. */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            checkNotReleased();
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        /** As the real player, a released one may not be used again. */
        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }
    }
}
