/*
 * Fluent builder that binds one BaseApi, edits its parameter map, stores a callback and then hands
 * the api name, version, params and login flag to NetService's doRequestGet. createApi must be
 * called before any parameter method, because those read the bound api through getApi.
 */
package com.youku.youkulive.api;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.callback.AbsRequestCallback;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.service.net.NetService;

import java.util.Map;

public class ApiBuilder {

    public BaseApi api;
    public GeneralCallback<?> callback;


    private BaseApi getApi() {
        return api;
    }

    public <T extends BaseApi> ApiBuilder createApi(T api) {
        this.api = api;
        return this;
    }

    /**
     * Writes into the map returned by getParams, so a name already present has its value
     * overwritten.
     */
    public ApiBuilder pushParam(String name, String value) {
        getApi().getParams().put(name, value);
        return this;
    }

    public ApiBuilder pushParams(Map<String, String> extraParams) {
        getApi().getParams().putAll(extraParams);
        return this;
    }

    /**
     * Replaces the api's map outright; entries pushed before this call are no longer in the map
     * that async passes on.
     */
    public ApiBuilder setParams(Map<String, String> params) {
        getApi().params = params;
        return this;
    }

    public ApiBuilder setCallback(GeneralCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    public ApiBuilder async() {
        YKLiveService.getService(NetService.class).doRequestGet(getApi().api, getApi().apiVersion, getApi().params, callback, getApi().needLogin);
        return this;
    }

    /**
     * Sends with callbackExtra instead of the callback stored by setCallback, which this path
     * ignores.
     */
    public ApiBuilder asyncWithCallback(AbsRequestCallback<?> callbackExtra) {
        YKLiveService.getService(NetService.class).doRequestGet(getApi().api, getApi().apiVersion, getApi().params, callbackExtra, getApi().needLogin);
        return this;
    }

    public static class Api {
        public BaseApi api;
        public GeneralCallback<?> callback;

        public Api(BaseApi api) {
            this.api = api;
            this.callback = null;
        }
    }

}
