/*
 * A trampoline activity. For each incoming intent it works out which main page the data URI
 * targets, falling back to the first page, starts that page with the intent's extras and flags,
 * and then finishes itself.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class MainPageNavActivity extends Activity {
    /**
     * Makes sure finish runs only once, whether parseIntent or onPause reaches it first.
     */
    private boolean mIsFinished = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that parseIntent reads the new data, not the data that
        // first launched this activity.
        setIntent(intent);
        parseIntent();
    }

    /**
     * 解析路由
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // 根据intent的data匹配主页的index
        int index = MainPageNavUtils.getMainPageIndex(intent);
        if (index == -1) {
            // 未匹配到时默认跳到第一个主页
            index = MainPageNavUtils.INDEX_FIRST;
        }
        MainPageNavUtils.navToMainPage(MainPageNavActivity.this, index, intent);
        // When this activity is the root of its task it is not finished here; it finishes in
        // onPause once the started page covers it.
        if (!this.isTaskRoot()) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            if (!mIsFinished) {
                finish();
                mIsFinished = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mIsFinished) {
            finish();
            mIsFinished = true;
        }
    }
}
