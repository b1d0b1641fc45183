/*
 * Serializable value objects for balloon effect updates: a local add with no data, server-sent
 * adds flagged as self or not, skinned adds carrying a path string, and a show/hide switch for the
 * Libgdx effect Fragment. Each is set once in its constructor except LibgdxFragmentCanShow, whose
 * setter lets one instance be reused and flipped.
 */
package com.youku.laifeng.sdk.baselib.event.effect;

import java.io.Serializable;

/**
 * 球事件
 * */
public class BalloonEffectEvents implements Serializable {

    //本地自己增加一个球
    public static class BalloonLocalAddEvent implements Serializable {
    }

    //接收服务端，有可能是自己，也有可能是别人
    public static class BalloonAddEvent implements Serializable {
        private boolean mIsSelf;
        public BalloonAddEvent(boolean isself){
            mIsSelf = isself;
        }
        public boolean isSelf(){
            return mIsSelf;
        }
    }

    //接收服务端, 带皮肤的叠加
    public static class BalloonGiftAddEvent implements Serializable {
        /**
         * Stored as given, so a null path is kept without any check.
         */
        private  String mPath;
        public BalloonGiftAddEvent(String path){
            mPath = path;
        }
        public String getPath(){
            return mPath;
        }
    }

    //接收服务端, 增加的是当前的叠加
    public static class BalloonCurAddEvent implements Serializable {
        private boolean mIsSelf;
        public BalloonCurAddEvent(boolean isself){
            mIsSelf = isself;
        }
        public boolean isSelf(){
            return mIsSelf;
        }
    }

    //接收服务端, 当前带皮肤的叠加
    public static class BalloonCurGiftAddEvent implements Serializable {
        private  String mPath;
        public BalloonCurGiftAddEvent(String path){
            mPath = path;
        }
        public String getPath(){
            return mPath;
        }
    }

    //控制Libgdx特效Fragment的显示或隐藏
    public static class LibgdxFragmentCanShow implements Serializable {
        private  boolean bShow;
        public LibgdxFragmentCanShow(boolean bShow){
            this.bShow = bShow;
        }
        public boolean isShow(){
            return bShow;
        }

        /**
         * The only mutator among these events; anyone still holding this instance sees the change.
         */
        public void setShow(boolean bShow){
            this.bShow = bShow;
        }
    }

}
