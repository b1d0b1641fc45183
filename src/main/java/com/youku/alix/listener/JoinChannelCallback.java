package com.youku.alix.listener;

/**
 * 入会结果回调，入会将异步执行，结果通过 JoinChannelCallback 返回
 */
public interface JoinChannelCallback {
    /*
     * 入会结果回调
     * @param result 入会结果， 0表示成功，非0表示错误
     */
    void onJoinChannelResult(int result);
}
