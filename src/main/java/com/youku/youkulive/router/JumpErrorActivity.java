/*
 * Shows a fixed error layout for deep links that JumpActivity cannot match, and has no other
 * logic.
 */
package com.youku.youkulive.router;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youku.youkulive.R;

/**
 * 跳转协议无法处理时展示的页面
 */

public class JumpErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ykl_jump_error);
    }
}
