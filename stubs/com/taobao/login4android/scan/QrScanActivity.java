// Stand-in for com.taobao.login4android.scan.QrScanActivity (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.scan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/** Hosts the page of a scanned login QR code (the app's QR fragment); the intent's extras are its arguments. */
public class QrScanActivity extends AppCompatActivity {
    public static final String FRAGMENT = "com.taobao.login4android.scan.QrYoukuScanFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.ali.user.mobile.ui.R.id.aliuser_content_frame);
        setContentView(container);
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(FRAGMENT).newInstance();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
            } catch (Exception e) {
                finish();
            }
        }
    }
}
