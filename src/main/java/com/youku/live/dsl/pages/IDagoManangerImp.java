/*
 * Registers the widget library with the Application, then obtains the expression manager
 * singleton, discarding the returned instance. The two steps run in that order on the calling
 * thread.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

import com.youku.live.dago.widgetlib.DagoWidgetLib;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.expression.ExpressionManager;

public class IDagoManangerImp implements IDagoManangerInterface {

    @Override
    public void registerAll(Application application) {
        // Registration is passed straight to the widget library, so whatever it needs from the
        // Application is handled there.
        DagoWidgetLib.registerAll(application);

        //创建表情管理单例
        ExpressionManager.getInstance();
    }
}
