/*
 * Data holder for one control entry: its name, the value it carries, whether it is a click
 * control, and an optional icon ID with a flag saying whether that icon applies.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

public class MyControlsModel {

    private String controlName, controlValue, imageIconID;
    /**
     * clickControl and hasImageIcon start false, so a new control is not a click control and shows
     * no icon until a setter changes that.
     */
    private boolean clickControl = false, selected = false, hasImageIcon = false;

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlValue(String controlValue) {
        this.controlValue = controlValue;
    }

    public String getControlValue() {
        return controlValue;
    }

    public void setClickControl(boolean option) {
        this.clickControl = option;
    }

    public boolean getClickControl() {
        return clickControl;
    }

    public void setHasImageIcon(boolean option) {
        this.hasImageIcon = option;
    }

    public boolean getHasImageIcon() {
        return hasImageIcon;
    }

    public void setImageIconID(String ID) {
        this.imageIconID = ID;
    }

    /**
     * Returns null until setImageIconID is called, whatever hasImageIcon holds.
     */
    public String getImageIconID() {
        return imageIconID;
    }



}
