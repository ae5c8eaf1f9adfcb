package sdk.insert.io.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import external.sdk.insert.io.yoyo.Techniques;

import rx.Observable;

import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.configurations.InsertTransition;
import sdk.insert.io.utilities.TransitionMapper;

/**
 * Plays the transitions of visual inserts and waits for their end.
 */
public final class VisualAnimationManager {
    private VisualAnimationManager() {
    }

    /**
     * Passes the insert's close notice, sent once its out transition has ended, and then completes.
     */
    public static Observable.Transformer<InsertCommand, InsertCommand> waitForAnimationDoneAndNotifyClose(final String insertId) {
        return new Observable.Transformer<InsertCommand, InsertCommand>() {
            @Override
            public Observable<InsertCommand> call(Observable<InsertCommand> commands) {
                return commands.filter(InsertCommand.createFilter(insertId, InsertCommand.ANY, InsertCommandGlobalAction.NOTIFY_CLOSE,
                        InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY, InsertCommand.InsertCommandScope.INSERT_COMMAND_SCOPE_ANY)).first();
            }
        };
    }

    /**
     * Plays the transition on the view once it is laid out, then runs the end action (at once
     * without view or transition).
     */
    static void play(final View view, InsertTransition transition, final Runnable end) {
        final Techniques technique = view == null || transition == null ? null : TransitionMapper.mapTransition(transition);
        if (technique == null) {
            if (end != null) {
                end.run();
            }
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = technique.getAnimator(view);
                if (end != null) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            end.run();
                        }
                    });
                }
                animator.start();
            }
        });
    }
}
