package com.zalverio.store.ui.pic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's picture store (authority "media") for the tests: the pictures the album lists
 * (row _id, _data = the file, mime_type, date_added) and the rows a camera app writes into (insert
 * gives a row with a new file under DCIM/Camera).
 */
public class DeviceMediaStore extends ContentProvider {

    private static final List<Object[]> ROWS = new ArrayList<Object[]>();

    /** Adds a picture file to the store, newest first. */
    public static void add(File picture) {
        ROWS.add(0, new Object[]{(long) ROWS.size() + 1, picture.getAbsolutePath(), "image/png", System.currentTimeMillis() / 1000});
    }

    public static void clear() {
        ROWS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        long id = uri.getPathSegments().isEmpty() ? -1 : parseId(uri);
        for (Object[] row : ROWS) {
            if (id == -1 || id == (Long) row[0]) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private static long parseId(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        long id = ROWS.size() + 1;
        File file = new File(dir, "IMG_" + id + ".jpg");
        ROWS.add(0, new Object[]{id, file.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.MIME_TYPE),
                System.currentTimeMillis() / 1000});
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The file of a row (what a camera writes its photo into). */
    public static File fileOf(Uri uri) {
        for (Object[] row : ROWS) {
            if (ContentUris.parseId(uri) == (Long) row[0]) {
                return new File((String) row[1]);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
