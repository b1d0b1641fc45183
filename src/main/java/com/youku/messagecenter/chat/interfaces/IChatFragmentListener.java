/*
 * Lets a chat fragment ask its host to open another screen or start an activity for a result.
 */
package com.youku.messagecenter.chat.interfaces;

import android.content.Intent;

import java.io.File;

public interface IChatFragmentListener {
    void onOpenNextActivity();
    void onStartActivityForResult(Intent intent, int requestCode, File photoFile);
}
