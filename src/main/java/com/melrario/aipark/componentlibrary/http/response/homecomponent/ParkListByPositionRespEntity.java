/*
 * Gson builds lists of these from the by-position, collection and parking card scope calls. Every
 * field is a primitive, float or String, so keys missing from the JSON read as 0, 0.0 or null.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

/**
 * A park as the backend lists it; coordinates in micro-degrees, distance in metres.
 */
public class ParkListByPositionRespEntity implements Serializable {
    public String parkId;
    public String parkName;
    public String parkAddress;
    public int closedParkType;
    public int invoiceStatus;
    public int parkType;
    public int latitude;
    public int longitude;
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
}
