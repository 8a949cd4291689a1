package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A parking card: a rule on sale (name set) or a card the user holds (name empty). Amounts in fen.
 */
public class ParkCardEntity implements Serializable {
    public String parkCardRuleId;
    public String parkCardId;
    public String parkCardIds;
    public String operationId;
    public String name;
    public String parkCardTitle;
    public String plateNumber;
    public String stateDesc;
    public String effectDate;
    public int carMaxNum;
    public int originalPrice;
    public int actualAmount;
    public int effectType;
    public int validityPeriod;
    public int effectDaysAfterBuy;
    public int parkCount;
    public int parkNumber;
    public int changeType;
    public int state;
    public int showRenewalFeeBtn;
    public int selfSelectPark;
    public boolean storeParkCard;
    public boolean canBuy;
    public boolean isBuyInCard;
    public List<CarEntity> plateList;

    /** Whether the buyer picks the card's parks (parkNumber of them). */
    public boolean isSelfSelectPark() {
        return selfSelectPark == 1;
    }
}
