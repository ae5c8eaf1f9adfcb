package external.sdk.insert.io.tooltip;

/**
 * Which side of its anchor a tooltip is shown on.
 */
public enum TooltipPosition {
    TOP, BOTTOM, LEFT, RIGHT
}
