/*
 * Watches a TextView's text and, when the text equals one of the manipulation strings that
 * EventsManager lists for the current activity, runs the matching visual-manipulation insert and
 * swaps in its replacement text. attach adds one watcher per view, checked by reflection, and
 * re-sets the text so the watcher sees it. Both text callbacks lead to applyInsert, either
 * directly or through an attach listener when the view is detached on API 19+. Applied texts are
 * shared between watchers through two static maps: textOverrides, keyed by activity and view
 * identifier, and viewTextCache, which getCachedTexts reads back.
 */
package sdk.insert.io.views.watcher;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.tuple.Pair;

import sdk.insert.io.actions.AppTweakInsert;
import sdk.insert.io.actions.InsertAction;
import sdk.insert.io.actions.InsertContentDescriptionManager;
import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.data.structures.ReferenceMap;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.events.IdentificationData;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.intelligence.ViewMatcher;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.TriggerModel;
import sdk.insert.io.utilities.PredicateUtils;

public final class TextManipulationWatcher implements TextWatcher {

    //map to keep track of each view that has already been manipulated,
    //with the activity name and the texts seen on it
    private static ReferenceMap<TextView, Pair<String, List<String>>> viewTextCache = new ReferenceMap<>();
    /**
     * Replacement text per "activity:viewIdentifier" key, shared by all watchers; written in
     * applyInsert and read by findCachedText.
     */
    private static ConcurrentHashMap<String, String> textOverrides = new ConcurrentHashMap<>(11);
    /**
     * Weak so that the watcher does not keep the view alive; the text callbacks skip their work
     * once it is cleared.
     */
    private final WeakReference<TextView> viewRef;
    /**
     * Set true when an insert changes this view.
     */
    private AtomicBoolean hasInsertApplied = new AtomicBoolean(false);
    /**
     * True while applyInsert runs; the text callbacks ignore changes made in that window, and a
     * nested applyInsert returns false at once.
     */
    private AtomicBoolean reentrancyGuard = new AtomicBoolean(false);
    /**
     * First non-empty text seen by onTextChanged; later changes leave it as it is.
     */
    private String originalText = null;
    /**
     * Text of the last applied insert; the callbacks skip text equal to it so the replacement does
     * not trigger another insert.
     */
    private String insertText = null;

    /**
     * Constructor takes in textView as an argument
     */
    public TextManipulationWatcher(TextView textView) {
        this.viewRef = new WeakReference<>(textView);
    }

    /**
     * Matches a stored key with the same two colon-separated parts and returns its text, e.g.
     * "Main:title" finds the entry stored as "Main:title"; a key that does not split into exactly
     * two parts gives null.
     */
    @Nullable
    private static String findCachedText(String key) {
        String[] pairs = key.split(":");
        if (pairs.length == 2) {
            String firstKey = pairs[0];
            String secondKey = pairs[1];
            for (String trackedKey : textOverrides.keySet()) {
                String[] trackedPairs = trackedKey.split(":");
                String trackedFirst = trackedPairs[0];
                String trackedSecondKey = trackedPairs[1];
                if (firstKey.equals(trackedFirst) && trackedSecondKey.equals(secondKey)) {
                    return textOverrides.get(trackedKey);
                }
            }
        }
        return null;
    }

    /**
     * Function returns all the processed/encountered strings as cached in viewTextCache against the supplied view
     * if available
     */
    //ignores 'previously unseen' strings associated to other activities
    public static List<String> getCachedTexts(TextView view) {

        String currentActivityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        if (viewTextCache != null) {
            //if the view is present
            //and the activity name for that view matches the current activity name,
            // then return a list of all the previously encountered strings
            //inserted agains this view
            if (viewTextCache.containsKey(view)
                    && viewTextCache.get(view).getLeft().equals(currentActivityName)) {
                return viewTextCache.get(view).getRight();
            }
        }
        // Null covers both a view that was never cached and one cached under another activity.
        return null;
    }

    /**
     * True when the content description is non-empty and ends in four spaces and the current text
     * is not a manipulation string; a null set gives false.
     */
    private boolean needsMarking(TextView text, HashSet<String> textManipulationStrings) {
        return !TextUtils.isEmpty(text.getContentDescription())
                && text.getContentDescription().toString().endsWith("    ")
                && textManipulationStrings != null
                && !textManipulationStrings.contains(text.getText().toString());
    }

