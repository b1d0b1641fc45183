/*
 * Wraps one HTTP request (URL, parameter map and a GET/POST flag) behind the INetRequest interface
 * and sends it through the LFHttpClient singleton. The six shorter sync and async overloads fill
 * in a null activity and/or a null error callback, then delegate to the two three-argument forms.
 * sync calls post or get directly on the caller's thread, while async builds a Runnable that calls
 * postAsync or getAsync and hands it to the widget engine's worker thread. In every path, a
 * response that is non-null and passes both success checks goes to INetCallback.onFinish as an
 * INetResponseImp; anything else, including exceptions, goes to INetError.onError.
 */
package com.youku.live.dsl.network;

import android.app.Activity;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.widgets.WidgetSDKEngine;

import java.util.Map;

public class INetRequestHttpImp implements INetRequest {
    /**
     * Stored by reference exactly as passed, so later changes to the caller's map are seen by a
     * request sent afterwards.
     */
    Map<String, String> mParams;
    private String mHttpUrl;
    /**
     * Fixed at construction and read at send time to choose between the post and get families of
     * LFHttpClient calls.
     */
    private boolean mIsPost = false;

    /**
     * No argument is checked here; a null url or params reaches LFHttpClient unchanged when a
     * request is sent.
     */
    public INetRequestHttpImp(String url, Map<String, String> params, boolean isPost) {
        this.mParams = params;
        this.mHttpUrl = url;
        this.mIsPost = isPost;
    }

    @Override
    public INetRequest sync(INetCallback netCallback) {
        // The casts make the three-argument overload unambiguous; with a null INetError, any
        // failure is silently dropped.
        return this.sync((Activity) null, netCallback, (INetError) null);
    }

    @Override
    public INetRequest async(INetCallback netCallback) {
        return this.async((Activity) null, netCallback, (INetError) null);
    }

    @Override
    public INetRequest sync(Activity bindActivity, INetCallback netCallback) {
        return this.sync(bindActivity, netCallback, null);
    }

    @Override
    public INetRequest async(Activity bindActivity, INetCallback netCallback) {
        return this.async(bindActivity, netCallback, null);
    }

    @Override
    public INetRequest sync(INetCallback iNetCallback, INetError iNetError) {
        return this.sync(null, iNetCallback, iNetError);
    }

    @Override
    public INetRequest async(INetCallback iNetCallback, INetError iNetError) {
        return this.async(null, iNetCallback, iNetError);
    }

    /**
     * Issues the request at once and returns this for chaining. Both branches repeat the same
     * listener logic, so a change to the success rule or response mapping has to be made in all
     * four listeners of this class.
     */
    @Override
    public INetRequest sync(final Activity bindActivity, final INetCallback netCallback, final INetError iNetError) {
        if (this.mIsPost) {
            LFHttpClient.getInstance().post(bindActivity, this.mHttpUrl, this.mParams,
                    new LFHttpClient.RequestListener<String>() {
                        @Override
                        public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                            // All three conditions must hold; for example a response whose
                            // isSuccessCode is true but isSuccess is false is treated as an error,
                            // not passed to netCallback.
                            if (okHttpResponse != null && okHttpResponse.isSuccessCode() && okHttpResponse.isSuccess()) {
                                if (netCallback != null) {
                                    // The body goes in as the source and the raw data is left
                                    // null; setSuccess is not called here, so that field keeps the
                                    // default INetResponseImp gives it.
                                    INetResponseImp responseImp = (new INetResponseImp()).setRawData(null).setSource(okHttpResponse.response).setRetCode(okHttpResponse.responseCode).setRetMessage(okHttpResponse.responseMessage);
                                    netCallback.onFinish(responseImp);
                                }
                            } else if (iNetError != null) {
                                // A null response is reported as an empty message. On success with
                                // a null netCallback, nothing is called at all.
                                iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                            }
                        }

                        @Override
                        public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                            // Every exception is routed to the error callback, whatever the
                            // response holds.
                            if (iNetError != null) {
                                iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                            }
                        }
                    });
        } else {
            // Same handling as the POST branch, only the HTTP method differs.
            LFHttpClient.getInstance().get(bindActivity, this.mHttpUrl, this.mParams,
                    new LFHttpClient.RequestListener<String>() {
                        @Override
                        public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                            if (okHttpResponse != null && okHttpResponse.isSuccessCode() && okHttpResponse.isSuccess()) {
                                if (netCallback != null) {
                                    INetResponseImp responseImp = (new INetResponseImp()).setRawData(null).setSource(okHttpResponse.response).setRetCode(okHttpResponse.responseCode).setRetMessage(okHttpResponse.responseMessage);
                                    netCallback.onFinish(responseImp);
                                }
                            } else if (iNetError != null) {
                                iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                            }
                        }

                        @Override
                        public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                            if (iNetError != null) {
                                iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                            }

                        }
                    });
        }
        return this;
    }

    @Override
    public INetRequest async(final Activity bindActivity, final INetCallback netCallback, final INetError iNetError) {
        // The parameters are final so the Runnable can capture them; the whole LFHttpClient call,
        // listener included, is made from the worker thread rather than the caller's.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (INetRequestHttpImp.this.mIsPost) {
                    LFHttpClient.getInstance().postAsync(bindActivity, INetRequestHttpImp.this.mHttpUrl, INetRequestHttpImp.this.mParams,
                            new LFHttpClient.RequestListener<String>() {
                                @Override
                                public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {

                                    if (okHttpResponse != null && okHttpResponse.isSuccessCode() && okHttpResponse.isSuccess()) {
                                        if (netCallback != null) {
                                            // The only place setSuccess is called; inside this
                                            // branch the expression it receives is always true.
                                            INetResponseImp responseImp = (new INetResponseImp()).setRawData(null).setSource(okHttpResponse.response).setRetCode(okHttpResponse.responseCode).setSuccess(okHttpResponse.isSuccessCode() && okHttpResponse.isSuccess()).setRetMessage(okHttpResponse.responseMessage);
                                            netCallback.onFinish(responseImp);
                                        }
                                    } else if (iNetError != null) {
                                        iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                                    }
                                }

                                @Override
                                public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                                    if (iNetError != null) {
                                        iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                                    }

                                }
                            }
                    );
                } else {
                    // Mirrors the POST branch with getAsync, but without the setSuccess call.
                    LFHttpClient.getInstance().getAsync(bindActivity, INetRequestHttpImp.this.mHttpUrl, INetRequestHttpImp.this.mParams,
                            new LFHttpClient.RequestListener<String>() {
                                @Override
                                public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                                    if (okHttpResponse != null && okHttpResponse.isSuccessCode() && okHttpResponse.isSuccess()) {
                                        if (netCallback != null) {
                                            INetResponseImp responseImp = (new INetResponseImp()).setRawData(null).setSource(okHttpResponse.response).setRetCode(okHttpResponse.responseCode).setRetMessage(okHttpResponse.responseMessage);
                                            netCallback.onFinish(responseImp);
                                        }
                                    } else if (iNetError != null) {
                                        iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                                    }
                                }

                                @Override
                                public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                                    if (iNetError != null) {
                                        iNetError.onError(okHttpResponse == null ? "" : okHttpResponse.responseMessage);
                                    }
                                }
                            }
                    );
                }

            }
        };
        // Returns without waiting for the Runnable, so callbacks may fire after async returns and
        // on a thread other than the caller's.
        WidgetSDKEngine.getInstance().getRenderMananger().postOnWorkerThread(runnable);
        return this;
    }
}
