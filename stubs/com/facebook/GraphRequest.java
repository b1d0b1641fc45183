// Stand-in for com.facebook.GraphRequest (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/** A Graph API request: there is no Facebook server here, so it is never answered. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject aObject, GraphResponse aResponse);
    }

    private Bundle mParameters;

    public static GraphRequest newMeRequest(AccessToken aToken, GraphJSONObjectCallback aCallback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle aParameters) {
        mParameters = aParameters;
    }

    public void executeAsync() {
    }
}
