/*
 * Repeats every field of ParkListByPositionRespEntity and adds double search, start and end
 * coordinates and an isSelected flag. With only primitives and Strings, a whole instance can be
 * serialised into an Intent extra.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

/**
 * A park as the screens hand it on (it travels in extras).
 */
public class ParkListEntity implements Serializable {
    public String parkId;
    public String parkName;
    public String parkAddress;
    public int closedParkType;
    public int invoiceStatus;
    public int parkType;
    public int latitude;
    public int longitude;
    /**
     * These are doubles, unlike the int latitude and longitude above, so the two sets cannot be
     * copied into each other without a conversion.
     */
    public double searchLat;
    public double searchLng;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public int distance;
    public int payMode;
    public String orderNumStr;
    public int top;
    public int spaceType;
    public int amount;
    public int berthsAvailable;
    public float score;
    public int appointmentState;
    public String appointmentGoodId;
    public int collectionState;
    /**
     * Not among the backend's fields.
     */
    public boolean isSelected;
}
