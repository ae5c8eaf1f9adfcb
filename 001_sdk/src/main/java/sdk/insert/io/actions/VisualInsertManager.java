package sdk.insert.io.actions;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.handlers.InsertGlobalCommandHandler;
import sdk.insert.io.analytics.AnalyticsCloseReason;
import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.utilities.AnalyticsReporter;

/**
 * The visual inserts on screen. A dismiss command closes them: the close is reported, the out
 * transition played, and then the insert notifies its close.
 */
public final class VisualInsertManager {
    static final String CLOSE_REASON = "closeReason";
    private static VisualInsertManager instance;
    private final Map<Integer, VisualInsert> visible = new HashMap<>();

    private VisualInsertManager() {
        InsertCommandsEventBus.getInstance().subscribe(InsertGlobalCommandHandler.DISMISS_INSERT_FILTER, new InsertGlobalCommandHandler());
    }

    public static synchronized VisualInsertManager getInstance() {
        if (instance == null) {
            instance = new VisualInsertManager();
        }
        return instance;
    }

    public synchronized VisualInsert getVisualInsert(int id) {
        return visible.get(id);
    }

    /**
     * Its screen is up: plays the in transition.
     */
    public synchronized void onShown(VisualInsert insert) {
        visible.put(insert.getId(), insert);
        VisualAnimationManager.play(insert.getContent(), insert.getTransitionIn(), null);
    }

    public synchronized List<VisualInsert> getVisibleInserts() {
        return new ArrayList<>(visible.values());
    }

    public void close(final VisualInsert insert, String reason) {
        synchronized (this) {
            if (visible.remove(insert.getId()) == null) {
                return;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(CLOSE_REASON, reason == null ? AnalyticsCloseReason.DISMISSED.name() : reason);
        AnalyticsReporter.trackEvent(AnalyticsEvent.INSERT_CLOSED, insert.getTracker(), params);
        final View content = insert.getContent();
        VisualAnimationManager.play(content, insert.getTransitionOut(), new Runnable() {
            @Override
            public void run() {
                InsertCommandDispatcher.getInstance().dispatchCommand(
                        new InsertCommand.Builder(InsertCommandGlobalAction.NOTIFY_CLOSE, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY)
                                .setSourceId(String.valueOf(insert.getId()))
                                .build());
            }
        });
    }
}
