// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult aResult);
    }

    public static class Builder {
        public Builder(Context aContext) {
        }

        public Builder enableAutoManage(FragmentActivity aActivity, int aClientId, OnConnectionFailedListener aListener) {
            return this;
        }

        public <O> Builder addApi(Api<O> aApi, O aOptions) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
