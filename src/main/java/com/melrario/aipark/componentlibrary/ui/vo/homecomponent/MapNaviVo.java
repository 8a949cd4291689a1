package com.melrario.aipark.componentlibrary.ui.vo.homecomponent;

import java.io.Serializable;

/**
 * A route to navigate, in AMap degrees.
 */
public class MapNaviVo implements Serializable {
    public double startLatitude;
    public double startLongitude;
    public double endLatitude;
    public double endLongitude;
}
