// Stand-in for AMap SDK (location + search services, not served): the members this app calls.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
