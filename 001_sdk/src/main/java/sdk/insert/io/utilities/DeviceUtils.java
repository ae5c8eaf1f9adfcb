/*
 * Static helpers read device and app facts for the SDK: a device hash, a permission check, the app
 * label, an emulator guess and the app's version code and name. The version values are loaded once
 * from the package manager under a shared lock and then kept in static fields. replaceRootViews
 * uses reflection to put a RootViewList in place of the window manager's list of root views,
 * copying the existing views into it.
 */
package sdk.insert.io.utilities;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;

import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import sdk.insert.io.Insert;
import sdk.insert.io.data.structures.RootViewList;
import sdk.insert.io.logging.InsertLogger;

public final class DeviceUtils {
    /**
     * Guards the first load of both cached version values.
     */
    private static final Object lock = new Object();
    /**
     * -1 means not loaded yet; a failed load also yields -1, so the next call tries to load again.
     */
    private static int cachedVersionCode = -1;
    /**
     * null means not loaded yet; a failed lookup caches "unknown" instead.
     */
    private static String cachedVersionName = null;

    /**
     * Returns null when HashUtils throws NoSuchAlgorithmException or IllegalStateException; the
     * error is logged instead of passed to the caller.
     */
    @Nullable
    public static String getDeviceHash() {
        String hash = null;
        try {
            hash = HashUtils.getHash();
        } catch (NoSuchAlgorithmException | IllegalStateException e) {
            InsertLogger.e(e, e.getMessage());
        }
        return hash;
    }

    // Swaps the window manager's root view list for a RootViewList holding the same views.
    public static boolean replaceRootViews(Application application) {
        // Below KitKat the method returns false without touching the window manager.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            InsertLogger.d("Cannot perform this on API: " + Build.VERSION.SDK_INT);
            return false;
        }

        try {
            // Reads the mGlobal field from the window service object by reflection; the list of
            // root views is held on that object.
            Object mGlobal = ReflectionUtils
                    .getFieldValue("mGlobal", application.getApplicationContext()
                            .getSystemService(Context.WINDOW_SERVICE));

            if(mGlobal == null) {
                InsertLogger.w("Cannot find window manager.");
                return false;
            }

            RootViewList localRoots = new RootViewList();

            // getDeclaredField looks only at mGlobal's own class, not its superclasses.
            Field mRootsField = mGlobal.getClass().getDeclaredField("mRoots");
            mRootsField.setAccessible(true);
            Object mRoots = mRootsField.get(mGlobal);

            if(mRoots == null) {
                InsertLogger.w("Cannot find root views.");
                return false;
            }

            // A list that is already a RootViewList means the swap was done before, so nothing is
            // replaced and false is returned.
            if(mRoots instanceof RootViewList) {
                return false;
            }

            // The new list is set on the field first, then the views held by the old list are
            // copied into it in their order, so it ends up with the same views.
            mRootsField.set(mGlobal, localRoots);

            // The old roots are read as a List and turned into an array before each one is added
            // to the new list.
            Object[] items = ((List) mRoots).toArray();
            for(int i = 0; i < items.length; i++) {
                localRoots.add(items[i]);
            }
        } catch (Exception e) {
            // Any reflection error in the steps above is logged and reported as false.
            InsertLogger.e(e, e.getMessage());
            return false;
        }

        return true;
    }

    public static boolean hasPermission(String permission) {
        // Uses the context stored by Insert, so Insert must already hold an application context
        // when this is called.
        Context context = Insert.getApplicationContext();
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static CharSequence getAppLabel(Application application) {
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        return application.getPackageManager().getApplicationLabel(applicationInfo);
    }

    public static boolean isEmulator() {
        // All five build fields must match; a device with HARDWARE "goldfish" but another brand
        // returns false. Locale.US keeps the lowercasing independent of the device locale.
        return Build.HARDWARE.equals("goldfish")
                && Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic")
                && Build.PRODUCT.contains("sdk")
                && Build.MODEL.toLowerCase(Locale.US).contains("sdk");
    }

    public static int getVersionCode() {
        // The unlocked check skips the lock once a value is cached; the second check inside the
        // lock stops two threads from both loading it.
        if (cachedVersionCode == -1) {
            synchronized (lock) {
                //Check needed for multi threaded environments
                if (cachedVersionCode == -1) {
                    cachedVersionCode = loadVersionCode();
                }
            }
        }

        return cachedVersionCode;
    }

    public static String getVersionName() {
        if (cachedVersionName == null) {
            synchronized (lock) {
                //Check needed for multi threaded environments
                if (cachedVersionName == null) {
                    cachedVersionName = loadVersionName();
                }
            }
        }

        return cachedVersionName;
    }

    private static int loadVersionCode() {
        // Stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            Context context = Insert.getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch(PackageManager.NameNotFoundException e){
            InsertLogger.e(e, e.getMessage());
        }

        return versionCode;
    }

    private static String loadVersionName() {
        // Returned when the lookup fails; if the package reports a null version name, null is
        // returned and getVersionName loads again on its next call.
        String versionName = "unknown";
        try {
            Context context = Insert.getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch(PackageManager.NameNotFoundException e){
            InsertLogger.e(e, e.getMessage());
        }

        return versionName;
    }
}
