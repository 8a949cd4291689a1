// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.DistrictTable;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

/**
 * Offline reverse geocoding: replies with the nearest of six DistrictTable rows, city and district
 * only, ignoring radius and coordinate type, with rCode always 1000.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed()) {
            throw new AMapException("privacy not agreed: call ServiceSettings.updatePrivacyShow/updatePrivacyAgree first");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper with the nearest district of the table (rCode 1000). */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                LatLonPoint p = query.getPoint();
                DistrictTable.District d = DistrictTable.nearest(p.getLatitude(), p.getLongitude());
                listener.onRegeocodeSearched(
                        new RegeocodeResult(new RegeocodeAddress(d.city, d.district)), 1000);
            }
        });
    }
}
