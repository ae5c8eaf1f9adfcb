/*
 * Identifies a lifecycle event by a hash of the activity's local class name plus the event type;
 * InsertVisualActivity gets hash 0, and matchesOther never matches an argument key with that hash.
 */
package sdk.insert.io.listeners;

import android.app.Activity;

import com.trello.rxlifecycle.ActivityEvent;

import sdk.insert.io.activities.InsertVisualActivity;

final class ActivityKey {
    final int activityHash; //0 for InsertVisualActivity
    final ActivityEvent event;

    private ActivityKey(int activityHash, ActivityEvent event) {
        this.activityHash = activityHash;
        this.event = event;
    }

    /**
     * Hashes the class name, not the instance, so two instances of one activity class share a key;
     * 0 marks InsertVisualActivity.
     */
    private static int hashOf(Activity activity) {
        if(activity instanceof InsertVisualActivity) {
            return 0;
        } else {
            return activity.getLocalClassName().hashCode();
        }
    }

    static ActivityKey of(Activity activity, ActivityEvent eventType) {
        int hash = hashOf(activity);

        return new ActivityKey(hash, eventType);
    }

    /**
     * Matches a key with the same event from a different activity, unless the other key's hash is 0
     */
    public boolean matchesOther(Object other) {
        // Example: this key (OtherActivity, RESUME) matches an argument key (MainActivity,
        // RESUME), but not (MainActivity, PAUSE) or (OtherActivity, RESUME); the argument's hash
        // must also be nonzero.
        return !equals(other)
                && other instanceof ActivityKey
                && ((ActivityKey) other).activityHash != 0
                && this.activityHash != ((ActivityKey) other).activityHash
                && this.event.equals(((ActivityKey) other).event);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }

        return !(obj instanceof ActivityKey)
                ? false
                : this.activityHash == ((ActivityKey) obj).activityHash && this.event.equals(((ActivityKey) obj).event);
    }

    @Override
    public int hashCode() {
        return activityHash * 37 + event.hashCode() * 23;
    }

}
