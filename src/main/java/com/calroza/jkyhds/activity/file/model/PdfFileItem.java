/*
 * Pairs one found PDF with its tick state, which starts false. The fragment sets the file once
 * when it wraps a search result.
 */
package com.calroza.jkyhds.activity.file.model;

import java.io.File;

public class PdfFileItem {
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
