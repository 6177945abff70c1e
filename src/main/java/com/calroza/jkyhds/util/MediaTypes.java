/*
 * Decides whether a path names an image or a video from its ending alone. The file itself is never
 * opened.
 */
package com.calroza.jkyhds.util;

/**
 * Tells images and videos apart by the extension of a path, case-insensitively.
 */
public class MediaTypes {

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEOS = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb"};

    public static boolean isImage(String path) {
        return hasExtension(path, IMAGES);
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, VIDEOS);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        // Lowering the case lets "IMG.JPG" match "jpg". A null path throws here.
        String name = path.toLowerCase();
        for (String extension : extensions) {
            // The dot is part of the match, so "clip.mp4" counts but a bare name "mp4" does not.
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
