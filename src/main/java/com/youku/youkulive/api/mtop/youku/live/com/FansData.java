/*
 * Wraps the channel info response in a nested result object, so callers read the follower count
 * through getResult().getFollowerNum(). getResult returns null until a result is set.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import java.io.Serializable;

/**
 * Payload of the channel info call: the follower count of the channel.
 */
public class FansData implements Serializable {
    private ResultData result;

    public ResultData getResult() {
        return result;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

    public static class ResultData implements Serializable {
        /**
         * Defaults to 0 when never set, so a count of 0 looks the same as a missing value.
         */
        private int followerNum;

        public int getFollowerNum() {
            return followerNum;
        }

        public void setFollowerNum(int followerNum) {
            this.followerNum = followerNum;
        }
    }
}
