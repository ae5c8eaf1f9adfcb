/*
 * Lets script-facing view bridges report their kind. Each bridge gives a type and a bridge of its
 * own, and the pager and form variants add a page number or the form answers.
 */
package sdk.insert.io.views.custom;

import org.json.JSONObject;

public interface ViewBaseScriptBridge
{
    String getType();

    ViewBaseScriptBridge getViewScriptBridge();

    class ViewBaseScriptBridgeUtils
    {
        /**
         * Form is tested first, so a bridge that is both returns "Form"; null or any other bridge
         * returns "UNKNOWN".
         */
        public static String getType(ViewBaseScriptBridge viewScriptBridge)
        {
            return viewScriptBridge instanceof FormScriptBridge ? "Form" :
                    viewScriptBridge instanceof PagerScriptBridge ? "Pager" :
                            "UNKNOWN";
        }
    }

    interface PagerScriptBridge extends ViewBaseScriptBridge
    {
        Integer getPageNumber();

    }

    interface FormScriptBridge extends ViewBaseScriptBridge
    {
        JSONObject getAnswers();
    }
}
