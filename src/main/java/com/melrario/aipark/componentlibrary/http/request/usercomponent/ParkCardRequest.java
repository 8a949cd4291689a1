/*
 * One body type serves every parking card call; Gson always sends the int fields, as 0 when unset,
 * and leaves out null strings.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

/**
 * Body of the parking card calls.
 */
public class ParkCardRequest {
    public int pageNum;
    public int pageSize;
    public String parkCardRuleId;
    public String parkCardId;
    public String parkCardIds;
    public int latitude;
    public int longitude;
    public String carList;
    public String operationId;
    public String parkIds;
    public String payType;
    public int amount;
    public String plateNumber;
    public int plateColor;
}
