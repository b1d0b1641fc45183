package com.youku.messagecenter.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A conversation of the message center as the server lists it: the account it is with, its
 * latest message, its unread badge and where a tap leads.
 */
public class MessageCenterNewItem implements Serializable {
    public String itemId;
    public CounterpartBean counterpart;
    public LatestMsgBean latestMsg;
    public UnreadBadgeBean unreadBadge;
    public ActionBean action;
    public int noticeMute;
    public int priority;
    public long lastUpdateTs;

    public String getItemId() {
        return itemId;
    }

    public CounterpartBean getCounterpart() {
        return counterpart;
    }

    public LatestMsgBean getLatestMsg() {
        return latestMsg;
    }

    public UnreadBadgeBean getUnreadBadge() {
        return unreadBadge;
    }

    public ActionBean getAction() {
        return action;
    }

    public int getNoticeMute() {
        return noticeMute;
    }

    public int getPriority() {
        return priority;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    /** The account of the conversation (an official account of the app). */
    public static class CounterpartBean implements Serializable {
        public String id;
        public String name;
        public String avatar;
        public ExtBean ext;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public ExtBean getExt() {
            return ext;
        }
    }

    /** What more the server says of the account: its marks and what the user may do with it. */
    public static class ExtBean implements Serializable {
        public Boolean clearBadge;
        public String identityIcon;
        public String mark;
        public List<opNode> opList;
        public Boolean canDelete;

        public Boolean getCanDelete() {
            return canDelete;
        }

        public Boolean getClearBadge() {
            return clearBadge;
        }

        public String getIdentityIcon() {
            return identityIcon;
        }

        public String getMark() {
            return mark;
        }

        public List<opNode> getOpList() {
            return opList;
        }
    }

    /** One thing the user may do with the conversation ("canTop", "canSilent") and its state (1 on). */
    public static class opNode implements Serializable {
        public String opName;
        public int status;

        public String getOpName() {
            return opName;
        }

        public int getStatus() {
            return status;
        }
    }

    /** The latest message of the conversation. */
    public static class LatestMsgBean implements Serializable {
        public String msgId;
        public String content;
        public int msgType;
        public long sendTime;

        public String getMsgId() {
            return msgId;
        }

        public String getContent() {
            return content;
        }

        public int getMsgType() {
            return msgType;
        }

        public long getSendTime() {
            return sendTime;
        }
    }

    /** The unread badge: its count and how it shows (2 a plain dot). */
    public static class UnreadBadgeBean implements Serializable {
        public int count;
        public int displayType;

        public int getCount() {
            return count;
        }

        public void setCount(int aCount) {
            count = aCount;
        }

        public int getDisplayType() {
            return displayType;
        }
    }

    /** Where a tap on the conversation leads. */
    public static class ActionBean implements Serializable {
        public String type;
        public String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
