// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final double latitude, longitude;
    private final String adCode, city, district;

    AMapLocation(int errorCode, double latitude, double longitude, String adCode, String city, String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
