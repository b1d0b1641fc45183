/*
 * Immutable answer of a follow change. data is typed Object, and RxFollow sets it to a Data only
 * on success, so readers check its type before casting.
 */
package com.youku.phone.interactions.rxfollow.data;

/**
 * Result of a follow change: success, the server's message, and the resulting status.
 */
public class RxFollowResult {
    public static class Data {
        /**
         * The follow status the request asked for, reported back once the server accepted it.
         */
        private final boolean followingTheUser;

        public Data(boolean followingTheUser) {
            this.followingTheUser = followingTheUser;
        }

        public boolean isFollowingTheUser() {
            return followingTheUser;
        }
    }

    private final boolean success;
    private final String message;
    private final Object data;

    public RxFollowResult(boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
