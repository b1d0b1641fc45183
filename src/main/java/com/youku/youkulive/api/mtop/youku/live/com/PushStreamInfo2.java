/*
 * Describes version 2.0 of the push stream request, which adds RTC details. Parameter takes the
 * live ID through pushData and two optional extras, BizExtra and DataExtra, which pushBizExtra and
 * pushDataExtra flatten to strings with buildString. Result's DataData carries the business status
 * under bizExtra and a list of PushStreamDto entries, each holding RTMP, RTC and RTP fields.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播接口：获取推流地址2
 * 对接rtc
 */
public class PushStreamInfo2 {
    public static class Parameter extends BaseParameter {
        public String dataExtra;
        public String bizExtra;
        //是 类型：Long 主播开始直播接口中返回的直播ID
        public Long liveId;
        public String app = "Android";

        public Parameter pushData(Long liveId) {
            this.liveId = liveId;
            return this;
        }

        /**
         * If buildString throws, or e is null so the call itself throws NullPointerException,
         * bizExtra becomes an empty string and the chain continues instead of failing.
         */
        public Parameter pushBizExtra(BizExtra e) {
            try {
                bizExtra = e.buildString();
            } catch (Exception e1) {
                bizExtra = "";
            }
            return this;
        }

        /**
         * Same fallback as pushBizExtra: any exception, including one from a null dataExtra
         * argument, leaves this.dataExtra as an empty string.
         */
        public Parameter pushDataExtra(DataExtra dataExtra) {
            try {
                this.dataExtra = dataExtra.buildString();
            } catch (Exception e) {
                this.dataExtra = "";
            }
            return this;
        }

        /**
         * Extends BaseParameter so pushBizExtra can call its buildString; the boxed fields stay
         * null until set.
         */
        public static class BizExtra extends BaseParameter {
            public Integer micWidget;
            public Integer cid;
            //新增 createStream字段，判断是否给处理器添加新流
            public Integer createStream;
        }

        /**
         * Primitive fields, so landScape is false and gear is 0 unless set.
         */
        public static class DataExtra extends BaseParameter {
            public boolean landScape;
            public int gear;
        }
    }

    public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
        /**
         * The status object is named bizExtra here, whereas PushStreamInfo names the same shape
         * bizData.
         */
        public static class DataData implements Serializable {
            //类型：Long 直播ID
            public Long liveId;
            //类型：Object  直播业务数据，需要根据不同的bizCode处理相应逻辑
            public DataDataBizData bizExtra;
            //类型：object 推流地址详细信息
            public List<PushStreamDto> pushStreamDtoList;
        }

        public static class DataDataBizData implements Serializable {
            //是  类型：Integer 直播业务码  业务码100表示成功，200表示有未结束的其他直播，302 表示该直播间被封禁
            public Integer bizCode;
            //是  类型：String 直播业务信息
            public String bizMsg;
        }

        public static class PushStreamDto implements Serializable {
            //云：rtmp(页面容本地网络不好是后FullLink地址，可以一边推流一边拉流)，rtc.这两种都用
            public static final String TYPE_STREAM_RTMP = "rtmp";
            public static final String TYPE_STREAM_RTC = "rtc";
            public static final String MODE_MIC = "mic";

            //推流类型 云：rtmp，udp 或者 P2P：funnel
            public String streamType;
            //推流模式
            public String streamMode;
            //推流状态
            public Integer streamStatus;
            //推流名称
            public String name;
            /**
             * RTC fields; the long timestamp reads 0 unless the response sets it.
             */
            public long rtcTimestamp;
            public String rtcNonce;
            public String rtcAppId;
            public String rtcToken;
            public long startTimestamp;

            public String rtpAppId;
            public String rtpId;
            // 同流程下需保持一致
            public String rtpStreamName;
            // 新增 mcu，切换模式时用到
            public String mcu;
            public String rtpToken;
            //流地址
            public String rtmpStreamUrl;

            public List<String> rtcGslb;

        }

    }

    /**
     * Same endpoint name as PushStreamInfo.Api, at version 2.0.
     */
    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.com.pushStreamInfo", "2.0", true);
        }
    }
}
