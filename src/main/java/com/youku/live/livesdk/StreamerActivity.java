/*
 * A widget-based activity that, after the base onCreate, initializes the live SDK and reads the
 * streamer template JSON asset; finish only hands off to the base class.
 */
package com.youku.live.livesdk;

import android.content.Intent;
import android.os.Bundle;

import com.youku.live.arch.utils.AssetUtils;
import com.youku.live.widgets.WidgetActivity;

public class StreamerActivity extends WidgetActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.getExtras();

        LiveSDK.initWithContext(this);

        AssetUtils.readContent(this, "template_garbeto_streamer.json");
    }

    @Override
    public void finish() {
        super.finish();
    }
}
