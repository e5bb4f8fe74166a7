/*
 * Holds a widget id read from the "wid" key, plus a slot index and count; both constructors leave
 * the index and count at zero.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class WidgetInfo {

    @SerializedName("wid")
    private String wid;
    public int slotIndex;
    public int slotCount;

    public WidgetInfo() {
        this.slotIndex = 0;
    }
    public WidgetInfo(int slotConfigIndex) {
        this.slotIndex = 0;
        this.slotIndex = 0;
        this.slotCount = 0;
    }

}
