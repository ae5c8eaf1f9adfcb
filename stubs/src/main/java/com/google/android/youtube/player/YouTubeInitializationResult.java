// Stand-in for the YouTube Android Player API (never on a registry): why a player could not be
// initialized, as handed to OnInitializedListener.onInitializationFailure.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    UNKNOWN_ERROR
}
