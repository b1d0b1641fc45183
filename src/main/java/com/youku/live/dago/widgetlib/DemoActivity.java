/*
 * A demo screen whose button opens a user card dialog for a fixed user ID. The click handler first
 * initialises the app context helper, then showUserCardDialog reuses a single dialog, parses the
 * ID and shows the card only when the ID is positive.
 */
package com.youku.live.dago.widgetlib;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;

public class DemoActivity extends AppCompatActivity {
    private DagoUserCardDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_layout);
        findViewById(R.id.tv_show_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every click, each time before the dialog is created or shown.
                AppContextUtils.init(getApplication());
                showUserCardDialog(DemoActivity.this, "100000001", null);
            }
        });
    }

    private void showUserCardDialog(Context context, String userID, JSCallback jsCallback) {
        // The dialog is built once with the first context passed in and reused on later clicks.
        if (mDialog == null) {
            mDialog = new DagoUserCardDialog(context, false);
        }
        // A non-numeric ID leaves id at 0, and zero or a negative value skips the dialog;
        // "100000001" parses to 100000001 and the card is shown.
        long id = 0;
        try {
            id = Long.parseLong(userID);
        } catch (Exception e) {
        }
        if (id > 0) {
            mDialog.setTargetUserId(userID);
            mDialog.setJSCallback(jsCallback);
            mDialog.show();
        }
    }
}
