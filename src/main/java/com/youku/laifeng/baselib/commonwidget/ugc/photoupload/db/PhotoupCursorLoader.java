/*
 * Runs the CursorLoader query on the loader's background thread. When checkFileExists is set, it
 * copies the rows whose DATA file is still on disk into a MatrixCursor and returns that instead of
 * the query's cursor.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import java.io.File;

/**
 * Loads the picker's photos; with checkFileExists it leaves out rows whose file is gone.
 */
public class PhotoupCursorLoader extends CursorLoader {
    private final boolean mCheckFileExists;

    public PhotoupCursorLoader(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder, boolean checkFileExists) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        mCheckFileExists = checkFileExists;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        if (!mCheckFileExists || cursor == null) {
            return cursor;
        }
        // Without a DATA column no row is filtered out, so every row is copied.
        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        MatrixCursor existing = new MatrixCursor(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            if (dataColumn >= 0 && !new File(cursor.getString(dataColumn)).exists()) {
                continue;
            }
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Every column is stored as a string in the copy, including numeric ones such as
                // the id.
                row[i] = cursor.getString(i);
            }
            existing.addRow(row);
        }
        // The query cursor is closed here, since only the copy is returned.
        cursor.close();
        return existing;
    }
}
