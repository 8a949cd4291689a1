package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.io.Serializable;

/**
 * A parking card purchase (or its refund). Amounts in fen.
 */
public class ParkCardPayRecordEntity implements Serializable {
    public String parkCardTitle;
    public String payTime;
    public String refundTime;
    public String payTypeDesc;
    public int actualAmount;
    public int refundMoney;
}
