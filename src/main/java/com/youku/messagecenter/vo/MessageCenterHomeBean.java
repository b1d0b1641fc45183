/*
 * Holds one page of the message center's home feed as parsed from JSON. It is a list of NodesBean
 * plus paging fields, and under each node sits a tree of nested beans for its group, message body,
 * sender account and tracking. The classes hold data only, with no checks, defaults or
 * conversions, so parsing numbers and handling nulls fall to whoever reads them. Every class here
 * implements Serializable.
 */
package com.youku.messagecenter.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.messagecenter.adapter.ItemStatus;

import java.io.Serializable;
import java.util.List;

/**
 * The message center's home page as the server sends it: its nodes (accounts, messages, feed
 * entries), each with its template and tracking, and whether a next page follows (pageNum names it).
 */
public class MessageCenterHomeBean implements Serializable {

    /**
     * Stays null when the JSON has no nodes key, since nothing here fills in an empty list.
     * Callers have to tell a null list from an empty one.
     */
    private List<NodesBean> nodes;
    /**
     * A primitive, so an absent hasNext reads as false. Because the accessors are
     * getHasNext/setHasNext, the bean property is still named hasNext.
     */
    private boolean hasNext;
    /**
     * Kept as the server's String. Nothing here parses it, so any numeric use and its failure on
     * null or bad text belong to the caller.
     */
    private String pageNum;

    public List<NodesBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodesBean> nodes) {
        this.nodes = nodes;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * One feed entry: the template it shows with (a ViewTypeEnum name), the account that sent it,
     * its message, the time (epoch milliseconds), the key that orders it on the time line, and the
     * group it folds into.
     */
    public static class NodesBean implements Serializable {
        /**
         * Matching this name to a template type happens elsewhere. An unknown or null name is not
         * checked here.
         */
        private String template;
        private String key;
        /**
         * Carried as a String. Long.parseLong on it throws NumberFormatException for null, empty
         * or non-numeric text, so a reader must guard the conversion.
         */
        private String timestamp;
        /**
         * Null when the JSON omits the group. Nothing here substitutes an empty GroupBean.
         */
        private GroupBean group;
        private MessageBean message;
        private AccountInfoBean accountInfo;
        /**
         * Same UserTrackBean type as the account's userTrack. The node and its account keep
         * separate tracking values of the same shape.
         */
        private UserTrackBean userTrack;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfoBean accountInfo) {
            this.accountInfo = accountInfo;
        }

        public UserTrackBean getUserTrack() {
            return userTrack;
        }

        public void setUserTrack(UserTrackBean userTrack) {
            this.userTrack = userTrack;
        }

        /** How the node is tracked: its scm and spm. */
        public static class UserTrackBean implements Serializable {
            /**
             * Public fields with getters but no setters. A parser that binds by bean properties
             * can only fill this class through these public fields, and any code may assign them
             * directly.
             */
            public String scm;
            public String spm;

            public String getScm() {
                return scm;
            }

            public String getSpm() {
                return spm;
            }
        }

        /** The group a run of nodes shares: its key, how many nodes it spans, and how this node shows. */
        public static class GroupBean implements Serializable {
            private String key;
            /**
             * The span count is a String. Turning it into a number, and deciding what null or bad
             * text means, is up to the caller.
             */
            private String count;
            /**
             * The only field in this file whose type comes from outside the vo package. How it is
             * read from JSON depends on ItemStatus itself.
             */
            private ItemStatus status;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public ItemStatus getStatus() {
                return status;
            }

            public void setStatus(ItemStatus status) {
                this.status = status;
            }
        }

        /**
         * A message is a list of body parts, so one message can carry several BodyBean entries.
         * Nothing here limits the list or guards against it being null.
         */
        public static class MessageBean implements Serializable {
            private List<BodyBean> body;

            public List<BodyBean> getBody() {
                return body;
            }

            public void setBody(List<BodyBean> body) {
                this.body = body;
            }

            /**
             * A message's content: its title or text, pictures (imgs for a card, img for a notice),
             * a mark and a bottom-right label on the card, when it expires (epoch milliseconds) and
             * where a tap leads.
             */
            public static class BodyBean implements Serializable {
                private String title;
                private String content;
                private String img;
                /**
                 * img and imgs are independent. Both may be set or both null, and nothing here
                 * chooses between them.
                 */
                private List<String> imgs;
                private MarkBean mark;
                /**
                 * The annotation pins the JSON key to "rBottom". Without it, a property name taken
                 * from getRBottom/setRBottom could come out as "RBottom", since the first two
                 * letters are capitals.
                 */
                @JSONField(name = "rBottom")
                private String rBottom;
                /**
                 * Expiry in epoch milliseconds as a String. Any comparison with the clock has to
                 * parse it first, with the same NumberFormatException risk as the timestamp.
                 */
                private String expireTime;
                /**
                 * ActionBeanXX and the account's ActionBeanX have identical fields but are
                 * distinct types, so one cannot be assigned to the other.
                 */
                private ActionBeanXX action;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public void setImgs(List<String> imgs) {
                    this.imgs = imgs;
                }

                public MarkBean getMark() {
                    return mark;
                }

                public void setMark(MarkBean mark) {
                    this.mark = mark;
                }

                /**
                 * The getter and setter repeat the annotation, so writing and reading both use the
                 * same "rBottom" key.
                 */
                @JSONField(name = "rBottom")
                public String getRBottom() {
                    return rBottom;
                }

                @JSONField(name = "rBottom")
                public void setRBottom(String rBottom) {
                    this.rBottom = rBottom;
                }

                public String getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public ActionBeanXX getAction() {
                    return action;
                }

                public void setAction(ActionBeanXX action) {
                    this.action = action;
                }

                /**
                 * The card's mark carries only a title. When the JSON has no mark, getMark returns
                 * null.
                 */
                public static class MarkBean implements Serializable {
                    private String title;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }

                /** Where a tap on the message leads: a JumpUtils.JumpEnum name and its value. */
                public static class ActionBeanXX implements Serializable {
                    /**
                     * A plain String. Converting it with Enum.valueOf throws
                     * IllegalArgumentException for an unknown name and NullPointerException for
                     * null, so that check falls to the caller.
                     */
                    private String type;
                    private String value;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }

        /** The account that sent the node: name, icon, a tag, where a tap on it leads, its tracking. */
        public static class AccountInfoBean implements Serializable {
            private String name;
            private String icon;
            private String tag;
            private ActionBeanX action;
            /**
             * Tracking of the account itself, kept apart from the node-level userTrack even though
             * both use UserTrackBean.
             */
            private UserTrackBean userTrack;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public ActionBeanX getAction() {
                return action;
            }

            public void setAction(ActionBeanX action) {
                this.action = action;
            }

            public UserTrackBean getUserTrack() {
                return userTrack;
            }

            public void setUserTrack(UserTrackBean userTrack) {
                this.userTrack = userTrack;
            }

            /** Where a tap on the account leads: a JumpUtils.JumpEnum name and its value. */
            public static class ActionBeanX implements Serializable {
                /**
                 * Same layout as ActionBeanXX: the type names the jump kind and value carries its
                 * argument, both as unchecked Strings.
                 */
                private String type;
                private String value;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
