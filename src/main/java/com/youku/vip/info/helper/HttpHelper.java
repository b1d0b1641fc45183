/*
 * Sends the user-profile and user-benefit requests through Provider.MtopProxy as POST calls. Each
 * finished response becomes either a typed object plus its raw JSONObject passed to an
 * HttpListener, or a Response error. HttpHelper is a lazily created singleton that keeps one
 * request model of each kind in fields. Before each send, the public request methods replace the
 * model's req with a fresh Req, so parameters always go out with their defaults. Both request
 * types share requestAsync for sending and response mapping.
 */
package com.youku.vip.info.helper;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.entity.VipUserPower;
import com.youku.vip.info.provider.Provider;

import java.io.Serializable;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class HttpHelper {

    private static final String TAG = "[VIP][HTTP]";

    /**
     * The nested holder class is initialized by the JVM only on the first getInstance call, which
     * gives lazy, thread-safe creation without explicit locking.
     */
    private static class InstanceService {
        static HttpHelper sInstance = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return InstanceService.sInstance;
    }

    private HttpHelper() {
    }

    /**
     * These two models are shared by every call on the singleton; only their req field is rebuilt
     * per request.
     */
    private RequestUserPowerModel mUserPowerModel = new RequestUserPowerModel();
    private RequestUserInfoModel mUserInfoModel = new RequestUserInfoModel();

    /**
     * Parsing a response's data into this wrapper fills VipUserPower from the data's "model"
     * field, matched by name. Equality and hashCode depend only on model, so two wrappers that
     * both hold null are equal.
     */
    public static class UserPowerModelEntity implements Serializable {
        public VipUserPower model;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UserPowerModelEntity that = (UserPowerModelEntity) o;

            return model != null ? model.equals(that.model) : that.model == null;
        }

        @Override
        public int hashCode() {
            return model != null ? model.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UserPowerModelEntity{" +
                    "model=" + model +
                    '}';
        }
    }

    public void requestPowerAsync(HttpListener<UserPowerModelEntity> l) {
        mUserPowerModel.req = new RequestUserPowerModel.Req();
        requestAsync(mUserPowerModel, UserPowerModelEntity.class, l);
    }

    public void requestUserAsync(HttpListener<VipUserInfo> l) {
        mUserInfoModel.req = new RequestUserInfoModel.Req();
        requestAsync(mUserInfoModel, VipUserInfo.class, l);
    }

    private <T> void requestAsync(IMTOPDataObject requestData
            , final Class<T> clazz
            , final HttpListener<T> listener) {
        // With a null listener the response is ignored completely. API failure maps to a response
        // error, and success without data maps to a user data error. onSuccess runs after the try
        // block, so an exception thrown by the listener is not reported through onFailed as a
        // parse error. The data is parsed twice: once into T and once as a raw JSONObject.
        MtopCallback.MtopFinishListener mtopFinishListener = new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent me, Object arg) {
                if (listener != null) {
                    MtopResponse response = me.getMtopResponse();
                    if (response.isApiSuccess()) {
                        if (response.getDataJsonObject() != null) {
                            T object;
                            JSONObject json;
                            try {
                                String result = response.getDataJsonObject().toString();
                                // Fastjson maps JSON keys onto clazz fields by name; keys with no
                                // matching field are skipped here but remain in the raw json
                                // passed beside the object.
                                object = JSONObject.parseObject(result, clazz);
                                json = JSONObject.parseObject(result);
                            } catch (Exception ex) {
                                listener.onFailed(Response.createDataParseError());
                                return;
                            }
                            listener.onSuccess(object, json);
                        } else {
                            listener.onFailed(Response.createUserDataError("data json object is null"));
                        }
                    } else {
                        listener.onFailed(Response.createDataResponseError(response));
                    }
                }
            }
        };
        // Both request kinds always go out as POST; the listener fires later, when the proxy
        // reports the request finished.
        Provider.MtopProxy().asyncRequest(requestData, MethodEnum.POST, mtopFinishListener);
    }

    /**
     * 用户信息
     */
    @SuppressWarnings("WeakerAccess")
    public static class RequestUserInfoModel implements Serializable, IMTOPDataObject {

        /**
         * The defaults, show 3 and dataDesensitization true, go with every profile request,
         * because requestUserAsync rebuilds Req before each send.
         */
        static class Req implements Serializable {
            @SuppressWarnings("WeakerAccess")
            public int show = 3;
            public boolean dataDesensitization = true;
        }

        /**
         * These header fields are public and mutable and are never reset between calls, unlike
         * req.
         */
        public String API_NAME = "mtop.youku.vip.xtop.member.profile.get";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;
        public String mtopParams = null;
        public Req req = new Req();
    }


    /**
     * 用户权益信息
     */
    @SuppressWarnings("WeakerAccess")
    public static class RequestUserPowerModel implements Serializable, IMTOPDataObject {

        /**
         * channelCode defaults to 6 and is reset to 6 before every benefit request.
         */
        static class Req implements Serializable {
            public int channelCode = 6;
        }

        /**
         * API_NAME
         */
        public String API_NAME = "mtop.vip.youku.xbproxy.userBenefitInfo.get";

        /**
         * VERSION
         */
        public String VERSION = "1.0";

        /**
         * NEED_ECODE
         */
        public boolean NEED_ECODE = true;

        /**
         * NEED_SESSION
         */
        public boolean NEED_SESSION = true;

        /**
         * mtopParams
         */
        public String mtopParams = null;

        /**
         * req
         */
        public Req req = new Req();
    }

    /**
     * When a listener is given, each finished request reaches exactly one of these two callbacks.
     * onSuccess also gets the raw JSONObject, so callers can read keys the typed class does not
     * map.
     */
    public interface HttpListener<T> {
        void onSuccess(T data, JSONObject json);

        void onFailed(Response res);
    }
}
