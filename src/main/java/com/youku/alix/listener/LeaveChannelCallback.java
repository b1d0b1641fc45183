package com.youku.alix.listener;

/*
 * 退会结果回调，退会将异步执行，结果通过 LeaveChannelCallback 返回
 */
public interface LeaveChannelCallback {
    /*
     * 退会结果回调
     * @param result 退会结果，0表示成功，非0表示错误
     */
    void onLeaveChannelResult(int result);
}
