/*
 * Wraps a view's click handling so an insert action can run first: onClick asks InsertsManager for
 * a click action and, if none runs, forwards the click straight to the listeners added through
 * addListener. When an action does run, forwarding waits for a command on InsertCommandsEventBus
 * that passes VisualAnimationManager's wait for that action, and mSubscription holds that pending
 * wait. The static helpers read and replace a view's click listener through reflection on View's
 * private listener holder.
 */
package sdk.insert.io.listeners.views;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.actions.VisualAnimationManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.reactive.observers.ActionObserver;

public final class InsertOnClickListener implements View.OnClickListener {
    /**
     * Called in the order added; duplicates are kept and each one runs.
     */
    ArrayList<View.OnClickListener> mOnClickListeners;
    /**
     * Non-null and subscribed while a delayed forward is pending; at most one exists at a time.
     */
    Subscription mSubscription;

    public InsertOnClickListener() {
        mOnClickListeners = new ArrayList<>();
        mSubscription = null;
    }

    @Nullable
    public static View.OnClickListener extractViewOnClickListener(View view) {
        // Reads the private mOnClickListener from the object getListenerInfo returns; any failure,
        // including exceptions caught by the last empty handler, yields null.
        try {
            Method method = View.class.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object listenerInfo = method.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(listenerInfo);
        } catch (NoSuchMethodException e) {
            InsertLogger.e(e, "Cannot get OnTouchListener, bailing out!");
        } catch (InvocationTargetException e) {
            InsertLogger.e(e, "Cannot invoke method, bailing out!");
        } catch (IllegalAccessException e) {
            InsertLogger.e(e, e.getMessage());
        } catch (NoSuchFieldException e) {
            InsertLogger.e(e, "SDK version: " + Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
        return null;
    }

    public static void setViewOnClickListener(View view, View.OnClickListener listener) {
        // Same reflective path as the reader; on failure the view keeps its current listener,
        // marked only by a log entry, or by nothing for the last handler.
        try {
            Method method = View.class.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object listenerInfo = method.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            field.set(listenerInfo, listener);
        } catch (NoSuchMethodException e) {
            InsertLogger.e(e, "Cannot get OnTouchListener, bailing out!");
        } catch (InvocationTargetException e) {
            InsertLogger.e(e, "Cannot invoke method, bailing out!");
        } catch (IllegalAccessException e) {
            InsertLogger.e(e, e.getMessage());
        } catch (NoSuchFieldException e) {
            InsertLogger.e(e, "SDK version: " + Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
    }

    public boolean addListener(View.OnClickListener listener) {
        return mOnClickListeners.add(listener);
    }

    public void clearListeners() {
        mOnClickListeners.clear();
    }

    @Override
    public void onClick(final View view) {
        // Starts as destroyed, so a failure before the check is handled like a destroyed activity.
        boolean activityDestroyed = true;
        boolean areInsertsNotNull;
        boolean actionRun;
        int actionId = -1;

        try {
            InsertLogger.d("Clicked view: " + view.toString());

            activityDestroyed = InsertsManager.isActivityDestroyed();
            areInsertsNotNull = !activityDestroyed;
            if (areInsertsNotNull) {
                // -1 means no action ran; any other value is the id used below, e.g. 7 becomes the
                // string "7".
                actionId = InsertsManager.getInstance().runClickInsertAction(view);
                actionRun = (actionId != -1);
            } else {
                actionRun = false;
            }
        } catch (Exception e) {
            InsertLogger.d(e, e.getMessage());
            areInsertsNotNull = false;
            actionRun = false;
        }

        // Forwards immediately when the activity is destroyed, the lookup threw, or no action ran.
        if (activityDestroyed || !areInsertsNotNull || !actionRun) {
            for (View.OnClickListener listener : mOnClickListeners) {
                listener.onClick(view);
            }
            return;
        }

        // A click that arrives while a forward is pending still runs its action but adds no second
        // subscription, so listeners receive only the first pending view.
        if ((mSubscription == null || mSubscription.isUnsubscribed())) {
            try {
                mSubscription
                        = InsertCommandsEventBus.getInstance().getCommandEventBus()
                        .compose(VisualAnimationManager.waitForAnimationDoneAndNotifyClose(String.valueOf(actionId)))
                        .subscribe(ActionObserver.create(new Action1<InsertCommand>() {
                            @Override
                            public void call(InsertCommand insertCommand) {
                                InsertLogger.d(insertCommand.toString());

                                for (View.OnClickListener listener : mOnClickListeners) {
                                    if (view != null) {
                                        listener.onClick(view);
                                    }
                                }

                                // Unsubscribing after the first command keeps later commands from
                                // repeating the click.
                                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                    mSubscription.unsubscribe();
                                    mSubscription = null;
                                }
                            }
                        }));
            } catch (Exception e) {
                // If subscribing throws, the click is never forwarded.
                InsertLogger.e(e, e.getMessage());
            }
        }
    }
}