    /**
     * Returns whether an insert changed the view. If an Editable is given and an override is
     * cached for the view's key, that text is written in and true is returned. Otherwise the
     * events matching the view are asked for inserts; when an insert applies, its text goes into
     * textOverrides, into the Editable if there is one, and into viewTextCache.
     */
    final boolean applyInsert(String activityName, TextView view, Editable editable) {
        try {
            // getAndSet checks and claims the guard in one step, so a call made while another is
            // running returns false.
            if (reentrancyGuard.getAndSet(true)) {
                return false;
            }
            // Text before any change, kept as the first entry of a new viewTextCache list.
            String originalText = view.getText().toString();
            String adjustedKey = null;
            String cachedText = findCachedText(buildKey(view));
            if (editable != null && cachedText != null) {
                // The listener is removed around clear and append so this rewrite does not
                // re-enter the watcher's own callbacks.
                view.removeTextChangedListener(this);
                editable.clear();
                editable.append(cachedText);
                view.addTextChangedListener(this);
                return true;
            } else {
                IdentificationData viewSpecification = ViewMatcher.identify(view);
                List<InsertEvent> foundEvents = EventsManager.getInstance().getViewManipulationElement(activityName, viewSpecification);
                if (foundEvents != null) {
                    for (InsertEvent e : foundEvents) {
                        List<Pair<InsertAction, TriggerModel>> foundInserts = InsertsManager.getInstance().getInserts(e, null);
                        if (foundInserts != null) {
                            for (Pair<InsertAction, TriggerModel> insert : foundInserts) {
                                InsertAction action = insert.getLeft();
                                adjustedKey = buildKey(view);
                                // A result of -1 means nothing changed; any other value counts as
                                // applied.
                                boolean changeApplied = InsertsManager.getInstance().runVisualManipulationInsert(e, view, insert.getRight()) != -1;
                                if (changeApplied) {
                                    hasInsertApplied.set(true);
                                    // The cast assumes every insert that reaches this point is an
                                    // AppTweakInsert.
                                    insertText = ((AppTweakInsert) action).getText();
                                    if (insertText != null) {
                                        // Stored under the activity:viewIdentifier key so that
                                        // findCachedText can reapply it on later passes that have
                                        // an Editable.
                                        textOverrides.put(adjustedKey, insertText);
                                        if (editable != null) {
                                            view.removeTextChangedListener(this);
                                            editable.clear();
                                            editable.append(insertText);
                                            view.addTextChangedListener(this);
                                        }
                                    }
                                    // A new view starts the list [originalText, insertText]; an
                                    // existing entry grows only while its activity matches, e.g. a
                                    // view cached under "A" is left as it is when the insert
                                    // applies in "B".
                                    if (viewTextCache != null && activityName != null && view != null) {
                                        if (viewTextCache.containsKey(view)) {
                                            //only add to the list when the activity name matches
                                            if (activityName.equals(viewTextCache.get(view).getLeft())) {
                                                viewTextCache.get(view).getRight().add(insertText);
                                            }
                                        } else {
                                            List<String> textStrings = new ArrayList<>();
                                            textStrings.add(originalText);
                                            textStrings.add(insertText);
                                            viewTextCache.put(view, Pair.of(activityName, textStrings));
                                        }
                                    }
                                }
                                // Returns on the first insert examined, so later inserts and
                                // events are not tried.
                                return changeApplied;
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs on every exit, so a thrown exception cannot leave the guard set.
            reentrancyGuard.set(false);
        }
        return false;
    }

    /**
     * Adds a watcher unless hasWatcher finds one already, then re-sets the text so the new
     * watcher's callbacks run on the current text, and mirrors that text into the content
     * description.
     */
    public static void attach(TextView view) {
        if (hasWatcher(view)) {
            return;
        }

        TextManipulationWatcher watcher = new TextManipulationWatcher(view);
        view.addTextChangedListener(watcher);

        //re-set the text so that the newly attached watcher sees the current text
        view.setText(view.getText());
        InsertContentDescriptionManager
                .getInstance()
                .setContentDescription(view, view.getText().toString(), null);
    }

    /**
     * Joins the current activity name and the view identifier with a colon, e.g. "Main" and
     * "title" give "Main:title"; findCachedText splits it back apart.
     */
    private static String buildKey(TextView view) {
        return ActivityLifecycleTracker.getInstance().getCurrentActivityName()
                + ":"
                + PredicateUtils.getViewIdentifier(view);
    }

    //checks through reflection whether the view already has a watcher of this type
    private static synchronized boolean hasWatcher(TextView textView) {
        try {
            Field listenersField;
            // Reads TextView's mListeners field by reflection, synchronized across all views; a
            // missing or inaccessible field, or a value that is not an ArrayList, gives false, so
            // a new watcher would be added.
            listenersField = TextView.class.getDeclaredField("mListeners");
            listenersField.setAccessible(true);

            Object listenerObject = listenersField.get(textView);
            if (listenerObject == null || !(listenerObject instanceof ArrayList)) {
                return false;
            }

            Iterator<?> iter = ((ArrayList<?>) listenerObject).iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof TextManipulationWatcher) {
                    return true;
                }
            }

        } catch (IllegalAccessException e) {
            InsertLogger.e(e, e.getMessage());
        } catch (NoSuchFieldException noSuchField) {
            InsertLogger.e(noSuchField, "SDK version: " + Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }

        // Reached when no watcher is found or any exception is caught.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Captured before the guard and insert-text checks, so even a change that is ignored can
        // set it.
        if (TextUtils.isEmpty(originalText)) {
            originalText = charSequence.toString();
        }
        String textString = charSequence.toString();
        // Skips changes made while applyInsert holds the guard, and text equal to the last insert,
        // so a swap does not loop.
        if (!reentrancyGuard.get() && !textString.equals(insertText)) {
            final TextView textView = viewRef.get();
            // Needs the view still alive and EventsManager initialized before it is queried.
            if (textView != null && EventsManager.isInited()) {
                String currentActivityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
                if (EventsManager.getInstance().hasViewManipulationsForActivity(currentActivityName)) {
                    final HashSet<String> textManipulationStrings = EventsManager.getInstance().getTextModificationStrings(currentActivityName);

                    //clear the background of marked views whose text is not a manipulation string
                    if (needsMarking(textView, textManipulationStrings)) {
                        textView.setBackgroundColor(0);
                    }

                    if (textManipulationStrings != null
                            && textManipulationStrings.contains(textString)) {
                        // isAttachedToWindow needs API 19; a detached view gets a ReapplyOnAttach
                        // listener so that the insert runs once it attaches, and below API 19, or
                        // when the view is attached, the insert is applied at once.
                        if (Build.VERSION.SDK_INT >= 19 && !textView.isAttachedToWindow()) {
                            textView.addOnAttachStateChangeListener(new ReapplyOnAttach(this, currentActivityName));
                        } else {
                            // With no Editable, no cached override is used and the insert text is
                            // not written here; afterTextChanged passes one.
                            if (applyInsert(currentActivityName, textView, null)) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void afterTextChanged(Editable editable) {

        // Same filters as onTextChanged, but with no originalText capture and no background reset;
        // the Editable is passed on so the replacement text can be written into it.
        String textString = editable.toString();
        if (!reentrancyGuard.get() && !textString.equals(insertText)) {
            final TextView textView = viewRef.get();
            if (textView != null && EventsManager.isInited()) {
                String currentActivityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
                if (EventsManager.getInstance().hasViewManipulationsForActivity(currentActivityName)) {
                    final HashSet<String> textManipulationStrings = EventsManager.getInstance().getTextModificationStrings(currentActivityName);

                    //if we decided to manipulate then apply the manipulation
                    if (textManipulationStrings != null && textManipulationStrings.contains(textString)) {
                        // The Editable is kept in the listener and rewritten once the view
                        // attaches.
                        if (Build.VERSION.SDK_INT >= 19 && !textView.isAttachedToWindow()) {
                            textView.addOnAttachStateChangeListener(
                                new ReapplyWithEditableOnAttach(this, currentActivityName, editable)
                            );
                        } else {
                            if (applyInsert(currentActivityName, textView, editable)) {
                            }
                        }
                    }
                }
            }
        }
    }
}
