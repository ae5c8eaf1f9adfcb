package at.rensavel.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Answers whether the device location can be used and what it is. While a screen of the app is
 * shown and the permission is there, it asks the enabled providers for fixes and keeps the newest.
 */
public class RensavelLocationManager {

    public static final int REQUEST_LOCATION_PERMISSIONS = 4711;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private static final long MIN_TIME_MS = 30000;
    private static final float MIN_DISTANCE_M = 50;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private Location mFix;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mFix == null || location.getTime() > mFix.getTime()) {
                mFix = location;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public RensavelLocationManager(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                requestUpdates();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(mListener);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Asks each enabled provider for fixes (again: a provider or the permission may have come
     * since); without permission nothing is asked.
     */
    private void requestUpdates() {
        if (mLocationManager == null || !hasPermissions(mContext)) {
            return;
        }
        for (String provider : PROVIDERS) {
            try {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, mListener);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not permitted or not present on this device
            }
        }
    }

    /**
     * Location may be used: permission granted and a location provider switched on.
     */
    public boolean isGpsAvailable(Context context) {
        return hasPermissions(context) && checkLocationProviderEnabled(context);
    }

    public boolean hasPermissions(Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean checkLocationProviderEnabled(Context context) {
        return mLocationManager != null
                && (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The newest fix, received or last known by any provider, or null without permission or fix.
     */
    public Location getCurrentLocation() {
        if (mLocationManager == null || !hasPermissions(mContext)) {
            return null;
        }
        Location newest = mFix;
        for (String provider : PROVIDERS) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not permitted or not present on this device
            }
        }
        return newest;
    }

    /**
     * Asks the user for the location permission; needs a context that belongs to an activity.
     */
    public void requestLocationPermissions(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS);
        }
    }
}
