package sdk.insert.io.intelligence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.tuple.Pair;

import sdk.insert.io.events.ConditionData;
import sdk.insert.io.events.IdentificationData;
import sdk.insert.io.utilities.ConditionUtils;
import sdk.insert.io.utilities.ImageSizeUtils;
import sdk.insert.io.utilities.PredicateUtils;
import sdk.insert.io.utilities.ViewCallback;
import sdk.insert.io.utilities.ViewUtils;

public final class ViewMatcher {

    /**
     * One instance shared by every call; identify resets it before each traversal, which is why
     * both methods are synchronized.
     */
    private static ViewCallback textCallback = new TextStringsCollector();

    /**
     * Compares the identification data of two views.
     * If the views are identical returns Pair {true,100}
     *
     * Otherwise it calculates hits and variances between the different data and calculates the confidence
     * gradually removing percentage for the variances found.
     *
     * If the Confidence is greater that the predefined level according to the rules set below,
     * the method returns a Pair{true, confidenceLevel},indicating that the original View and compared view are most
     * likely the same. Otherwise it returns Pair{false,confidenceLevel}
     *
     * @see #identify(View) to see how the view's identification data is produced.
     *
     * @param original the identification data of the view we are trying to compare
     * @param candidate the identification data of the view we are comparing it with
     * @return pair of boolean and int containing the verdict on whether the views match and the confidence level
     */
    public synchronized static Pair<Boolean, Integer> compare(@NonNull IdentificationData original, @NonNull IdentificationData candidate, boolean sameActivity, @Nullable ConditionData conditionData) {
        int confidence = 100;

        DiffResult diffResult = original.diff(candidate);

        // no diffs and no conditions to evaluate return 100% match and stop
        if(diffResult.getNumberOfDiffs() == 0 && !ConditionUtils.hasConditions(conditionData)) {
            return Pair.of(true, 100);
        }

        // if both views have predicates and they do not match, return no match
        if(original.getPredicate() != null && candidate.getPredicate() != null && !PredicateUtils.predicatesMatch(original, candidate, sameActivity, conditionData)) {
            return Pair.of(false, 0);
        }

        boolean hasText = true;

        // compute the best match depending on the different variables and their differences
        for (Diff diff : diffResult.getDiffs() ) {
            String field = diff.getFieldName();

            // radical changes against the parent render view ineligible for matching
            if("parentId".equals(field)) {
                confidence = 0;
                break;
            }

            // if the parents change this affects our ability to identify this view
            // in a different activity
            if("idOfParents".equals(field) && !sameActivity) {
                confidence = 0;
                break;
            }

            // if the id of the view changed then we cannot match them
            if("id".equals(field)) {
                confidence = 0;
                break;
            }

            // if the type of view has changed then we cannot match them
            if("type".equals(field)) {
                confidence = 0;
                break;
            }

            // dropping the confidence to acknowledge the fact that the view was different
            if("textStrings".equals(field)) {

                // check to see if you can get back to the string that was changed using the candidate's predicate
                boolean matchViaOldPredicate = false;
                // The first "|"-separated segment of the predicate text is URL-safe Base64; the
                // decoded text is checked against the conditions.
                String text = PredicateUtils.getPredicateText(candidate.getPredicate());
                if(!TextUtils.isEmpty(text)) {
                    String[] parts = text.split("\\|");
                    String decodedText = new String(Base64.decode(parts[0], Base64.URL_SAFE | Base64.NO_WRAP));
                    if (ConditionUtils.hasConditions(conditionData) && ConditionUtils.matches(conditionData, decodedText)) {
                        matchViaOldPredicate = true;
                    }
                }

                // IF the original predicate is not valid and the candidate's one does not get the text that was changed OR
                // both views are inside a drawer
                // THEN we drop
                if((!PredicateUtils.isPredicateValid(original.getPredicate()) && !matchViaOldPredicate)
                        || (original.isInsideDrawer() && candidate.isInsideDrawer())) {
                    // An unexplained text change costs 40 and disables the 70 threshold, so a text
                    // change alone gives 60 and no match.
                    hasText = false;
                    confidence -= 40;
                }
                continue;
            }

            // dropping the confidence for changes in the number of children
            if("childCount".equals(field)) {
                // A child count change alone gives 95, which still matches.
                confidence = confidence - 5;
            }
        }

        // high confidence, or slightly lower confidence while the text still matches
        if (confidence >= 80 || (hasText && confidence >= 70)) {
            return Pair.of(true, confidence);
        }

        return Pair.of(false, confidence);
    }

    /**
     * Collects the identification data of the view: its text strings, id, ids of its parents, child count,
     * whether it is or is inside a list, whether it is inside a drawer and its type.
     *
     * @param view the view for which to produce the identification data
     * @return the identification data of the view, empty if the view is null
     */
    public synchronized static IdentificationData identify(@Nullable View view) {
        // A null view yields empty data, which is still compared through its diff.
        IdentificationData data = new IdentificationData();
        if(view != null) {
            data.setPredicate(view);
            // Without the reset, strings from earlier views would accumulate into this view's
            // list.
            textCallback.reset();
            ViewUtils.traverse(view, textCallback, new Class[0]);
            data.setTextStrings(textCallback.getData().getStringArrayList("result"));
            // Views without an id, or whose id has no resource name, keep the id unset.
            if (view.getId() != View.NO_ID) {
                String resourceName = ImageSizeUtils.getResourceName(view);
                if (resourceName != null) {
                    data.setId(resourceName);
                }
            }

            ViewParent current = view.getParent();
            ArrayList<String> parentIds = new ArrayList<>();
            // Walks every ancestor up to the root; parents that are not Views or have no resource
            // name are skipped, so the list holds named ancestors, nearest first.
            while (current != null) {
                if (current instanceof View) {
                    View asView = (View) current;
                    String resourceName = ImageSizeUtils.getResourceName(asView);
                    if (resourceName != null) {
                        parentIds.add(resourceName);
                    }
                }

                current = current.getParent();
            }
            data.setIdOfParents(parentIds);

            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                data.setChildCount(group.getChildCount());
            }

            // are we inside a list
            if (ImageSizeUtils.isInsideList(view)) {
                data.setInsideList(true);
            }

            // are we inside a drawer
            if (ImageSizeUtils.isInsideDrawer()) {
                data.setInsideDrawer(true);
            }

            // is this a list
            if (ImageSizeUtils.isList(view)) {
                data.setIsList(true);
            }

            // Simple class name only, so same-named classes from different packages compare as the
            // same type.
            data.setType(view.getClass().getSimpleName());
        }

        return data;
    }
}
