// Stand-in for the device's media index (MediaStore provider, authority "media"), which Robolectric lacks.
package com.calroza.jkyhds.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves content://media/external/{images,video,audio}/media from the files under the external
 * storage folder, picked by extension. Every call walks the folder again, so rows follow the files.
 * The host registers it (Robolectric.setupContentProvider); the manifest does not declare it.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_display_name", "_data", "date_modified", "_size"};
    // Each list starts and ends with ";" so a lookup of ";ext;" matches whole entries only.
    private static final String IMAGES = ";jpg;jpeg;png;gif;bmp;webp;";
    private static final String VIDEO = ";mp4;3gp;mkv;avi;mov;wmv;flv;webm;";
    private static final String AUDIO = ";mp3;wav;amr;aac;m4a;ogg;flac;wma;";

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A null projection gives every column. Callers pass no selection or sort order: rows come in
     * path order, and _id is the row's position from 1.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        List<File> files = findFiles(uri);
        // Unlike MediaStore, where an _id stays with its row, here it shifts when an earlier file
        // comes or goes.
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // add(column, value) skips columns the projection left out.
            cursor.newRow().add("_id", i + 1)
                    .add("_display_name", file.getName())
                    .add("_data", file.getPath())
                    .add("date_modified", file.lastModified() / 1000)
                    .add("_size", file.length());
        }
        return cursor;
    }

    /**
     * Callers pass "_data=?" or "_display_name=?": every file of the uri's table whose path or name
     * equals the argument is deleted. Returns how many were.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // Any other selection is read as a path match, where MediaStore evaluates it as SQL.
        boolean byName = selection.startsWith("_display_name");
        for (File file : findFiles(uri)) {
            if ((byName ? file.getName() : file.getPath()).equals(selectionArgs[0]) && file.delete()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The table is the second path segment: "images", "video" or "audio".
     */
    private List<File> findFiles(Uri uri) {
        String table = uri.getPathSegments().get(1);
        String extensions = table.equals("images") ? IMAGES : table.equals("video") ? VIDEO : table.equals("audio") ? AUDIO : "";
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), extensions, files);
        return files;
    }

    private void collect(File dir, String extensions, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, extensions, files);
            } else if (name.contains(".") && extensions.contains(";" + name.substring(name.lastIndexOf(".") + 1).toLowerCase() + ";")) {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every uri, where MediaStore reports each table's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This stores nothing and returns null, where MediaStore adds a row and returns its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
