/*
 * Income panel that starts out showing its empty-message layout with a tip saying no gifts have
 * been received yet, set up once the base view has been initialized.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

public class FloatIncomeMessageView extends BaseFloatMessageView {

    public FloatIncomeMessageView(@NonNull Context context) {
        super(context, null);
    }

    @Override
    protected void initView(Context context){
        super.initView(context);

        showEmptyMessageLayout();
        setEmptyTips("暂未收到礼物");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
