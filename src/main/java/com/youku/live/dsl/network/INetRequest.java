package com.youku.live.dsl.network;

import android.app.Activity;

/**
 * One request of the live library's network client (MTop or HTTP), sent at once (sync) or on a
 * worker thread (async); the callback gets the response, the error callback the failure message.
 */
public interface INetRequest {

    INetRequest sync(INetCallback netCallback);

    INetRequest async(INetCallback netCallback);

    INetRequest sync(Activity bindActivity, INetCallback netCallback);

    INetRequest async(Activity bindActivity, INetCallback netCallback);

    INetRequest sync(INetCallback iNetCallback, INetError iNetError);

    INetRequest async(INetCallback iNetCallback, INetError iNetError);

    INetRequest sync(Activity bindActivity, INetCallback netCallback, INetError iNetError);

    INetRequest async(Activity bindActivity, INetCallback netCallback, INetError iNetError);
}

