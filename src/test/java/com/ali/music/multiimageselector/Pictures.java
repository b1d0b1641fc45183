/*
 * The tests either install a Pictures instance as the MediaStore provider or use it only to write
 * image files. add writes a PNG and puts its path at the front of paths. query then serves that
 * list as rows. waitFor is the shared polling helper the activity tests use.
 */
package com.ali.music.multiimageselector;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The phone's picture library for the tests: real PNG files, listed by a media provider newest first. */
class Pictures extends ContentProvider {
    /**
     * Newest first, because add inserts at index 0. query returns rows in this order.
     */
    final List<String> paths = new ArrayList<>();

    /**
     * Registers under MediaStore.AUTHORITY through Robolectric's shadow resolver, so the
     * activity's media queries reach this instance.
     */
    static Pictures install() {
        Pictures pictures = new Pictures();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures);
        return pictures;
    }

    /**
     * Writes a 4x4 PNG, creating the folder first if needed, and returns the absolute path that is
     * also recorded in paths.
     */
    String add(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        paths.add(0, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 100 times with 30 ms sleeps, about 3 s in all, idling the main looper after each
     * sleep. It returns quietly on timeout so that the caller's assertions report the failure. A
     * final idle runs anything posted by the last check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Every DATE_TAKEN column gets a falling value, so the newest row has the largest time.
        // For three paths, the values are 2000000000, 1999999999 and 1999999998.
        long time = 2000000000L;
        for (String path : paths) {
            // When selection arguments are given, only the row whose path equals the first
            // argument is returned. All other columns are filled with the path itself.
            if (selectionArgs != null && !path.equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media.DATE_TAKEN.equals(projection[i]) ? (Object) (time--) : path;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // The provider needs no setup, and the write methods below change nothing, because the
        // library only grows through add.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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
