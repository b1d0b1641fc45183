// Stand-in for the Youku app-init value object (com.youku.vo.Initial): the fields its callers set and read.
package com.youku.vo;

import java.util.ArrayList;

public class Initial {
    public String status;
    public String HEVC_whitelist;
    public int player_h265;
    public int hard_decoding;
    public int player_qxd;
    public ArrayList<H5Config> h5_configs;
    public long server_time;
    public int is_abroad;
    public int localpush;
    public PlayTip.AdvMessage uc_headline;
    public PlayTip.AdvMessage detail_cooperation;
    public PlayTip.AdvMessage middle_page_cooperation;
    public PlayTip.AdvMessage alipay_adv_message;
    public PlayTip.AdvMessage at_youku;
    public PlayTip.AdvMessage topic_weibo;
    public AllSwitchs all_switchs;

    public static class AllSwitchs {
        public int login_frequency_for_download;
        public int p2p_download;
        public int p2p_switch;
        public int p2p_vod;
        public int cms_playpage_switch = -1;
        public int intropush;
        public int adv_switch;
        public int isHotStartEnabled;
        public int scan_app;
        public int barrage;
        public int flow_package_switch;
    }

    public static class H5Config {
        public String content;

        @Override
        public String toString() {
            return "H5Config{content=" + content + "}";
        }
    }

    public static class PlayTip {
        public static class AdvMessage {
            public String title;
            public String content;
            public String direct_url;
            public int url_open_way;
            public int jump_type;
            public int state;

            @Override
            public String toString() {
                return "AdvMessage{title=" + title + ", content=" + content + ", direct_url=" + direct_url
                        + ", url_open_way=" + url_open_way + ", jump_type=" + jump_type + ", state=" + state + "}";
            }
        }
    }

    public static class HomeInit {
        public static class SubTag {
            public String id;
            public String title;
        }
    }
}
