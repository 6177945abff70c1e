/*
 * Pairs a File with the heading text it is grouped under. Both are set by the caller and returned
 * as given.
 */
package com.calroza.jkyhds.model;

import java.io.File;

/**
 * A file or directory with the header name it is listed under ("文件夹" or "文件").
 */
public class FolderInfo {
    private String name;
    private File file;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public File getFile() {
        return file;
    }
    public void setFile(File file) {
        this.file = file;
    }
}
