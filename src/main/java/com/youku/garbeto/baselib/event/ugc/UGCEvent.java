/*
 * Declares event classes for a tab change and for topic selection. The two topic events carry the
 * same id and name pair but are distinct types, so they can be told apart.
 */
package com.youku.garbeto.baselib.event.ugc;

public class UGCEvent {
    /**
     * Has no fields; only its type carries meaning.
     */
    public static class HomeActivtyTabChangeEvent {

    }

    /**
     * 话题选择成功后，发送该事件
     */
    public static class TopicChoiceEvent {
        public long mId;
        public String mName;

        public TopicChoiceEvent(long id, String name) {
            this.mId = id;
            this.mName = name;
        }
    }

    /**
     * 话题选择成功后，发送该事件
     */
    public static class LiveTopicChoiceEvent {
        public long mId;
        public String mName;

        public LiveTopicChoiceEvent(long id, String name) {
            this.mId = id;
            this.mName = name;
        }
    }
}
