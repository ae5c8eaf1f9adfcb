package sdk.insert.io.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.logging.InsertLogger;

/**
 * Tells whether the app is in the foreground. A pause that no activity start follows within
 * BACKGROUND_DELAY_MS (switching screens or rotating starts the next one sooner) puts the app in
 * the background.
 */
public final class AppLifecycleManager {
    private static final long BACKGROUND_DELAY_MS = 1000;
    private static AppLifecycleManager instance;
    private final BehaviorSubject<AppState> stateSubject = BehaviorSubject.create(AppState.IN_BACKGROUND);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable toBackground = new Runnable() {
        @Override
        public void run() {
            stateSubject.onNext(AppState.IN_BACKGROUND);
        }
    };

    private AppLifecycleManager() {
    }

    public static synchronized AppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AppLifecycleManager();
        }
        return instance;
    }

    /**
     * The current state first, then each change.
     */
    public Observable<AppState> getStateObservable() {
        return stateSubject.asObservable().distinctUntilChanged();
    }

    public AppState getAppState() {
        return stateSubject.getValue();
    }

    public void onActivityStarted() {
        handler.removeCallbacks(toBackground);
        stateSubject.onNext(AppState.IN_FOREGROUND);
    }

    public void onActivityPaused(String className) {
        InsertLogger.d("Paused " + className);
        handler.removeCallbacks(toBackground);
        handler.postDelayed(toBackground, BACKGROUND_DELAY_MS);
    }
}
