package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * An operating area. Coordinates are in the app's micro-degree form (see MapUtil).
 */
public class CityEntity implements Serializable {
    public String areaId;
    public String areaName;
    public int latitude;
    public int longitude;
    public boolean isUseLocation;
    public boolean isUseCurrentData;
}
