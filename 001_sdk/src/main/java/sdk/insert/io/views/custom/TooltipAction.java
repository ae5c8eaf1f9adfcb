/*
 * Turns an insert's JSON parameters into a tooltip anchored to a view. The constructor copies a
 * fixed set of style keys into a map, and the getters read them back, with defaults for position,
 * stroke, stroke width and text direction. runInsert gets one shared tooltip manager rebound to
 * the current activity, checks the anchor view, then builds and shows the tooltip on the UI
 * thread. It reports display, non-display and close time to analytics.
 */
package sdk.insert.io.views.custom;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.google.gson.JsonArray;

import external.sdk.insert.io.tooltip.TooltipBuilder;
import external.sdk.insert.io.tooltip.TooltipClosingListener;
import external.sdk.insert.io.tooltip.TooltipDismissMode;
import external.sdk.insert.io.tooltip.TooltipManager;
import external.sdk.insert.io.tooltip.TooltipPosition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

import sdk.insert.io.actions.ElementBoundAction;
import sdk.insert.io.actions.InsertCommandParameterInjector;
import sdk.insert.io.actions.configurations.InsertTimeout;
import sdk.insert.io.analytics.AnalyticsCloseReason;
import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.analytics.AnalyticsReason;
import sdk.insert.io.analytics.AnalyticsSession;
import sdk.insert.io.analytics.InsertAnalytics;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.listeners.views.InsertDrawerListener;
import sdk.insert.io.utilities.AnalyticsReporter;
import sdk.insert.io.utilities.ImageSizeUtils;

public final class TooltipAction extends ElementBoundAction
{

    public static final String WIDGET_NAME = "insert.io.Tooltip";

    /**
     * Kept as a string because getStrokeWidth hands the raw string to the builder, just as it does
     * a configured "strokeWidth".
     */
    public static final String DEFAULT_STROKE_WIDTH = "1.3f";

    /**
     * Only these keys are copied out of the parameters; without "stroke" or "strokeWidth" their
     * getters fall back to their defaults.
     */
    private static final HashSet<String> TOOLTIP_PROPERTIES = new HashSet<>(Arrays.asList("position", "background", "fontFamily", "textColor", "text", "textStyle", "textSize", "textDirection", "padding", "gravity", "stroke", "strokeWidth"));
    final private HashMap<String, Object> mTooltipProperties = new HashMap<>();

    /**
     * May be null; the tooltip is then built with a display duration of -1 instead of a timeout in
     * milliseconds.
     */
    final InsertTimeout mInsertTimeout;

    /**
     * In dp; runInsert converts it to pixels with dpToPx before setting the tooltip's maximum
     * width.
     */
    public static final int TOOLTIP_MAX_WIDTH = 280;


    public TooltipAction(final JsonArray params, final InsertTimeout insertTimeout)
    {
        super(params);
        extractProperties(params, mTooltipProperties, TOOLTIP_PROPERTIES);

        mInsertTimeout = insertTimeout;
    }


    // region Tooltip properties getters

    final String getBackground()
    {
        return (String) mTooltipProperties.get("background");
    }


    final String getFontFamily()
    {
        return (String) mTooltipProperties.get("fontFamily");
    }

    private float getPadding()
    {
        // The array starts at 0, so if parseSize writes nothing the padding is 0.
        final float[] paddingValue = new float[1];
        ImageSizeUtils.parseSize((String) mTooltipProperties.get("padding"), paddingValue);
        return paddingValue[0];
    }


    final TooltipPosition getPosition()
    {
        final String position = (String) mTooltipProperties.get("position");
        TooltipPosition tooltipPosition;
        try
        {
            // Locale.US keeps the upper-casing independent of the device language. For example,
            // "top" becomes TOP, while null or a name with no matching constant falls back to TOP
            // through the catch below.
            tooltipPosition = (position == null) ? TooltipPosition.TOP : TooltipPosition.valueOf(position.toUpperCase(Locale.US));
        }
        catch (IllegalArgumentException e)
        {
            tooltipPosition = TooltipPosition.TOP;
        }
        return tooltipPosition;
    }


    final String getStroke()
    {
        final String colour = (String) mTooltipProperties.get("stroke");
        return (colour == null) ? getBackground() : colour;  // default to the background when there is no stroke color
    }


    final String getStrokeWidth()
    {
        final String width = (String) mTooltipProperties.get("strokeWidth");
        return (width == null) ? DEFAULT_STROKE_WIDTH : width;  // default when there is no stroke width
    }


    final String getText()
    {
        return (String) mTooltipProperties.get("text");
    }


