/*
 * Routes deep links: each start reads the current intent, checks for a yklive or youku scheme URI,
 * and forwards that same intent to a screen chosen by the URI's prefix. onNewIntent stores the
 * newest intent so that onStart routes it. goActivity finishes this activity after starting the
 * target, and any routing exception is logged and also finishes it.
 */
package com.youku.youkulive.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.youku.youkulive.launcher.HomeEntryActivity;
import com.youku.youkulive.login.YKLiveLoginActivity;
import com.youku.youkulive.room.actor.ActorRoomActivity;

import java.security.InvalidParameterException;

/**
 * 在此activity中中转以起到统一管理各种跳转场景的目的。比如：
 * <ul>
 * <li>如果需要登录的页面，则在此管理</li>
 * </ul>
 */

public class JumpActivity extends Activity {
    private static final String TAG = JumpActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 虚拟按键栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 状态栏也透明
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without this, onStart would keep routing the intent that first created the activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A bad or missing URI throws from getProtocolUri and lands here, which closes the
        // activity.
        try {
            jump();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            finish();
        }
    }

    public void jump() throws InvalidParameterException {
        Intent intent = getIntent();
        String uri = getProtocolUri(intent).toString();
        if (uri.startsWith(getUriString((YKLiveProtocol.HOST_HOME)))) {
            intent.setClassName(this, HomeEntryActivity.class.getName());
        } else if (uri.startsWith(getUriString((YKLiveProtocol.HOST_ACTOR_ROOM)))
            || uri.startsWith(getUriString(YKLiveProtocol.HOST_LIVE_STREAMING))) {
            intent.setClassName(this, ActorRoomActivity.class.getName());
        } else if (uri.startsWith(getUriString(YKLiveProtocol.HOST_LOGIN))) {
            // Login is started through its own entry point instead of by forwarding the intent.
            // This branch returns before goActivity, so this activity is not finished here.
            YKLiveLoginActivity.go(this);
            return;
        } else if (uri.startsWith(getUriString(YKLiveProtocol.HOST_SCAN))) {
            finish();
            return;
        } else {
            intent.setClassName(this, JumpErrorActivity.class.getName());
        }
        goActivity(intent);
    }

    private String getUriString(String host) {
        return String.format("yklive://%s", host);
    }

    private void goActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    public static Uri getProtocolUri(Intent intent) throws InvalidParameterException {
        if (null == intent) {
            throw new InvalidParameterException("请检查参数，Intent为空");
        }
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        if (scheme == null || data == null) {
            throw new InvalidParameterException("请检查参数，Intent scheme或data为空");
        }
        if (!scheme.equals(YKLiveProtocol.SCHEME_YKL) && !scheme.equals(YKLiveProtocol.SCHEME_YK)) {
            throw new InvalidParameterException("不支持当前协议：" + data);
        }
        return data;
    }
}
