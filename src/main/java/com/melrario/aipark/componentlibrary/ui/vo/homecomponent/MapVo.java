package com.melrario.aipark.componentlibrary.ui.vo.homecomponent;

import java.io.Serializable;

/**
 * The map position (city centre or chosen point) and the current fix, in AMap degrees.
 */
public class MapVo implements Serializable {
    public double latitude;
    public double longtitude;
    public double currentLatitude;
    public double currentLongtitude;
    public String city;
    public String cityId;
    public boolean isSearch;
}
