package com.calroza.jkyhds.activity.filemanager.bean;

import java.io.File;

/**
 * checked starts false; the list's check listener sets it.
 */
public class FileItem {
    private boolean checked;
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
