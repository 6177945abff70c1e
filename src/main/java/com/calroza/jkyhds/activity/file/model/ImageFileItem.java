/*
 * Holds one file and a tick flag. The flag is false until set, and the file is null until setFile
 * is called.
 */
package com.calroza.jkyhds.activity.file.model;

import java.io.File;

public class ImageFileItem {
    private File file;
    private boolean selected;
    public File getFile() {
        return file;
    }
    public void setFile(File file) {
        this.file = file;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public boolean isSelected() {
        return selected;
    }
}
