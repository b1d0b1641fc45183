/*
 * Fetches the widget setup for a live room. Parameter carries the app and room ids, and Result
 * maps the response into a system time and a list of DataWidget entries. Each widget's business
 * data arrives as a raw JSON string in bizDataContent. extraParse, run after the response is
 * filled, parses that string into a BizData subclass chosen by widget name and stores it in the
 * separate bizData field.
 */
package com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Get {
    public static class Parameter extends BaseParameter {
        public Long appId;
        public Long roomId;

        /**
         * 设置appid、roomId参数数据
         */
        public Parameter pushData(Long appId, Long roomId) {
            this.appId = appId;
            this.roomId = roomId;
            return this;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.interact.platform.widgetInitInfo.get", "1.0", true);
        }
    }

    public static class Result extends BaseResultBean<Result.Data> {
        public static class Data implements Serializable {
            public long sysTime;
            public List<DataWidget> list;
        }

        public static class DataWidget implements Serializable {
            public Long appId;
            public Long roomId;
            public Long widgetId;
            /**
             * Ordinal sets fastjson's field order on output, placing widgetName before the bizData
             * string.
             */
            @JSONField(ordinal = 1)
            public String widgetName;
            public PutData putData;
            /**
             * Maps the JSON key "bizData" to this string, leaving the bizData field below free for
             * the parsed object.
             */
            @JSONField(name = "bizData", ordinal = 2)
            public String bizDataContent;
            // 非json中数据
            public BizData bizData;

            /**
             * Compares ignoring case, so "Chat" or "CHAT" also match; a null name gives false. The
             * other is-checks work the same way.
             */
            public boolean isChat() {
                return widgetName != null && widgetName.compareToIgnoreCase("chat") == 0;
            }

            public boolean isDoc() {
                return widgetName != null && widgetName.compareToIgnoreCase("doc") == 0;
            }

            public boolean isDig() {
                return widgetName != null && widgetName.compareToIgnoreCase("dig") == 0;
            }

            public boolean isGift() {
                return widgetName != null && widgetName.compareToIgnoreCase("gift") == 0;
            }

        }

        /**
         * Returns at once when data or its list is null. It must run after data is populated,
         * since reading the JSON fills only bizDataContent.
         */
        public void extraParse() {
            if (data == null || data.list == null) {
                return;
            }
            for (DataWidget widget : data.list) {
                try {
                    // Matching here is case-sensitive, unlike isChat and its siblings. A widget
                    // named "Doc" falls to default and gets a BizDataUnknown, as does "gift". A
                    // null name throws inside the switch, is caught below, and leaves that
                    // widget's bizData unset.
                    switch (widget.widgetName) {
                        case "doc":
                            widget.bizData = JSON.parseObject(widget.bizDataContent, BizDataDoc.class);
                            break;
                        case "dig":
                            widget.bizData = JSON.parseObject(widget.bizDataContent, BizDataDig.class);
                            break;
                        case "chat":
                            widget.bizData = JSON.parseObject(widget.bizDataContent, BizDataChat.class);
                            break;
                        default:
                            // Keeps the raw string, so data of unrecognised widgets is still
                            // reachable.
                            widget.bizData = new BizDataUnknown(widget.bizDataContent);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        public static class PutData implements Serializable {
            public Long openPutTime;
        }

        public static class BizData implements Serializable {
        }

        public static class BizDataUnknown extends BizData implements Serializable {
            public String content;

            public BizDataUnknown(String content) {
                this.content = content;
            }
        }

        public static class BizDataDig extends BizData implements Serializable {
            public long version;
            public String iconUrl;
            public long digCount;
            public int dataWidth;
            public String dataUrl;
            public String bizData;
            public long widgetId;
            public long updateIntervalMs;
            public long uploadMaxCount;
        }

        public static class BizDataDoc extends BizData implements Serializable {
            public long totalPage;
            public long total;
            public List<LiveDoc> liveDoc;

            public static class LiveDoc implements Serializable {
                public long type;
                public long roomId;
                public List<String> imageUrls;
                public long widgetId;
                public long updateTime;
                public boolean top;
                public long docId;
                public long createTime;
                public String linkUrl;
                public String content;
                public long state;
                /**
                 * Both Date fields use the 24-hour year-month-day hour:minute:second pattern when
                 * fastjson reads or writes them.
                 */
                @JSONField(format="yyyy-MM-dd HH:mm:ss")
                public Date updateTimeString;
                @JSONField(format="yyyy-MM-dd HH:mm:ss")
                public Date currentTimeString;
            }
        }

        /**
         * Declares no fields, so parsing a chat widget yields an empty object and the content
         * stays only in bizDataContent.
         */
        public static class BizDataChat extends BizData implements Serializable {
        }
    }
}
