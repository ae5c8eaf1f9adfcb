package sdk.insert.io.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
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
import sdk.insert.io.handlers.GifImageLoader;
import sdk.insert.io.handlers.ImageViewLoader;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.utilities.ImageSizeUtils;
import sdk.insert.io.views.video.JCVideoPlayer;
import sdk.insert.io.views.video.YouTubeVideoTracker;

/**
 * A full-screen insert (Gson model): title, text, an image (Picasso), a GIF, a video (url of an
 * MP4 for the native player, or the id of a YouTube video with the developer key of the YouTube
 * player; autoPlay starts them) and a close button with the button label, shown by
 * InsertVisualActivity with its in and out transitions. Texts may hold icons of the SDK's icon
 * font, written {insert_close} and so on.
 */
public final class VisualInsert extends InsertAction {
    private static Picasso picasso;
    private String title;
    private String text;
    private String image;
    private String gif;
    private String video;
    private String youtube;
    private String youtubeKey;
    private boolean autoPlay;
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
        if (!TextUtils.isEmpty(gif)) {
            GifImageView gifView = new GifImageView(activity);
            layout.addView(gifView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            new GifImageLoader(activity, gifView, gif, getId());
        }
        if (!TextUtils.isEmpty(video)) {
            JCVideoPlayer player = new JCVideoPlayer(activity);
            addSized(layout, player, video);
            player.setUp(video, video, String.valueOf(getId()), getId(), autoPlay);
        }
        if (!TextUtils.isEmpty(youtube)) {
            YouTubePlayerView player = new YouTubePlayerView(activity);
            addSized(layout, player, youtube);
            player.initialize(youtubeKey, new YouTubeVideoTracker(String.valueOf(getId()), youtube, autoPlay, getId()));
        }
        addText(layout, text, 16);
        Button close = new IconButton(activity);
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

    /**
     * Adds the player as wide as the screen, as high as the url's aspect (else 16:9) gives.
     */
    private static void addSized(LinearLayout layout, View player, String url) {
        Pair<Integer, Integer> size = ImageSizeUtils.getDimensions(url, (Activity) layout.getContext());
        layout.addView(player, new LinearLayout.LayoutParams(size.first, size.second));
    }

    private static void addText(LinearLayout layout, String value, int sizeSp) {
        if (!TextUtils.isEmpty(value)) {
            TextView view = new IconTextView(layout.getContext());
            view.setText(value);
            view.setTextSize(sizeSp);
            layout.addView(view);
        }
    }
}
