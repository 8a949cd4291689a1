package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user.
 */
public class UserEntity implements Serializable {
    public String userId;
    public String nickName;
    public String phone;
    public int balance;
    public int orderState;
    public String orderDesc;
    public List<CarEntity> carList;
}
