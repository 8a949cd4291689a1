// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.DistrictTable;
import com.amap.api.services.core.ServiceSettings;

/**
 * Answers from Android's last known GPS, network or fused fix and the six-row DistrictTable, not
 * from AMap positioning.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (!ServiceSettings.isPrivacyAgreed()) {
            throw new Exception("privacy not agreed: call ServiceSettings.updatePrivacyShow/updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Delivers one result on the main looper, unless stopped first. */
    public void startLocation() {
        started = true;
        // Delivers once, whatever the once-location option, while AMap's client keeps locating at
        // an interval by default.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                started = false;
                AMapLocation result = locate();
                if (listener != null) listener.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        Location fix = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; lm != null && fix == null && i < PROVIDERS.length; i++) {
            try {
                fix = lm.getLastKnownLocation(PROVIDERS[i]);
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or unknown provider: try the next one
            }
        }
        if (fix == null) return new AMapLocation(ERROR_NO_LOCATION, 0, 0, "");
        double lat = fix.getLatitude(), lon = fix.getLongitude();
        if (!option.isNeedAddress()) return new AMapLocation(0, lat, lon, "");
        return new AMapLocation(0, lat, lon, DistrictTable.nearest(lat, lon).adCode);
    }
}
