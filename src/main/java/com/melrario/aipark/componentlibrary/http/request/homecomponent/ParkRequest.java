package com.melrario.aipark.componentlibrary.http.request.homecomponent;

/**
 * Body of the home calls: parks by position, collections, news, weather.
 */
public class ParkRequest {
    public int latitude;
    public int longitude;
    public int isAppointment;
    public String areaId;
    public int pageNum;
    public int pageSize;
    public String city;
}
