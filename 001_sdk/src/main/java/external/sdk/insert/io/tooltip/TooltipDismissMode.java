package external.sdk.insert.io.tooltip;

/**
 * How a tooltip goes away besides its timeout: TouchOutside closes it on any touch outside it.
 */
public enum TooltipDismissMode {
    TouchOutside
}
