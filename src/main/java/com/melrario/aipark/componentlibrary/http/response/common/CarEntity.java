/*
 * getItemType gives the list adapter itemType to choose the layout. A fresh CarEntity is a plate
 * row, since itemType 0 is the default.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A car plate. itemType 0 is a plate row, 1 the add tile.
 */
public class CarEntity implements Serializable, MultiItemEntity {
    public String plateNumber;
    public int plateColor;
    public String originalPlateNumber;
    public int originalPlateColor;
    public boolean isSelect;
    public boolean isBind;
    /**
     * Starts true, and Gson uses the implicit no-argument constructor, so plates parsed from JSON
     * without this key stay clickable.
     */
    public boolean isClickAble = true;
    public boolean isUnEnable;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
