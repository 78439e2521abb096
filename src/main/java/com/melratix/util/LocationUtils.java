/*
 * Obtains one device location and reports it through a callback. getLocation first returns the
 * newest cached fix among the enabled providers. Otherwise it registers a LocationListener on the
 * main looper and posts a timeout to a main-thread Handler; whichever of the two fires first
 * cancels the other. A SecurityException from a LocationManager call becomes a permission failure.
 */
package com.melratix.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationUtils {

    /**
     * Result codes passed to onFail together with a text message.
     */
    private static final int FAIL_NO_PROVIDER = 1;
    private static final int FAIL_TIMEOUT = 2;
    private static final int FAIL_NO_PERMISSION = 3;

    private static final long TIMEOUT_MILLIS = 15000;

    public interface OnGetLocationListener {
        void onSuccess(Location location);

        void onFail(int resultCode, String desc);
    }

    /**
     * Gets the device location from the system LocationManager: the newest last-known fix of any
     * enabled provider, else the first fix of the best enabled provider, waited for on the main
     * thread for up to 15 s. Exactly one listener method is called.
     */
    public static void getLocation(Context context, final OnGetLocationListener listener) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            listener.onFail(FAIL_NO_PROVIDER, "没有定位服务");
            return;
        }
        try {
            Location last = null;
            // getProviders(true) lists only enabled providers; comparing getTime keeps the newest
            // fix, so of times 1000 and 5000 the 5000 one is kept.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                listener.onSuccess(last);
                return;
            }
            // An empty Criteria accepts any enabled provider, so null here means none is enabled.
            String provider = lm.getBestProvider(new Criteria(), true);
            if (provider == null) {
                listener.onFail(FAIL_NO_PROVIDER, "定位服务未开启");
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            final LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Drops the pending timeout so onFail cannot also run after this success.
                    handler.removeCallbacksAndMessages(null);
                    // Unregistering after the first fix keeps later updates from calling onSuccess
                    // again.
                    lm.removeUpdates(this);
                    listener.onSuccess(location);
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
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops updates so a late fix cannot call onSuccess after this failure.
                    lm.removeUpdates(locationListener);
                    listener.onFail(FAIL_TIMEOUT, "定位超时");
                }
            }, TIMEOUT_MILLIS);
            // Zero minimum time and distance request a fix as soon as one is available. Updates
            // arrive on the main looper, the same thread as the timeout, so the two callbacks run
            // one after the other and never at the same time.
            lm.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // LocationManager calls throw SecurityException when the app lacks location
            // permission.
            listener.onFail(FAIL_NO_PERMISSION, "没有定位权限");
        }
    }
}
