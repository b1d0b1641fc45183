package com.youku.usercenter.passport.result;

/**
 * Answer of the server to the request of the same name.
 */
public class GetPhraseResult extends Result {
    public String mPhrase;
}
