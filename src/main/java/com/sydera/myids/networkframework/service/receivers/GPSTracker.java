package com.sydera.myids.networkframework.service.receivers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norrizo.android.common.utils.MLog;

/**
 * The device's last known position, from the GPS provider or else the network provider, kept up
 * to date while it listens. E911 call headers, call feedback and the keypad's debug code read it.
 */
public class GPSTracker implements LocationListener {
    private static final String TAG = "GPSTracker";
    private static final long MIN_TIME_MS = 60_000L;
    private static final float MIN_DISTANCE_M = 10f;

    private final LocationManager locationManager;
    private Location location;
    private boolean listening;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /** Reads the last known position and starts listening; the caller holds the location permission. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (locationManager == null) {
            return location;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!listening) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this,
                            Looper.getMainLooper());
                    listening = true;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            MLog.logError(TAG, "getLocation: " + e.getMessage());
        }
        return location;
    }

    /** True when a position is known. */
    public boolean canGetLocation() {
        return location != null;
    }

    public boolean isActive() {
        return canGetLocation();
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public double getLatitudeDegrees() {
        return getLatitude();
    }

    public double getLongitudeDegrees() {
        return getLongitude();
    }

    public float getAccuracyMeters() {
        return location != null ? location.getAccuracy() : 0f;
    }

    /** When the position was fixed (ms since the epoch); 0 when none is known. */
    public long getLastTimeMillis() {
        return location != null ? location.getTime() : 0L;
    }

    public void stopUsingGPS() {
        if (locationManager != null && listening) {
            locationManager.removeUpdates(this);
            listening = false;
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location newLocation) {
        location = newLocation;
    }
}
