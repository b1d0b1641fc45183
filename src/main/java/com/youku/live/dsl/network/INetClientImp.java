/*
 * Factory for network requests: each call builds a new MTOP or plain HTTP request object from the
 * given arguments.
 */
package com.youku.live.dsl.network;

import java.util.Map;

public class INetClientImp implements INetClient {

    @Override
    public INetRequest createRequestWithMTop(String api, String ver, Map<String, String> args,boolean post, boolean needLogin) {
        // The login flag is passed only to MTOP requests.
        return new INetRequestMtopImp(api, ver, args, post, needLogin);
    }

    @Override
    public INetRequest createRequestWithHttp(String url, Map<String, String> args,boolean post) {
        return new INetRequestHttpImp(url, args, post);
    }

}
