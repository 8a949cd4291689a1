package com.melrario.aipark.componentlibrary.ui.vo.usercompoent;

import java.io.Serializable;

/**
 * What the car entry screen receives. pageType 5: from a parking card (the car comes back by event).
 */
public class AddCarVo implements Serializable {
    public int pageType;
    public boolean isSelect;
    public boolean isAddCar;
    public String plateNumber;
    public int plateColor;
    public String originalPlateNumber;
    public int originalPlateColor;
    public String parkCardId;
}
