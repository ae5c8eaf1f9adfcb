package sdk.insert.io.events;

import java.util.List;

/**
 * A text condition on an element (Gson model): the element's text matches when it meets the
 * operator ("equals", "contains", "startsWith", "endsWith" or "regex") for any of the values.
 */
public class ConditionData {
    public IdentificationData element;
    public String operator;
    public List<String> values;
}
