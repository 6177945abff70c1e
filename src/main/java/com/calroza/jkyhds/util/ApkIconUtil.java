/*
 * Parses an APK archive with PackageManager.getPackageArchiveInfo and loads its label or icon from
 * the archive itself, not from an installed package. Each public call parses the file again, so
 * asking for both label and icon reads it twice.
 */
package com.calroza.jkyhds.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * Label and icon of an APK file that need not be installed.
 */
public class ApkIconUtil {

    /**
     * Returns null when the file is no APK.
     */
    public static String getApkLabel(Context context, String apkPath) {
        ApplicationInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns null when the file is no APK.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        ApplicationInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.loadIcon(context.getPackageManager());
    }

    /**
     * The source dirs must point at the file, or the label and icon are looked up in an installed
     * package.
     */
    private static ApplicationInfo archiveInfo(Context context, String apkPath) {
        // Flags 0 asks only for the basic package data. A path that is missing or not a parsable
        // package gives null here.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo info = packageInfo.applicationInfo;
        info.sourceDir = apkPath;
        info.publicSourceDir = apkPath;
        return info;
    }
}
