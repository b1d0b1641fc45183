/*
 * Abstract base for the net-package IGeneralCallback; it redeclares both methods abstract, so
 * every subclass must implement each one.
 */
package com.youku.youkulive.service.net;

public abstract class GeneralCallback<T> implements IGeneralCallback<T> {

    @Override
    public abstract void onFailure(String apiName, String errorMessage);

    @Override
    public abstract void onSuccess(T data);
}
