package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.expression;

/**
 * Single instance of the chat input's expression management, created once at start-up by
 * IDagoManangerImp.
 */
public class ExpressionManager {
    private static volatile ExpressionManager sInstance;

    public static ExpressionManager getInstance() {
        if (sInstance == null) {
            synchronized (ExpressionManager.class) {
                if (sInstance == null) {
                    sInstance = new ExpressionManager();
                }
            }
        }
        return sInstance;
    }
}
