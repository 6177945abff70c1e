/*
 * Decides whether a file belongs in search results. accept requires the size, extension, keyword
 * and hidden-name checks to pass, in that order, stopping at the first failure. A null or empty
 * extension or keyword matches everything, and a negative maxSize means no upper bound.
 */
package com.calroza.jkyhds.search.filter;

import java.io.File;
import java.io.Serializable;

public class FileFilter implements Serializable {
    private long minSize = 0;
    private long maxSize = -1;
    private String extension = null;
    private String keyword = null;
    private boolean showHidden;


    private boolean matchesExtension(File pathname) {
        if (extension == null || extension.isEmpty()) {
            return true;
        }
        String name = pathname.getName();
        // A semicolon list such as "jpg;png" matches when the text after the last dot equals any
        // entry, ignoring case; a name with no dot never matches.
        if (extension.contains(";")) {
            String[] split = extension.split(";");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if (name.contains(".") && name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase().equals(split[i].toUpperCase())) {
                        return true;
                    }
                }
                return false;
            }
        }
        // Single extension: "photo.JPG" matches "jpg", and "archive.tar.gz" is compared only as
        // "gz".
        return name.contains(".") && name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase().equals(extension.toUpperCase());
    }

    private boolean passesHidden(File pathname) {
        // A name starting with a dot counts as hidden.
        return showHidden || !pathname.getName().startsWith(".");
    }

    private boolean matchesKeyword(File pathname) {
        boolean result = keyword == null || keyword.isEmpty();
        if (result) {
            return true;
        }
        String name = pathname.getName();
        // Case-insensitive substring: keyword "report" matches "Q3_Report.pdf".
        return name.toUpperCase().contains(keyword.toUpperCase());
    }

    private boolean matchesSize(File pathname) {
        // Both bounds are inclusive; with min 10 and max 20, sizes 10 and 20 pass. Any max below 0
        // disables the cap, while max 0 admits only empty files.
        boolean result = pathname.length() >= minSize;
        if (maxSize > -1) {
            result = result && pathname.length() <= maxSize;
        }
        return result;
    }

    public void setSizeRange(long min, long max) {
        minSize = min;
        maxSize = max;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean isShowHidden() {
        return showHidden;
    }


    public boolean accept(File pathname) {
        return matchesSize(pathname) &&
                matchesExtension(pathname) &&
                matchesKeyword(pathname) &&
                passesHidden(pathname);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
