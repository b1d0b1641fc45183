package com.youku.yktalk.sdk.base.api.mtop;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * An MtopIMCallback that gets the whole response on a system error.
 */
public interface ImMtopCallback extends MtopIMCallback {
    void onError(MtopResponse mtopResponse);
}
