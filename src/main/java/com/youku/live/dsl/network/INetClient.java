/*
 * Creates requests either through MTop by api name and version, or over HTTP by URL, as GET or
 * POST.
 */
package com.youku.live.dsl.network;

import java.util.Map;

public interface INetClient {

    INetRequest createRequestWithMTop(String api, String ver, Map<String, String> args,boolean post, boolean needLogin);

    INetRequest createRequestWithHttp(String url, Map<String, String> args,boolean post);
}