    final String getTextColor()
    {
        return (String) mTooltipProperties.get("textColor");
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final int getTextDirection()
    {
        final String direction = (String) mTooltipProperties.get("textDirection");
        // The match is case-sensitive: only "rtl" and "ltr" pick a direction, and null, "RTL" or
        // any other value inherits.
        return "rtl".equals(direction)
            ? View.TEXT_DIRECTION_RTL
            : "ltr".equals(direction)
                ? View.TEXT_DIRECTION_LTR
                : View.TEXT_DIRECTION_INHERIT;
    }


    final String getTextGravity()
    {
        return (String) mTooltipProperties.get("gravity");
    }


    final int getTextSize()
    {
        final float[] textSize = new float[1];
        ImageSizeUtils.parseSize((String) mTooltipProperties.get("textSize"), textSize);
        // Rounds the parsed size to the nearest int, so 14.6 gives 15; if parseSize writes nothing
        // the size is 0.
        return Math.round(textSize[0]);
    }


    final String getTextStyle()
    {
        return (String) mTooltipProperties.get("textStyle");
    }
    //endregion

    private static synchronized TooltipManager getTooltipManager()
    {
        // Every call rebinds the manager to whatever activity is current, so a tooltip is shown in
        // the activity on screen now.
        final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        if (sTooltipManager == null)
        {
            sTooltipManager = new TooltipManager(activity);
        }
        else
        {
            sTooltipManager.setActivity(activity);
        }
        return sTooltipManager;
    }

    /**
     * One manager is shared by all TooltipAction instances; getTooltipManager creates and updates
     * it under the class lock.
     */
    private static TooltipManager sTooltipManager;

    @Override
    public synchronized boolean runInsert(final AnalyticsSession session, final View view)
    {
        boolean tooltipShown = false;
        // The tooltip id comes from the text and the action id, so two actions with equal text and
        // id share one id. A null text joins in as "null".
        final int hashCode = (getText() + getId()).hashCode();

        final TooltipManager tooltipManager = getTooltipManager();
        // If a tooltip with this id is already tracked, nothing is shown and runInsert returns
        // false.
        if (tooltipManager.getTooltip(hashCode) == null)
        {
            if (view == null)
            {
                session.setReason(AnalyticsReason.ERROR_REASON_CONFIGURATION);
                InsertAnalytics.trackEvent(AnalyticsEvent.INSERT_NOT_DISPLAYED, session);
                return false;
            }

            // An anchor that is not visible is reported as not displayed, and the method returns
            // false without touching the UI thread.
            if (!ImageSizeUtils.isViewVisible(view))
            {
                session.setReason(AnalyticsReason.ELEMENT_NOT_VISIBLE);
                InsertAnalytics.trackEvent(AnalyticsEvent.INSERT_NOT_DISPLAYED, session);
            }
            else
            {
                final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The timeout value is in seconds, so a value of 5 becomes 5000 ms; it is
                        // -1 when no timeout is set.
                        final long tooltipDisplayDurationMillis = mInsertTimeout != null ? TimeUnit.SECONDS.toMillis(mInsertTimeout.value) : -1;
                        // Taken just before show, so the close handler can measure how long the
                        // tooltip stayed up.
                        final long tooltipShownTimestamp = System.currentTimeMillis();

                        final boolean tooltipShown = tooltipManager.show(
                            new TooltipBuilder(hashCode)
                                .setText(getText())
                                .anchor(view, getPosition())
                                .setDismissMode(TooltipDismissMode.TouchOutside, tooltipDisplayDurationMillis)
                                .pauseWhen(InsertDrawerListener.getIsShowingDrawer().filter(new Func1<Boolean, Boolean>()
                                {
                                    @Override
                                    public Boolean call(Boolean showing)
                                    {
                                        // Passes only true values, so pauseWhen receives
                                        // drawer-open events and never the false ones.
                                        return showing;
                                    }
                                }).cast(Object.class))
                                .setBackground(getBackground())
                                .setStroke(getStroke())
                                .setStrokeWidth(getStrokeWidth())
                                .setTextColor(getTextColor())
                                .setTextSize(getTextSize())
                                .setTextStyle(getTextStyle())
                                .setTextGravity(getTextGravity())
                                .setFontFamily(getFontFamily())
                                .setTextDirection(getTextDirection())
                                .setCancelable(true)
                                .setContentText(getText())
                                .setMaxWidth(ImageSizeUtils.dpToPx(TOOLTIP_MAX_WIDTH))
                                .setListener(new TooltipClosingListener()
                                {
                                    @Override
                                    public void onClosing(int tooltipId, boolean closedByButton, boolean closedByTimeout)
                                    {
                                        // Any close not made by the button, including one with
                                        // closedByTimeout false, is reported as TIME_OUT.
                                        final AnalyticsCloseReason closeReason = closedByButton ? AnalyticsCloseReason.CLOSE_BUTTON : AnalyticsCloseReason.TIME_OUT;

                                        // The duration sent is the time elapsed since
                                        // tooltipShownTimestamp at the moment of closing.
                                        AnalyticsReporter.reportTooltipClosed(InsertAnalytics.getAnalyticsData(session), System.currentTimeMillis() - tooltipShownTimestamp, closeReason, null);
                                    }
                                })
                                .build());
                        // This is the manager's own result from show, and it decides whether a
                        // displayed or a not-displayed event is sent. The value returned by
                        // runInsert is set separately, outside the Runnable.
                        if (tooltipShown)
                        {
                            InsertCommandParameterInjector.getInstance().handleInsertDisplayedAnalytics(session.getInsertId(), session.getSessionId());
                        }
                        else
                        {
                            InsertAnalytics.trackEvent(AnalyticsEvent.INSERT_NOT_DISPLAYED, session);

                        }
                    }
                });
                // reported as shown before the UI thread has actually displayed the tooltip
                tooltipShown = true;
            }
        }

        return tooltipShown;
    }
}
