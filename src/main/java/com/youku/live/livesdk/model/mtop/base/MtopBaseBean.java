package com.youku.live.livesdk.model.mtop.base;

import java.io.Serializable;
import java.util.List;

/**
 * An MTop answer: the API, its version, the return codes ("CODE::message") and the data.
 */
public class MtopBaseBean<T> implements Serializable {
    public String api;
    public String v;
    public List<String> ret;
    public T data;
}
