/* Stand-in for the TuneIn SDK: the newest last known location of the enabled location providers. */
package com.linkplay.tuneIn.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    private final LocationManager locationManager;

    private LocationHelper(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    /** Null when no provider knows a location or location access is not granted. */
    public Location getLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
