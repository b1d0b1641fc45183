package com.youku.live.livesdk.model.mtop.base;

import java.io.Serializable;

/**
 * The data part of a live MTop answer: its own code and message around the model.
 */
public class MtopLiveBaseDataBean<T> implements Serializable {
    public String code;
    public String msg;
    public T data;
}
