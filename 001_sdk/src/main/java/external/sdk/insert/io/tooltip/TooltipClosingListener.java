package external.sdk.insert.io.tooltip;

public interface TooltipClosingListener {
    /**
     * @param byButton  the tooltip itself was tapped
     * @param byTimeout its display time ran out
     */
    void onClosing(int id, boolean byButton, boolean byTimeout);
}
