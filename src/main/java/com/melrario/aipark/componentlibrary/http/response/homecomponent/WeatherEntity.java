package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

/**
 * Weather and driving-limit text of a city.
 */
public class WeatherEntity implements Serializable {
    public String temperature;
    public String weather;
    public String limitNum;
}
