/*
 * Bridges JavaScript calls to the Passport family-relation APIs. Each method builds an
 * IRequestCallback whose success and failure branches both send the result through callbackToWX,
 * so JS receives the same JSON string shape either way and must read the result's content to tell
 * them apart. An exception thrown while starting a request is printed, and no reply is sent,
 * except in sendLoginInvitation, which replies with an empty JSONObject.
 */
package com.youku.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.passport.family.Relation;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;

import java.util.List;

import org.json.JSONObject;

public class FamilyNumberModule extends WXModule {
    private static final String TAG = "FamilyNumberModule";

    public static final String MODULE_NAME = "FamilyNumberModule";

    /**
     * 获取绑定的亲情账号列表
     *
     * @param callback
     */
    @JSMethod
    public void getBindList(JSCallback callback) {
        Logger.d(TAG, "getBindList...");
        // Both branches are identical apart from the log text.
        IRequestCallback<CommonResult<List<Relation>>> aCallback = new IRequestCallback<CommonResult<List<Relation>>>() {
            @Override
            public void onSuccess(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "getBindList... onSuccess");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }

            @Override
            public void onFailure(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "getBindList... onFailure");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }
        };
        try {
            // The fixed type "object" is the only difference from getBindMeList, which passes
            // "subject"; pullRelationship passes the caller's type unchanged.
            Passport.pullRelation(aCallback, "object");
        } catch (Exception e) {
            // If the call throws, the callback is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定我的列表
     *
     * @param callback
     */
    @JSMethod
    public void getBindMeList(JSCallback callback) {
        Logger.d(TAG, "getBindMeList... onSuccess");
        IRequestCallback<CommonResult<List<Relation>>> aCallback = new IRequestCallback<CommonResult<List<Relation>>>() {
            @Override
            public void onSuccess(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "getBindMeList... onSuccess");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }

            @Override
            public void onFailure(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "getBindMeList... onFailure");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }
        };
        try {
            Passport.pullRelation(aCallback, "subject");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取亲情列表
     *
     * @param aRelationType
     * @param callback
     */
    @JSMethod
    public void pullRelationship(@Relation.RelationType String aRelationType, JSCallback callback) {
        Logger.d(TAG, "pullRelationship... onSuccess");
        IRequestCallback<CommonResult<List<Relation>>> aCallback = new IRequestCallback<CommonResult<List<Relation>>>() {
            @Override
            public void onSuccess(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "pullRelationship... onSuccess");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }

            @Override
            public void onFailure(CommonResult<List<Relation>> listCommonResult) {
                Logger.d(TAG, "pullRelationship... onFailure");
                callbackToWX(callback, listCommonResult, new TypeReference<CommonResult<List<Relation>>>() {
                });
            }
        };
        try {
            // The relation type from JS is passed through without checking.
            Passport.pullRelation(aCallback, aRelationType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加亲子关系
     *
     * @param callback
     */
    @JSMethod
    public void addFamilyRelation(JSCallback callback) {
        Logger.d(TAG, "addFamilyRelation... onSuccess");
        IRequestCallback<Result> aCallback = new IRequestCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "addFamilyRelation... onSuccess");
                callbackToWX(callback, result, new TypeReference<Result>() {
                });
            }

            @Override
            public void onFailure(Result result) {
                Logger.d(TAG, "addFamilyRelation... onFailure");
                callbackToWX(callback, result, new TypeReference<Result>() {
                });
            }
        };
        try {
            // No argument from JS reaches the request; the callback is the only input.
            Passport.addRelation(aCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请家人登录
     *
     * @param relation
     * @param callback
     */
    @JSMethod
    public void sendLoginInvitation(String relation, JSCallback callback) {
        Logger.d(TAG, "sendLoginInvitation... onSuccess");
        IRequestCallback<Result> aCallback = new IRequestCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "sendLoginInvitation... onSuccess");
                callbackToWX(callback, result, new TypeReference<Result>() {
                });
            }

            @Override
            public void onFailure(Result result) {
                Logger.d(TAG, "sendLoginInvitation... onFailure");
                callbackToWX(callback, result, new TypeReference<Result>() {
                });
            }
        };
        try {
            // A relation string that fails to parse lands in the catch, which replies with an
            // empty JSON object.
            Relation invitedRelation = JSON.parseObject(relation, Relation.class);
            Passport.sendLoginInvitation(aCallback, invitedRelation);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // This reply is an org.json JSONObject, while the normal path sends a JSON string.
                callback.invoke(new JSONObject());
            }
        }
    }

    /**
     * 回调到weex
     *
     * @param callback
     * @param result
     */
    private void callbackToWX(JSCallback callback, Object result, TypeReference<?> aTypeReference) {
        if (callback != null) {
            try {
                // The result is serialized with fastjson into a string; if that fails, an empty
                // org.json JSONObject is sent instead, so JS can receive either a string or an
                // object. A null callback means nothing is sent.
                String json = JSON.toJSONString(result);
                callback.invoke(json);
            } catch (Exception e) {
                e.printStackTrace();
                callback.invoke(new JSONObject());
            }
        }
    }
}
