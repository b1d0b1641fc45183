/*
 * Groups small value classes used as event payloads for likes, comments, follows, feed deletion,
 * sponsorship, sign-in and layout height. None of them holds logic beyond storing and returning
 * fields. Several are empty and signal by their class alone, and some come in pairs with identical
 * fields, so that the two cases can be told apart by type. Some expose public fields and others
 * use getters, and a few allow changes after construction through setters.
 */
package com.youku.garbeto.baselib.event.ugc;

public class DynamicEvents {

    /**
     * All fields are public and mutable; the no-arg constructor leaves bid and type at 0 and both
     * strings null.
     */
    public static class PariseEventBusObj {
        public long bid;
        public int type;
        public String anchorId;
        public String key;

        public PariseEventBusObj() {
        }

        public PariseEventBusObj(long bid, int type, String anchorId, String key) {
            this.bid = bid;
            this.type = type;
            this.anchorId = anchorId;
            this.key = key;
        }
    }

    /**
     * Carries no data; the event is identified by its class alone.
     */
    public static class CommentEvent {

    }

    public static class PraiseSuccessEvent {

        /**
         * Set only through the constructor, since there is no setter.
         */
        private String mKey;

        public PraiseSuccessEvent(String mKey) {
            this.mKey = mKey;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * The no-arg constructor leaves role and right at 0, and the setters let them change after the
     * object is created.
     */
    public static class AttentionEvent {
        private int mNewRole;
        private int mNewRight;

        public AttentionEvent() {
        }

        public AttentionEvent(int mNewRole, int mNewRight) {
            this.mNewRole = mNewRole;
            this.mNewRight = mNewRight;
        }

        public int getNewRole() {
            return mNewRole;
        }

        public void setNewRole(int mNewRole) {
            this.mNewRole = mNewRole;
        }

        public int getNewRight() {
            return mNewRight;
        }

        public void setNewRight(int mNewRight) {
            this.mNewRight = mNewRight;
        }
    }

    /**
     * Has the same fields and accessors as AttentionEvent but is a separate class, so the two
     * events can be told apart by type.
     */
    public static class CancelAttentionEvent {
        private int mNewRole;
        private int mNewRight;

        public CancelAttentionEvent() {
        }

        public CancelAttentionEvent(int mNewRole, int mNewRight) {
            this.mNewRole = mNewRole;
            this.mNewRight = mNewRight;
        }

        public int getNewRole() {
            return mNewRole;
        }

        public void setNewRole(int mNewRole) {
            this.mNewRole = mNewRole;
        }

        public int getNewRight() {
            return mNewRight;
        }

        public void setNewRight(int mNewRight) {
            this.mNewRight = mNewRight;
        }
    }

    public static class DelCommentEvent {
        private long comId;
        private String mUniqueKey;

        public DelCommentEvent(long comId, String mUniqueKey) {
            this.comId = comId;
            this.mUniqueKey = mUniqueKey;
        }

        public String getmUniqueKey() {
            return mUniqueKey;
        }

        public void setmUniqueKey(String mUniqueKey) {
            this.mUniqueKey = mUniqueKey;
        }

        public long getComId() {
            return comId;
        }

        /**
         * Takes an int, which Java widens into the long comId, while the constructor accepts the
         * full long range.
         */
        public void setComId(int comId) {
            this.comId = comId;
        }
    }

    public static class AddCommentEvent {
        private String mKey;
        private CommentInfo commentInfo;
        private boolean isSelf;

        public AddCommentEvent(String mKey, CommentInfo commentInfo, boolean isSelf) {
            this.mKey = mKey;
            this.commentInfo = commentInfo;
            this.isSelf = isSelf;
        }

        /**
         * Leaves isSelf at its default of false.
         */
        public AddCommentEvent(String mKey, CommentInfo commentInfo) {
            this.mKey = mKey;
            this.commentInfo = commentInfo;
        }

        public String getKey() {
            return mKey;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public boolean isSelf() {
            return isSelf;
        }
    }

    /**
     * Filled in one of two ways, by bid and type or by unique key and public-notice flag; the
     * fields of the other way stay at 0, null or false.
     */
    public static class DelFeedBodyEvent {
        private long bid;
        private int type;
        private String mUniqueKey;
        private boolean isDeletePublicNotice = false;

        public DelFeedBodyEvent(long bid, int type) {
            this.bid = bid;
            this.type = type;
        }

        public DelFeedBodyEvent(String mUniqueKey, boolean isDeletePublicNotice) {
            this.mUniqueKey = mUniqueKey;
            this.isDeletePublicNotice = isDeletePublicNotice;
        }

        public String getmUniqueKey() {
            return mUniqueKey;
        }

        public void setmUniqueKey(String mUniqueKey) {
            this.mUniqueKey = mUniqueKey;
        }

        public long getBid() {
            return bid;
        }

        public void setBid(long bid) {
            this.bid = bid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the flag given to the key-based constructor; it is false after the bid-and-type
         * constructor.
         */
        public boolean getDelete() {
            return isDeletePublicNotice;
        }
    }

    /**
     * EnterMoodEvent, EnterGalleryEvent and EnterCameraEvent carry no data and signal by their
     * type only.
     */
    public static class EnterMoodEvent {

    }

    public static class EnterGalleryEvent {

    }

    public static class EnterCameraEvent {

    }

    public static class SponsorSucceed {
        public String mUniqueKey;
        public long count;
        public int fromType;

        /**
         * Delegates with fromType 2; the path argument is stored as mUniqueKey.
         */
        public SponsorSucceed(String path, long count) {
            this(path, count, 2);
        }

        public SponsorSucceed(String path, long count, int fromType) {
            this.mUniqueKey = path;
            this.count = count;
            this.fromType = fromType;
        }
    }

    /**
     * Same fields, constructors and fromType default of 2 as SponsorSucceed, kept as its own class
     * so the two can be told apart.
     */
    public static class SponsorSucceedPerson {

        public String mUniqueKey;
        public long count;
        public int fromType;

        public SponsorSucceedPerson(String path, long count) {
            this(path, count, 2);
        }

        public SponsorSucceedPerson(String path, long count, int fromType) {
            this.mUniqueKey = path;
            this.count = count;
            this.fromType = fromType;
        }
    }

    public static class SponsorAcknowledgeSucceed {
        public String sponsorId;

        public SponsorAcknowledgeSucceed(String sponsorId) {
            this.sponsorId = sponsorId;
        }
    }

    /*
     * 广场动态和大厅 底部浮动按钮的高度。
     */
    public static class SquareFloatingButtonHeight {
        public int height;

        public SquareFloatingButtonHeight(int height) {
            this.height = height;
        }
    }

    public static class SingInEvent {
        public String jsonString;
        public String anchorId;
        public boolean signedInDynamicWall;

        /**
         * The JSON text is stored as given and is not parsed here.
         */
        public SingInEvent(String jsonString, String anchorId, boolean signedInDynamicWall) {
            this.jsonString = jsonString;
            this.anchorId = anchorId;
            this.signedInDynamicWall = signedInDynamicWall;
        }

    }
}
