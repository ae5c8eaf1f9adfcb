package sdk.insert.io.utilities;

import java.util.Locale;

import sdk.insert.io.events.ConditionData;

public final class ConditionUtils {
    private ConditionUtils() {
    }

    public static boolean hasConditions(ConditionData condition) {
        return condition != null && condition.values != null && !condition.values.isEmpty();
    }

    /**
     * True when the text meets the condition's operator for any of its values; text operators
     * ignore case, "regex" must match the whole text.
     */
    public static boolean matches(ConditionData condition, String text) {
        if (!hasConditions(condition) || text == null) {
            return false;
        }
        String operator = condition.operator == null ? "equals" : condition.operator;
        String lower = text.toLowerCase(Locale.US);
        for (String value : condition.values) {
            String v = value.toLowerCase(Locale.US);
            boolean match;
            switch (operator) {
                case "contains":
                    match = lower.contains(v);
                    break;
                case "startsWith":
                    match = lower.startsWith(v);
                    break;
                case "endsWith":
                    match = lower.endsWith(v);
                    break;
                case "regex":
                    match = text.matches(value);
                    break;
                default:
                    match = lower.equals(v);
            }
            if (match) {
                return true;
            }
        }
        return false;
    }
}
