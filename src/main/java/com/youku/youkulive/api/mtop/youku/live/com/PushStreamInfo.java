/*
 * Describes the request that fetches push stream details for one live ID. The caller fills
 * Parameter through pushData; the response is read as Result, whose DataData holds the business
 * status, connection settings, a config string and a list of stream entries. Api binds these to
 * the endpoint name at version 1.0, the same name PushStreamInfo2 uses at 2.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.alibaba.fastjson.JSONObject;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播接口：获取推流地址
 */
public class PushStreamInfo {
    public static class Parameter extends BaseParameter {

        //是 类型：Long 主播开始直播接口中返回的直播ID
        public Long liveId;

        /**
         * Returns this so it can chain with construction, as in new Parameter().pushData(id).
         */
        public Parameter pushData(Long liveId) {
            this.liveId = liveId;
            return this;
        }
    }

    public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
        public static class DataData implements Serializable {
            //类型：Long 直播ID
            public Long liveId;
            //类型：Object  直播业务数据，需要根据不同的bizCode处理相应逻辑
            public DataDataBizData bizData;
            //连接信息
            public DataDataConnectionInfo connectionInfo;
            /**
             * Kept as a plain string; nothing here parses it further.
             */
            public String pushStreamConfig;
            //类型：object 推流地址详细信息
            public List<DataDataPushStreamDto> streamInfoDtoList;
        }

        /**
         * The primitive appId and serverTime read 0 unless the response sets them, while the
         * string and object fields stay null.
         */
        public static class DataDataConnectionInfo implements Serializable {
            //非必须 int
            public int appId;
            //非必须 String
            public String bizId;
            //非必须 String
            public String channelId;
            //非必须 object
            public JSONObject connectionMode;
            //非必须 String
            public String protocol;
            //非必须 long
            public long serverTime;
            public Ext ext;

            /**
             * Ban settings split by client kind: BanSub4JS holds three string lists and
             * BanSub4Native a single flag.
             */
            public static class Ext implements Serializable {
                public BanSub4JS banSub4JS;
                public BanSub4Native banSub4Native;
                public String topic;

                public static class BanSub4JS implements Serializable {
                    public List<String> pmAppKey;
                    public List<String> refer;
                    public List<String> topic;
                }

                public static class BanSub4Native implements Serializable {
                    public boolean ban;
                }
            }
        }

        /**
         * streamType and name are strings; streamStatus is boxed, so it can be null as well as 0
         * or 1.
         */
        public static class DataDataPushStreamDto implements Serializable {
            //是  类型：String 推流地址
            public String pushStreamUrl;
            //是 类型：Integer 推流状态，0 不推流，1 开始推流
            public Integer streamStatus;
            //是 类型：String 推流类型 云：rtmp，udp 或者 P2P：funnel
            public String streamType;
            //否 类型：String 推流名称
            public String name;
        }

        public static class DataDataBizData implements Serializable {
            //是  类型：Integer 直播业务码  业务码100表示成功，200表示有未结束的其他直播，302 表示该直播间被封禁
            public Integer bizCode;
            //是  类型：String 直播业务信息
            public String bizMsg;
        }

    }

    /**
     * Shares its endpoint name with PushStreamInfo2.Api; only the version string differs.
     */
    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.com.pushStreamInfo", "1.0", true);
        }
    }
}
