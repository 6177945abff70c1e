/*
 * Plain holder filled through setters and read back unchanged. It checks nothing, so any unset
 * field is null.
 */
package com.calroza.jkyhds.model;

/**
 * One MediaStore audio file: display name, path, modified date, formatted size and whether it is
 * ticked.
 */
public class FileInfo {
    private String name;
    private String path;
    private String summary;
    /**
     * Size is ready-made text, so sorting entries by it would compare strings, not byte counts.
     */
    private String size;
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
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
