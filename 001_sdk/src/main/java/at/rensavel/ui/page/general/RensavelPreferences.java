/*
 * Static helpers over the app's default SharedPreferences that store four boolean flags, each with
 * a getter and setter pair. The getters supply a default when a key is absent: true for the
 * first-launch, detail-view and FIRST_LAUNCH_IN_10_0_5 flags, and false for onboarding done. The
 * setters write with apply(), so later reads in the same process see the new value at once while
 * the disk write runs in the background. The base activity reads the launch, onboarding and
 * FIRST_LAUNCH_IN_10_0_5 flags in onCreate and writes them after use.
 */
package at.rensavel.ui.page.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RensavelPreferences {

    /**
     * These strings are the stored key names; renaming one makes earlier saved values unreadable,
     * and the getter then returns its default.
     */
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String ONBOARDING_VIEW = "onboarding_view";
    private static final String DETAIL_VIEW = "first_time_on_detail_view";
    private static final String FIRST_LAUNCH_IN_10_0_5 = "first_launch_in_10_0_5";

    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // An absent key means a fresh install counts as first launch until setIsFirstLaunch(false)
        // is stored.
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true); //First Launch by Default
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // Going through the application context resolves to the same preferences file whether an
        // activity or the application is passed in.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setIsFirstLaunch(Context context, boolean isFirstLaunch) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_LAUNCH, isFirstLaunch);
        editor.apply();
    }

    public static boolean isOnboardingViewDone(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Defaults to false, so onboarding counts as pending until it is marked done.
        return sharedPreferences.getBoolean(ONBOARDING_VIEW, false); //Not done by Default
    }

    public static void setIsOnboardingViewDone(Context context, boolean isOnboardingViewDone) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ONBOARDING_VIEW, isOnboardingViewDone);
        editor.apply();
    }

    public static boolean isFirstTimeOnDetailView(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Defaults to true until setIsFirstTimeOnDetailView stores false.
        return sharedPreferences.getBoolean(DETAIL_VIEW, true); //First Time by Default
    }

    public static void setIsFirstTimeOnDetailView(Context context, boolean isFirstTimeOnDetailView) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DETAIL_VIEW, isFirstTimeOnDetailView);
        editor.apply();
    }


    public static boolean isFirstLaunchIn10_0_5(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Defaults to true; the base activity stores false on each onCreate in its older-platform
        // branch, so after that this reads true only once.
        return sharedPreferences.getBoolean(FIRST_LAUNCH_IN_10_0_5, true); //First Launch by Default
    }

    public static void setIsFirstLaunchIn10_0_5(Context context, boolean isFirstLaunch) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_LAUNCH_IN_10_0_5, isFirstLaunch);
        editor.apply();
    }
}
