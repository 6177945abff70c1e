/*
 * Groups files under one heading. The expanded flag and the files' selected flags are stored
 * apart, so callers keep them in step. files is null until setFiles is called.
 */
package com.calroza.jkyhds.model;

import java.util.List;

/**
 * WeChat chat videos of one day, named by that date, with the group's tick state in expanded.
 * getFiles returns the stored list itself, so callers add and remove files through it.
 */
public class DocFolder {
    private String name;
    private boolean expanded;
    private List<DocFile> files;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isExpanded() {
        return expanded;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    public List<DocFile> getFiles() {
        return files;
    }
    public void setFiles(List<DocFile> files) {
        this.files = files;
    }
}
