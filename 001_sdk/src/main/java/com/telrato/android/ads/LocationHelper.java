package com.telrato.android.ads;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings.Secure;

import com.telrato.android.TelratoApplication;
import com.telrato.util.Logger;

public class LocationHelper {

	public static String getAndroidId(Context context) {
		ContentResolver cr = context.getContentResolver();		
		String android_id = Secure.getString(cr,Secure.ANDROID_ID);
		return android_id; 
	}

	//minimum time between two location refreshes
	private static final long MAX_LOCATION_WAIT_TIME = 1000 * 60 * 15; // in milliseconds

	//the last location we retrieved and when
	static long lastFetchTime = 0;
	/**
	 * Written by the listener on the main looper and read without synchronization.
	 */
	static Location lastLocation = null;

    public static Location getLastLocation(){
    	return lastLocation;
    }
	
	/**
	 * Requests a single location update asynchronously, at most once per refresh interval.
	 * The result is stored and can be read with {@link #getLastLocation()}.
	 */
	public static void refreshLocation(final Context context) {
		Logger.log("Globex AdUtil", "Trying to refresh location");
		
		if (context == null) {
			Logger.log("Globex AdUtil", "Context not set - quit location refresh");
			return;
		}

		//don't refresh every time
		if (lastFetchTime + MAX_LOCATION_WAIT_TIME > System.currentTimeMillis()) {
			// This unlocked check is repeated under the lock, so two callers cannot both register
			// a listener. A fetch at t=0 blocks refreshes until t=900000 ms (15 minutes).
			return;
		}

		//acquire a mutex lock for asynchronous locks
		synchronized(context) {
			//did another thread finish the location fetch?
			if (lastFetchTime + MAX_LOCATION_WAIT_TIME > System.currentTimeMillis()) {
				Logger.log("Globex AdUtil", "Another thread updated the loation already");
				return;
			}

			//check permissions
			final boolean hasCoarsePermission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			final boolean hasFinePermission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

			// Either permission is enough to continue. Which provider is actually tried depends on
			// the location mode below.
			if (!(hasCoarsePermission || hasFinePermission)) {
				Logger.log("Globex AdUtil", "No permissions for requesting the location");
				return;
			}

			//get the location manager
			final LocationManager systemService =
					(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (systemService == null) {
				Logger.log("Globex AdUtil", "Unable to fetch a location manger");
				return;
			}

			//was fine or coarse location requested?
			String providerToUse = null;
			Criteria criteria = new Criteria();
			criteria.setCostAllowed(false); //no fees

			//1: coarse only, 2: coarse or fine, 3: fine only
			final int locationSetting = TelratoApplication.getInstance(context.getApplicationContext()).getSettings().getLocationMode();
			
			//try to use coarse location first
			if ((locationSetting == 1 || locationSetting == 2) && hasCoarsePermission) {
				// Any mode value other than 1, 2 or 3 picks no provider and returns.
				// getBestProvider with true considers only enabled providers.
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				providerToUse = systemService.getBestProvider(criteria, true);
			}

			//then try fine location
			if ((locationSetting == 2 || locationSetting == 3) &&
					providerToUse == null && hasFinePermission) {
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				providerToUse = systemService.getBestProvider(criteria, true);
			}

			//no provider?
			if (providerToUse == null) {
				Logger.log("Globex AdUtil", "Unable to fetch a location provider");
				return;
			}

			//request the location
			lastFetchTime = System.currentTimeMillis();
			// lastFetchTime is set before the request, so the 15-minute gate applies even if no
			// fix ever arrives. Callbacks run on the main looper.
			systemService.requestLocationUpdates(providerToUse, 0, 0, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					lastLocation  = location;
					lastFetchTime = System.currentTimeMillis();
					// Removing the listener after the first fix makes this a single update. A
					// status change or provider disable also cancels it and leaves lastLocation
					// unchanged.
					systemService.removeUpdates(this);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					systemService.removeUpdates(this);
				}

				@Override
				public void onProviderEnabled(String provider) {}

				@Override
				public void onProviderDisabled(String provider) {
					systemService.removeUpdates(this);
				}
			}, context.getMainLooper());
		}
	}
}
