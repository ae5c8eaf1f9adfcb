/*
 * Hosts a single visual insert and times how long it stays visible. A caller builds the launch
 * intent with createIntent, which stores the triggering event in a static field; onCreate then
 * resolves the insert by ID or from the socket's preview, opens an analytics session, prepares the
 * views, and subscribes to close commands and to app foreground and background changes.
 * VisualStateListener updates resumeTime and accumulatedTime from those app-state changes, and
 * getElapsedTime combines them. A failure during setup finishes the activity.
 */
package sdk.insert.io.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import sdk.insert.io.Insert;
import sdk.insert.io.actions.InsertAction;
import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.analytics.AnalyticsSession;
import sdk.insert.io.analytics.InsertAnalytics;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.sdk.manager.AppLifecycleManager;
import sdk.insert.io.sdk.manager.AppState;
import sdk.insert.io.utilities.ActivityStateUtils;
import sdk.insert.io.utilities.OrientationUtils;
import sdk.insert.io.views.video.YouTubeVideoTracker;

public final class InsertVisualActivity extends BaseRxActivity {

    long resumeTime;
    long accumulatedTime = 0;

    VisualInsert visualInsert;
    private AnalyticsSession analytics;
    private Subscription stateSubscription;
    /**
     * Static, so the event set by createIntent reaches the next instance created, since the intent
     * extras carry only the insert ID.
     */
    private static InsertEvent pendingEvent;

    private Action1<AppState> stateListener = new VisualStateListener(this);
    static Subscription commandSubscription;

    /**
     * Creates the intent to the VisualActivity and associates a pending event and the Insert to be displayed.
     *
     * @param event    the pending event.
     * @param insertID the ID of the insert to be displayed.
     * @return An Intent pointing to the InsertVisualActivity.
     */
    @NonNull
    public static Intent createIntent(@NonNull InsertEvent event, int insertID) {
        Intent visualIntent = new Intent(Insert.getApplicationContext(), InsertVisualActivity.class);
        Bundle bundle = new Bundle();
        // Only the ID travels in the extras; onCreate reads a missing ID as -1 and finishes.
        bundle.putInt("INSERT_ID", insertID);
        visualIntent.putExtras(bundle);
        setPendingEvent(event);
        return visualIntent;
    }

    /* SETTERS */

    /**
     * Sets the pending event whose configuration is checked before the insert is displayed.
     *
     * @param event the event associated with the insert being broadcasted.
     */
    public static void setPendingEvent(InsertEvent event) {
        InsertVisualActivity.pendingEvent = event;
    }

    /* VISUAL UTILITIES */


    /**
     * Clears the commandsubscription.
     */
    static void clearCommandSubscription() {
        if (commandSubscription != null) {
            commandSubscription.unsubscribe();
            commandSubscription = null;
        }
    }

    /**
     * Visible time in milliseconds: the current stretch since resumeTime plus earlier stretches
     * saved in accumulatedTime. Example: resumeTime 10000, now 13000 and accumulatedTime 2000 give
     * 5000.
     */
    final long getElapsedTime() {
        return (System.currentTimeMillis() - resumeTime) + accumulatedTime;
    }

    private void unsubscribeState() {
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
        }
    }

    private void finishActivity() {
        finish();
    }


    /* HARDWARE BUTTONS AND EVENTS */

    @Override
    public void onBackPressed() {
        try {
            InsertCommand backCommand = InsertCommandDispatcher.PredefinedCommands.BACK_PRESSED;
            // visualInsert is null if onCreate returned early; the resulting exception is logged
            // and the back press still proceeds.
            backCommand.setParameters(InsertCommandGlobalAction.InsertInfoConsts.createInsertMetadataParams(visualInsert.getId()));

            InsertCommandDispatcher.getInstance().dispatchCommand(backCommand);
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The resume that follows a configuration change is skipped by the lifecycle tracker
            // rather than counted.
            ActivityLifecycleTracker.getInstance().skipNextResume();
            YouTubeVideoTracker.publishOrientation(OrientationUtils.getOrientationName(newConfig.orientation));

        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }


    /* LIFECYCLE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Without an event from createIntent, the socket state machine's current event is
            // used; if neither exists the activity finishes in the else branch.
            if (pendingEvent == null) {
                InsertEvent event = SocketStateMachine.getInstance().getCurrentEvent();

                if (event != null) {
                    pendingEvent = event;
                }
            }

            if (pendingEvent != null) {
                Intent dataIntent = getIntent();
                int insertID = dataIntent.getIntExtra("INSERT_ID", -1);

                if (insertID == -1) {
                    finishActivity();
                    return;
                }

                InsertAction action = null;

                // Preview events take their insert from the socket state machine and ignore the
                // ID; all others look the insert up by ID in InsertsManager.
                if (pendingEvent.getConfiguration().getAction().equals(InsertEvent.EventActions.PREVIEW.action)) {
                    action = SocketStateMachine.getInstance().getPreviewInsert();
                } else {
                    action = InsertsManager.getInsert(insertID);
                }

                analytics = InsertAnalytics.getInstance().createSession(action, pendingEvent);
                // The cast throws if the action is not a VisualInsert, and the outer catch turns
                // that into finish().
                visualInsert = (VisualInsert) action;

                boolean isPrepared = ActivityStateUtils.prepareActivity(this, visualInsert, analytics);

                if (!isPrepared) {
                    finishActivity();
                    return;
                }

                // Drops any earlier app-state subscription before a new one is made below.
                unsubscribeState();

                // Matches NOTIFY_CLOSE commands for this insert's ID under any event type and
                // scope.
                Func1<InsertCommand, Boolean> commandFilter = InsertCommand.createFilter(String.valueOf(action.getId()), "any", InsertCommandGlobalAction.NOTIFY_CLOSE, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY, InsertCommand.InsertCommandScope.INSERT_COMMAND_SCOPE_ANY);
                // bindToLifecycle is called after super.onCreate emitted CREATE, so this
                // subscription ends on DESTROY.
                InsertCommandsEventBus.getInstance().subscribe(bindToLifecycle(), commandFilter, new CommandCloseListener(this));

                stateSubscription = AppLifecycleManager.getInstance().getStateObservable().subscribe(stateListener);

                // Starts the first visible stretch; VisualStateListener resets it on each return
                // to the foreground.
                resumeTime = System.currentTimeMillis();
            } else {
                finishActivity();
            }
        } catch (Exception e) {
            // Any setup failure, including a null action or a failed cast, closes the activity.
            finish();
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state subscription is not lifecycle-bound like the command subscription, so it is
        // ended here by hand.
        visualInsert = null;
        try {
            unsubscribeState();
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }
}
