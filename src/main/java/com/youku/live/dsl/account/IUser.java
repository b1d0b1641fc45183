package com.youku.live.dsl.account;

/**
 * The signed-in user of the app, as the live library sees it.
 */
public interface IUser {

    /**
     * The user's id, or null when nobody is signed in.
     */
    String getId();
}
