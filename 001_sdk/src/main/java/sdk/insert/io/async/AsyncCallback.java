/*
 * Start and finish hooks that a screen capture task calls on the UI thread around its background
 * work.
 */
package sdk.insert.io.async;

public interface AsyncCallback {
    void onStart();

    void onFinish();
}
