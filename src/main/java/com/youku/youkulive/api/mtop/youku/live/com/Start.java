/*
 * Describes the request that starts a live stream. Parameter takes the live ID through pushLiveId
 * and two extras that pushDataExtra and pushBizExtra turn into strings with buildString.
 * DataExtra's setters return the object so a caller can chain them, as in new
 * DataExtra().setName(n).setJoinMic(1).setBizType(b). Result's DataData returns the live ID, a
 * business status, a screen ID and a start time, and Api binds the endpoint at version 1.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.Date;

/**
 * 直播接口：直播开始
 */
public class Start {
    public static class Parameter extends BaseParameter {

        //    是  类型：Long 直播数ID
        public Long liveId;
        public String dataExtra;
        public String bizExtra;

        /**
         * Returns this so it can chain with the push methods below.
         */
        public Parameter pushLiveId(Long liveId) {
            this.liveId = liveId;
            return this;
        }

        /**
         * If d is null or buildString throws, dataExtra falls back to an empty string and the
         * method still returns this.
         */
        public Parameter pushDataExtra(DataExtra d) {
            try {
                this.dataExtra = d.buildString();
            } catch (Exception e) {
                this.dataExtra = "";
            }
            return this;
        }

        /**
         * Same fallback as pushDataExtra, applied to bizExtra.
         */
        public Parameter pushBizExtra(BizExtra d) {
            try {
                this.bizExtra = d.buildString();
            } catch (Exception e) {
                this.bizExtra = "";
            }
            return this;
        }

        /**
         * Extends BaseParameter so its buildString is available; categoryId stays null until set.
         */
        public static class BizExtra extends BaseParameter {
            public Integer categoryId;
        }

        /**
         * Boxed Integer fields stay null until a setter runs, unlike a primitive that would
         * default to 0.
         */
        public static class DataExtra extends BaseParameter {
            public String name;
            public String description;
            //imgurl对应封面图地址
            public String imgUrl;
            public String img11Url;
            public Integer landScape;
            public String source;
            //业务场景
            public Integer bizType;
            //是否是连麦(1:允许连麦 2：不允许连麦)
            public Integer joinMic;
            /**
             * The fastjson format makes these dates serialize as text in this pattern, with HH as
             * a 24-hour clock, whenever fastjson writes the object.
             */
            @JSONField(format = "yyyy-MM-dd HH:mm:ss")
            public Date startTime;
            @JSONField(format = "yyyy-MM-dd HH:mm:ss")
            public Date endTime;

            /**
             * Takes an int and autoboxes it into the Integer landScape field.
             */
            public DataExtra setLandscape(int landscape) {
                this.landScape = landscape;
                return this;
            }

            public DataExtra setImg11Url(String img11Url) {
                this.img11Url = img11Url;
                return this;
            }

            public DataExtra setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
                return this;
            }

            public DataExtra setEndTime(Date date) {
                this.endTime = date;
                return this;
            }

            public DataExtra setStartTime(Date date) {
                this.startTime = date;
                return this;
            }

            public DataExtra setSource(String s) {
                this.source = s;
                return this;
            }

            public DataExtra setDescription(String desc) {
                this.description = desc;
                return this;
            }

            public DataExtra setName(String name) {
                this.name = name;
                return this;
            }

            public DataExtra setJoinMic(int s) {
                this.joinMic = s;
                return this;
            }

            public DataExtra setBizType(int bizType) {
                this.bizType = bizType;
                return this;
            }
        }
    }

    public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
        public static class DataData implements Serializable {
            //类型：Long 直播ID
            public Long liveId;
            //类型：Object 业务数据
            public DataDataBizData bizData;
            public Long screenId;
            /**
             * Arrives as a Long, whereas DataExtra sends its times as Date values.
             */
            public Long startTime;
        }

        public static class DataDataBizData implements Serializable {
            //是  类型：Integer 直播业务码
            public Integer bizCode;
            //是  类型：String 直播业务信息
            public String bizMsg;
        }

    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.com.start", "1.0", true);
        }
    }
}
