/*
 * Callbacks for module-level listeners: change notifications for VIP info and benefits, plus
 * nested single-result callbacks for VIP and benefit checks.
 */
package com.youku.vip.info;

/**
 * 供module层使用的回调接口
 */
public interface IUserListener {
    /**
     * vip变化回调
     */
    void onUserInfoChanged();

    /**
     * 权益变化回调
     */
    void onUserPowerChanged();

    /**
     * 验证是否是vip
     */
    interface IVipStateListener {
        void isVip(boolean result);
    }

    /**
     * 验证是否有相关权益
     */
    interface IPowerStateListener {
        void isPower(boolean result);
    }
}
