// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city, district, adCode;

    RegeocodeAddress(String city, String district, String adCode) {
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
