package com.youku.interaction.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;

/**
 * Runs a page's file input for the fragment that shows the page: opens the system chooser under
 * the fragment's request code and hands the chosen files back to the page (none when cancelled).
 */
public class UploadController {
    private final Fragment mFragment;
    private final int mRequestCode;
    private final String mTitle;
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mFilePathCallback;

    public UploadController(Fragment fragment, int requestCode, String title) {
        mFragment = fragment;
        mRequestCode = requestCode;
        mTitle = title;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, Intent request) {
        reset();
        mUploadFile = uploadFile;
        start(request);
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, UploadHandler.Params params) {
        reset();
        mFilePathCallback = filePathCallback;
        start(params.intent);
    }

    private void start(Intent request) {
        try {
            mFragment.startActivityForResult(Intent.createChooser(request, mTitle), mRequestCode);
        } catch (ActivityNotFoundException | IllegalStateException e) {
            reset();
        }
    }

    /** Hands the chooser's result to the page that asked; other request codes are not its. */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return;
        }
        Uri[] uris = resultCode == Activity.RESULT_OK ? chosen(data) : null;
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
            mUploadFile = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }

    private static Uri[] chosen(Intent data) {
        if (data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    /** Answers a pending request with no file (a page waits for an answer to each input). */
    public void reset() {
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(null);
            mUploadFile = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
}
