/*
 * Holds one file and a checked flag for a selectable row. Both stay null and false until the
 * setters run.
 */
package com.calroza.jkyhds.model;

import java.io.File;

/**
 * One WeChat voice message file, plus whether the user has checked it.
 */
public class ApkFile {
    private File file;
    private boolean selected;
    public File getFile() {
        return file;
    }
    public void setFile(File file) {
        this.file = file;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
