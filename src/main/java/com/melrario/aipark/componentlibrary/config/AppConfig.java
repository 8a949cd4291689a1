/*
 * Declares server URLs and the debug flag, with one value per host environment in the SC, PRE and
 * TEST annotations; each field is filled at class initialisation by ConfigUtil looking up its own
 * name.
 */
package com.melrario.aipark.componentlibrary.config;

import com.melrario.aipark_core.config.ConfigUtil;
import com.melrario.aipark_core.config.HostEnvironment;
import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.PRE;
import com.melrario.aipark_core.config.annotion.SC;
import com.melrario.aipark_core.config.annotion.TEST;

@Config(environment = HostEnvironment.SC)
public class AppConfig {
    @SC("https://app.parking.example")
    @PRE("http://app-pre.parking.example")
    @TEST("http://app-pre.parking.example")
    public static final String HTTP_BASE_URL = ConfigUtil.getConfig(AppConfig.class,"HTTP_BASE_URL");
    @SC("")
    @PRE("")
    @TEST("")
    public static final String UPDATE_BASE_URL = ConfigUtil.getConfig(AppConfig.class,"UPDATE_BASE_URL");
    @SC("")
    @PRE("")
    @TEST("")
    public static final String HTTP_STATISTICS_URL = ConfigUtil.getConfig(AppConfig.class,"HTTP_STATISTICS_URL");
    /**
     * Boolean.valueOf yields true only for the text true, ignoring case; any other value, or null,
     * makes DEBUG false.
     */
    @SC("false")
    @PRE("true")
    @TEST("true")
    public static final boolean DEBUG = Boolean.valueOf(ConfigUtil.getConfig(AppConfig.class,"DEBUG"));
}
