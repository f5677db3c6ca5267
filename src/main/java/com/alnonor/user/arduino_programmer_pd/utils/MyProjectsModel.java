/*
 * Data holder for one project entry: its name, a first command string, a selected flag, and an
 * optional icon ID paired with a hasImageIcon flag, all read and written through plain setters and
 * getters.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

public class MyProjectsModel {

    private String projectName, firstCommand, imageIconID;
    /**
     * Both flags start false, so a new project is unselected and has no icon until a setter
     * changes that.
     */
    private boolean selected = false, hasImageIcon = false;

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * The argument is stored unchanged, with no splitting or checks.
     */
    public void setFirstCommand(String commands) {
        this.firstCommand = commands;
    }

    public String getFirstCommand() {
        return firstCommand;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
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

    public String getImageIconID() {
        return imageIconID;
    }

}
