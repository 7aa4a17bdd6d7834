package de.sydaria.quizela;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, so that the launcher's back button can close them all together.
 */
public class ActivityRegistry {
    /**
     * Only finishAll empties this list, so a registered screen stays referenced until then.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every registered screen and forgets them.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
