package external.sdk.insert.io.tooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import sdk.insert.io.R;

/**
 * Shows tooltips over the current activity's content, next to their anchor view. Call on the main
 * thread.
 */
public final class TooltipManager {
    private final SparseArray<View> shown = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public TooltipManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tooltips belong to the activity they were shown on; a new activity starts with none.
     */
    public void setActivity(Activity activity) {
        if (activity != this.activity) {
            shown.clear();
        }
        this.activity = activity;
    }

    public View getTooltip(int id) {
        return shown.get(id);
    }

    /**
     * @return false when there is no activity or anchor to show it on, or a tooltip with its id
     *     is shown already
     */
    public boolean show(final TooltipBuilder b) {
        final ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || b.anchor == null || b.anchor.getWindowToken() == null || shown.get(b.id) != null) {
            return false;
        }
        final Tip tip = new Tip(b, (TextView) LayoutInflater.from(activity).inflate(R.layout.tooltip_textview, content, false));
        style(tip.view, b);
        int maxWidth = b.maxWidth > 0 ? Math.min(b.maxWidth, content.getWidth()) : content.getWidth();
        tip.view.setMaxWidth(maxWidth);
        tip.view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int w = tip.view.getMeasuredWidth(), h = tip.view.getMeasuredHeight();
        int[] at = new int[2], origin = new int[2];
        b.anchor.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        int ax = at[0] - origin[0], ay = at[1] - origin[1], aw = b.anchor.getWidth(), ah = b.anchor.getHeight();
        int x = b.position == TooltipPosition.LEFT ? ax - w : b.position == TooltipPosition.RIGHT ? ax + aw : ax + (aw - w) / 2;
        int y = b.position == TooltipPosition.TOP ? ay - h : b.position == TooltipPosition.BOTTOM ? ay + ah : ay + (ah - h) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = Math.max(0, Math.min(x, content.getWidth() - w));
        params.topMargin = Math.max(0, Math.min(y, content.getHeight() - h));
        tip.layer.addView(tip.view, params);
        content.addView(tip.layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown.put(b.id, tip.layer);
        if (b.durationMillis > 0) {
            handler.postDelayed(tip, b.durationMillis);
        }
        if (b.pauseWhen != null) {
            tip.pause = b.pauseWhen.subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(tip);
                            tip.view.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        }
        return true;
    }

    /**
     * One shown tooltip: a transparent layer over the content holding the tooltip's view. The layer
     * sees touches outside the tooltip and lets them through; running the tip is its timeout.
     */
    private final class Tip implements Runnable, View.OnTouchListener, View.OnClickListener {
        final TooltipBuilder b;
        final TextView view;
        final FrameLayout layer;
        Subscription pause;

        Tip(TooltipBuilder b, TextView view) {
            this.b = b;
            this.view = view;
            layer = new FrameLayout(view.getContext());
            layer.setOnTouchListener(this);
            if (b.cancelable) {
                view.setOnClickListener(this);
            }
            view.setContentDescription(b.text);
        }

        @Override
        public void run() {
            close(false, true);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && b.dismissMode == TooltipDismissMode.TouchOutside) {
                close(false, false);
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            close(true, false);
        }

        private void close(boolean byButton, boolean byTimeout) {
            if (shown.get(b.id) != layer) {
                return;
            }
            shown.remove(b.id);
            handler.removeCallbacks(this);
            if (pause != null) {
                pause.unsubscribe();
            }
            // Removed after the touch being dispatched, which still walks the layer.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (layer.getParent() != null) {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                }
            });
            if (b.listener != null) {
                b.listener.onClosing(b.id, byButton, byTimeout);
            }
        }
    }

    private static void style(TextView tip, TooltipBuilder b) {
        float density = tip.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(b.background, Color.DKGRAY));
        background.setCornerRadius(4 * density);
        float stroke;
        try {
            stroke = Float.parseFloat(b.strokeWidth.replace("f", ""));
        } catch (RuntimeException e) {
            stroke = 0;
        }
        background.setStroke(Math.round(stroke * density), color(b.stroke, Color.DKGRAY));
        tip.setBackground(background);
        tip.setText(b.contentText != null ? b.contentText : b.text);
        tip.setTextColor(color(b.textColor, Color.WHITE));
        if (b.textSize > 0) {
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        }
        String style = b.textStyle == null ? "" : b.textStyle.toLowerCase();
        int typeface = (style.contains("bold") ? Typeface.BOLD : 0) | (style.contains("italic") ? Typeface.ITALIC : 0);
        tip.setTypeface(b.fontFamily == null ? Typeface.defaultFromStyle(typeface) : Typeface.create(b.fontFamily, typeface));
        String gravity = b.textGravity == null ? "" : b.textGravity.toLowerCase();
        tip.setGravity(gravity.equals("left") || gravity.equals("start") ? Gravity.START
                : gravity.equals("right") || gravity.equals("end") ? Gravity.END : Gravity.CENTER);
        tip.setTextDirection(b.textDirection);
    }

    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
