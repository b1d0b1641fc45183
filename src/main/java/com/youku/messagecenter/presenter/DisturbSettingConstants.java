/*
 * Defines the presenter and view contracts for the do-not-disturb settings: the presenter loads
 * and switches per-account states, and the view shows each state and supplies its activity for
 * UI-thread work.
 */
package com.youku.messagecenter.presenter;

import android.app.Activity;

public interface DisturbSettingConstants {

    interface Presenter {
        /**
         * 初始化免打扰状态
         */
        void initDisturbStatus();

        /**
         * 切换免打扰状态
         */
        void switchDisturbStatus(String msgAccountId, boolean isOpen);
    }

    interface View {
        /**
         * 更新免打扰状态
         */
        void updateMsgAcountDisturbStatus(String msgAccountId, boolean isOpen);

        Activity getActivity();
    }
}
