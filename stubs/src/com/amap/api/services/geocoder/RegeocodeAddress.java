// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city, district;

    RegeocodeAddress(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
