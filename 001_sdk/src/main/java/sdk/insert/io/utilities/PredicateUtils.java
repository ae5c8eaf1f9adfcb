package sdk.insert.io.utilities;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.nio.charset.Charset;

import sdk.insert.io.events.ConditionData;
import sdk.insert.io.events.IdentificationData;

/**
 * The predicate of a text view: "base64url(text)|view identifier", so a view is known by what it
 * says as well as by where it is.
 */
public final class PredicateUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private PredicateUtils() {
    }

    /**
     * Null for a view that is not a TextView or shows no text.
     */
    public static String createPredicate(View view) {
        if (!(view instanceof TextView) || TextUtils.isEmpty(((TextView) view).getText())) {
            return null;
        }
        String text = TextNormalizer.normalize(((TextView) view).getText()).toString();
        return Base64.encodeToString(text.getBytes(UTF8), FLAGS) + "|" + getViewIdentifier((TextView) view);
    }

    public static String getPredicateText(String predicate) {
        return predicate;
    }

    private static String decodeText(String predicate) {
        try {
            return new String(Base64.decode(predicate.split("\\|")[0], FLAGS), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String identifierOf(String predicate) {
        String[] parts = predicate.split("\\|", 2);
        return parts.length > 1 ? parts[1] : "";
    }

    public static boolean isPredicateValid(String predicate) {
        return !TextUtils.isEmpty(predicate) && predicate.contains("|") && !TextUtils.isEmpty(decodeText(predicate));
    }

    /**
     * In the same activity both views must have the same identifier. The candidate's text must
     * then meet the condition, or, without one, equal the original's.
     */
    public static boolean predicatesMatch(IdentificationData original, IdentificationData candidate, boolean sameActivity,
                                          ConditionData condition) {
        String originalPredicate = original.getPredicate();
        String candidatePredicate = candidate.getPredicate();
        if (!isPredicateValid(originalPredicate) || !isPredicateValid(candidatePredicate)) {
            return false;
        }
        if (sameActivity && !identifierOf(originalPredicate).equals(identifierOf(candidatePredicate))) {
            return false;
        }
        String candidateText = decodeText(candidatePredicate);
        return ConditionUtils.hasConditions(condition)
                ? ConditionUtils.matches(condition, candidateText)
                : decodeText(originalPredicate).equals(candidateText);
    }

    /**
     * The view's resource name, or without one its class and child index path from the root,
     * e.g. "TextView/0/2/1".
     */
    public static String getViewIdentifier(TextView view) {
        String name = ImageSizeUtils.getResourceName(view);
        if (name != null) {
            return name;
        }
        StringBuilder path = new StringBuilder();
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            path.insert(0, "/" + ((ViewGroup) parent).indexOfChild(child));
            child = (View) parent;
        }
        return view.getClass().getSimpleName() + path;
    }
}
