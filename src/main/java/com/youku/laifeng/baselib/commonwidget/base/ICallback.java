package com.youku.laifeng.baselib.commonwidget.base;

/**
 * 自定义Callback接口
 */
public interface ICallback<T> {

    /**
     * 成功
     *
     * @param data 成功回调数据
     */
    public void onSuccess(T data);

    /**
     * 失败
     *
     * @param code 错误码
     * @param msgResId 错误描述资源
     */
    public void onFailed(int code, int msgResId);
}
