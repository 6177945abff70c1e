/*
 * Plain holder filled through setters and read back unchanged. It checks nothing, so a field that
 * is never set stays null or false.
 */
package com.calroza.jkyhds.model;

import android.graphics.drawable.Drawable;

/**
 * One APK file found on storage: its label, path, modified date, formatted size, icon and whether
 * it is ticked.
 */
public class AppInfo {
    private String name;
    private String path;
    private String summary;
    /**
     * Size is stored as ready-made text, so comparing two entries by it compares strings, not byte
     * counts.
     */
    private String size;
    private Drawable icon;
    private boolean selected;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getSize() {
        return size;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
