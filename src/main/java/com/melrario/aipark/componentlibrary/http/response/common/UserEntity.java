/*
 * Gson fills it from the user info answer, including the nested list of CarEntity plates.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user.
 */
public class UserEntity implements Serializable {
    public String orderDesc;
    public List<CarEntity> carList;
}
