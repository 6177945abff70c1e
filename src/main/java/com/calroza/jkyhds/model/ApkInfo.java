/*
 * Carries one app row, with every field set through its setter and returned unchanged. size stays
 * a raw long here, while the file models keep size as text, so the caller must format it, for
 * example with FileSizeFormatter.format.
 */
package com.calroza.jkyhds.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app: label, package name (kept in path), storage size in bytes, icon and whether
 * it is ticked for uninstall.
 */
public class ApkInfo {
    private String name;
    private String path;
    private long size;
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
    public long getSize() {
        return size;
    }
    public void setSize(long size) {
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
