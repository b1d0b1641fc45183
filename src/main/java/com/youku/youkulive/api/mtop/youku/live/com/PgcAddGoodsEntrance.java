/*
 * Describes a user status query: Parameter adds no fields, so the request carries only what
 * BaseParameter itself holds, and Result wraps Data directly in BaseResultBean with no
 * BaseResultDataBean layer.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;

/**
 * 直播接口：查询pgc是否加入蜂鸟项目
 * 未又概要的字段如benefit 是否加入权益表
 */
public class PgcAddGoodsEntrance {
    public static class Parameter extends BaseParameter {

    }

    public static class Result extends BaseResultBean<Result.Data> {
        /**
         * All three flags are strings, so a caller compares text rather than booleans.
         */
        public static class Data implements Serializable {
            public String bind;// 绑定到crm的标示, 用于控制显示添加还是变更邀约单
            public String pugc;// 是否pgc黑名单
            public String benefit;// 是否加入权益表
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.pugc.live.user.status", "1.0", true);
        }
    }
}
