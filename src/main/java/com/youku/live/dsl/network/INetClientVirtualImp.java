/*
 * A placeholder client that builds no requests: both factory methods return null, so callers
 * receive null instead of a request.
 */
package com.youku.live.dsl.network;

import java.util.Map;

public class INetClientVirtualImp implements INetClient {

    @Override
    public INetRequest createRequestWithMTop(String api, String ver, Map<String, String> args,boolean post, boolean needLogin) {
        return null;
    }

    @Override
    public INetRequest createRequestWithHttp(String url, Map<String, String> args,boolean post) {
        return null;
    }

}
