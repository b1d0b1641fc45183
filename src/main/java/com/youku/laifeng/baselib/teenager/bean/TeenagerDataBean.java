package com.youku.laifeng.baselib.teenager.bean;

import java.util.List;

/**
 * One page of the teenager-mode video list as the server sends it.
 */
public class TeenagerDataBean {
    public List<LocalAreaModel> result;
}
