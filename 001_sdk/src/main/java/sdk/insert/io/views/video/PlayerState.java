/*
 * Two playback states whose labels are sent to analytics as the state value.
 */
package sdk.insert.io.views.video;

enum PlayerState {

    PLAYING("Play"),
    PAUSED("Pause");

    public final String label;

    PlayerState(String label) {
        this.label = label;
    }
}
