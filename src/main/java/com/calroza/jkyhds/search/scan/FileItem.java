/*
 * Holds a snapshot of one file for display. The constructor reads the name, size and modification
 * time once, building a summary of the formatted size, a comma, and a yyyy/MM/dd,HH:mm time. It
 * also derives a path with the external storage root removed. Selection is a mutable flag that
 * starts false.
 */
package com.calroza.jkyhds.search.scan;

import android.os.Environment;

import com.calroza.jkyhds.search.format.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileItem {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd,HH:mm");
    /**
     * The root path ends in a separator, so removing it leaves no leading slash on relative paths.
     */
    static String rootPath = Environment.getExternalStorageDirectory().getPath()+ File.separator;
    private File file;
    private String summary;
    private boolean selected;
    private String relativePath;
    private String name;


    public FileItem(File file){
        this.file = file;
        name = this.file.getName();
        String formatSize = SizeFormatter.formatSize(file.length());
        String formatTime = dateFormat.format(new Date(file.lastModified()));
        summary = formatSize +","+formatTime;
        // Paths outside external storage contain no root prefix and keep their full form.
        relativePath = file.getPath().replace(rootPath,"");
        selected = false;
    }

    public String getSummary(){
        return summary;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public boolean isSelected(){
        return selected;
    }
}
