package sdk.insert.io.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import sdk.insert.io.Insert;
import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.InsertCommandsEventBus.Parameter;
import sdk.insert.io.actions.configurations.InsertTransition;
import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.analytics.AnalyticsCloseReason;
import sdk.insert.io.analytics.AnalyticsTracker;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.handlers.ImageViewLoader;
import sdk.insert.io.listeners.ActivityLifecycleTracker;

/**
 * A full-screen insert (Gson model): title, text, an image and a close button with the button
 * label, shown by InsertVisualActivity with its in and out transitions.
 */
public final class VisualInsert extends InsertAction {
    private static Picasso picasso;
    private String title;
    private String text;
    private String image;
    private String button;
    private InsertTransition transitionIn;
    private InsertTransition transitionOut;
    private transient AnalyticsTracker tracker;
    private transient WeakReference<View> content;

    public static synchronized Picasso picasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(Insert.getApplicationContext()).build();
        }
        return picasso;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }

    public void setTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    InsertTransition getTransitionIn() {
        return transitionIn;
    }

    InsertTransition getTransitionOut() {
        return transitionOut;
    }

    View getContent() {
        return content == null ? null : content.get();
    }

    @Override
    boolean show(InsertEvent event, View view) {
        Context context = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        Intent intent = InsertVisualActivity.createIntent(event, getId());
        if (context == null) {
            context = Insert.getApplicationContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Builds the insert's views into the container of its activity.
     */
    public void inflate(Activity activity, ViewGroup container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, title, 22);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(activity);
            layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            new ImageViewLoader(activity, imageView, image, getId());
        }
        addText(layout, text, 16);
        Button close = new Button(activity);
        close.setText(TextUtils.isEmpty(button) ? "OK" : button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsertCommandDispatcher.getInstance().dispatchCommand(
                        new InsertCommand.Builder(InsertCommandGlobalAction.DISMISS, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY)
                                .setSourceId(String.valueOf(getId()))
                                .addParameter(new Parameter(InsertCommandGlobalAction.InsertInfoConsts.INSERT_ID, "int", String.valueOf(getId())))
                                .addParameter(new Parameter(VisualInsertManager.CLOSE_REASON, "String", AnalyticsCloseReason.CLOSE_BUTTON.name()))
                                .build());
            }
        });
        layout.addView(close);
        container.addView(layout);
        content = new WeakReference<View>(layout);
    }

    private static void addText(LinearLayout layout, String value, int sizeSp) {
        if (!TextUtils.isEmpty(value)) {
            TextView view = new TextView(layout.getContext());
            view.setText(value);
            view.setTextSize(sizeSp);
            layout.addView(view);
        }
    }
}
