package external.sdk.insert.io.tooltip;

import android.view.View;

import rx.Observable;

/**
 * A tooltip's content, look, anchor and closing rules; build() gives what TooltipManager.show takes.
 */
public final class TooltipBuilder {
    final int id;
    String text, contentText, background, stroke, strokeWidth, textColor, textStyle, textGravity, fontFamily;
    int textSize, textDirection, maxWidth;
    View anchor;
    TooltipPosition position = TooltipPosition.TOP;
    TooltipDismissMode dismissMode;
    long durationMillis = -1;
    Observable<Object> pauseWhen;
    boolean cancelable;
    TooltipClosingListener listener;

    public TooltipBuilder(int id) {
        this.id = id;
    }

    public TooltipBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public TooltipBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public TooltipBuilder anchor(View anchor, TooltipPosition position) {
        this.anchor = anchor;
        this.position = position;
        return this;
    }

    /**
     * @param durationMillis display time, -1 for none
     */
    public TooltipBuilder setDismissMode(TooltipDismissMode mode, long durationMillis) {
        this.dismissMode = mode;
        this.durationMillis = durationMillis;
        return this;
    }

    /**
     * Each emission pauses the tooltip: it is hidden and its display time stops.
     */
    public TooltipBuilder pauseWhen(Observable<Object> pauseWhen) {
        this.pauseWhen = pauseWhen;
        return this;
    }

    public TooltipBuilder setBackground(String color) {
        this.background = color;
        return this;
    }

    public TooltipBuilder setStroke(String color) {
        this.stroke = color;
        return this;
    }

    public TooltipBuilder setStrokeWidth(String width) {
        this.strokeWidth = width;
        return this;
    }

    public TooltipBuilder setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public TooltipBuilder setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    /**
     * "bold", "italic" or "bold|italic".
     */
    public TooltipBuilder setTextStyle(String style) {
        this.textStyle = style;
        return this;
    }

    /**
     * "left", "right", "center" (also "start"/"end").
     */
    public TooltipBuilder setTextGravity(String gravity) {
        this.textGravity = gravity;
        return this;
    }

    public TooltipBuilder setFontFamily(String family) {
        this.fontFamily = family;
        return this;
    }

    public TooltipBuilder setTextDirection(int direction) {
        this.textDirection = direction;
        return this;
    }

    /**
     * A tap on the tooltip closes it.
     */
    public TooltipBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TooltipBuilder setMaxWidth(int px) {
        this.maxWidth = px;
        return this;
    }

    public TooltipBuilder setListener(TooltipClosingListener listener) {
        this.listener = listener;
        return this;
    }

    public TooltipBuilder build() {
        return this;
    }
}
