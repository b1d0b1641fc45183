/*
 * Handles verification callback links. For each launch or new intent, it reads the from and uuid
 * query parameters, tells VerifyServiceImpl to finish the pending verification, logs the link and
 * then finishes. onNewIntent swaps in the new intent before parsing, so both entry points share
 * parseIntentData.
 */
package com.youku.youkulive.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.youku.youkulive.serviceimpl.VerifyServiceImpl;
import com.youku.youkulive.utils.MyLog;

import javax.annotation.Nullable;

public class UserVerifyActivity extends AppCompatActivity {
    public final static String TAG = "UserVerify";

    /**
     * setLogText writes only when this view is non-null.
     */
    public TextView mLogView = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("Streamer","onCreate");
        parseIntentData(null,getIntent());
    }

    @Override
    protected void onNewIntent(@Nullable Intent newIntent) {
        super.onNewIntent(newIntent);
        MyLog.e("Streamer","onNewIntent");
        Intent oldIntent = this.getIntent();
        setIntent(newIntent);
        parseIntentData(oldIntent,newIntent);
    }

    private void parseIntentData(Intent oldIntent,Intent newIntent) {
        String result = "";
        if (newIntent != null && newIntent.getDataString() != null) {
            String oldUrl = newIntent.getDataString();
            Uri uri = Uri.parse(oldUrl);
            String type = uri.getQueryParameter("from");
            uri.getQueryParameter("to");
            String uuid = uri.getQueryParameter("uuid");

            // The match ignores case: "weex" calls the no-argument finish, and "java" passes the
            // uuid, which may be null. Any other or missing value notifies nothing.
            if (type != null) {
                if (type.compareToIgnoreCase("weex") == 0) {
                    VerifyServiceImpl.finishAlipayVerify();
                } else if (type.compareToIgnoreCase("java") == 0) {
                    VerifyServiceImpl.finishAlipayVerify(uuid);
                }
            }

            if (oldUrl != null) {
                result += "oldUrl:" + oldUrl + "; ";
            }
        }
        if (newIntent != null) {
            String newUrl = newIntent.getDataString();
            if (newUrl != null) {
                result += "newUrl:" + newUrl + ";";
            }
        }

        // The log text is built from whichever data strings were present and may be empty when the
        // intent has no data.
        setLogText(result);
        MyLog.e(TAG, "parseIntentData:" + result);
        // Finishes after every intent, whether or not a verification call was made.
        this.finish();
    }

    private void setLogText(String text) {
        if (null != mLogView) {
            mLogView.setText(text);
        }

    }

}
