package com.youku.messagecenter.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The message center's home page as the server sends it: its nodes (accounts, messages, feed
 * entries), each with its template and tracking.
 */
public class MessageCenterHomeBean implements Serializable {

    public static class NodesBean implements Serializable {

        /** How the node is tracked: its scm and spm. */
        public static class UserTrackBean implements Serializable {
            public String scm;
            public String spm;

            public String getScm() {
                return scm;
            }

            public String getSpm() {
                return spm;
            }
        }

        public static class MessageBean implements Serializable {
        }

        public static class AccountInfoBean implements Serializable {
        }
    }
}
