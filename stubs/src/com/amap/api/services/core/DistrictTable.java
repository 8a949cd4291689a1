// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.services.core;

/** The fixed district table shared by the location and reverse-geocode stand-ins. */
public final class DistrictTable {
    public static final class District {
        public final String city, district, adCode;
        public final double latitude, longitude;

        District(String city, String district, String adCode, double latitude, double longitude) {
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final District[] DISTRICTS = {
            new District("赤峰市", "红山区", "150402", 42.2696, 118.9583),
            new District("赤峰市", "元宝山区", "150403", 42.0394, 119.2889),
            new District("赤峰市", "松山区", "150404", 42.2868, 118.9164),
            new District("赤峰市", "宁城县", "150429", 41.5965, 119.3437),
            new District("北京市", "东城区", "110101", 39.9288, 116.4160),
            new District("北京市", "朝阳区", "110105", 39.9215, 116.4431),
    };

    private DistrictTable() {
    }

    /** Nearest district centre by squared-degree distance. */
    public static District nearest(double latitude, double longitude) {
        District best = null;
        double bestD = Double.MAX_VALUE;
        for (District d : DISTRICTS) {
            double dLat = d.latitude - latitude, dLon = d.longitude - longitude;
            double dist = dLat * dLat + dLon * dLon;
            if (dist < bestD) {
                bestD = dist;
                best = d;
            }
        }
        return best;
    }
}
