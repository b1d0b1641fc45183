/*
 * Typed access to one named shared-preferences file through VipSharePreferenceUtil, plus storage
 * of VipBaseModel objects and lists as fastjson JSON strings. Each getter and setter delegates
 * directly to the util, and the model methods are built on getString and putString, so a model
 * stored under a key can also be read back as its raw JSON text.
 */
package com.youku.vip.lib.appcompat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.vip.lib.model.VipBaseModel;
import com.youku.vip.lib.utils.VipSharePreferenceUtil;

import java.util.List;
import java.util.Map;

public abstract class VipAbstractSetting {

    private VipSharePreferenceUtil mSharePreferenceUtil;
    private String mSettingFileName;

    /**
     * The util is created once per setting object and bound to settingFileName; every later call
     * goes to that file.
     */
    public VipAbstractSetting(Context context, String settingFileName){
        mSettingFileName = settingFileName;
        mSharePreferenceUtil =  new VipSharePreferenceUtil(context,mSettingFileName);
    }

    protected String getString(String key, String defaultVale) {
        return mSharePreferenceUtil.getStringValue(key,defaultVale);
    }
    protected boolean getBoolean(String key,  boolean defaultVale) {
        return mSharePreferenceUtil.getBooleanValue(key,defaultVale);
    }
    protected float getFloat(String key,  float defaultVale) {
        return mSharePreferenceUtil.getFloatValue(key,defaultVale);
    }
    protected int getInt(String key, int defaultVale) {
        return mSharePreferenceUtil.getIntValue(key,defaultVale);
    }
    protected long getLong(String key, long defaultVale) {
        return mSharePreferenceUtil.getLongValue(key,defaultVale);
    }

    protected boolean putBoolean(String key, boolean value) {
        return mSharePreferenceUtil.putBoolean(key,value);
    }
    protected boolean putString(String key,String value){
        return mSharePreferenceUtil.putString(key,value);
    }
    protected boolean putFloat(String key,float value){
        return mSharePreferenceUtil.putFloat(key,value);
    }
    protected boolean putLong(String key, long value){
        return mSharePreferenceUtil.putLong(key,value);
    }
    protected boolean putInt(String key, int value){
        return mSharePreferenceUtil.putInt(key,value);
    }

    public Map getAll(){
        return mSharePreferenceUtil.getAll();
    }

    public boolean contains(String key){
        return mSharePreferenceUtil.contains(key);
    }

    public boolean delete(String key){
        return mSharePreferenceUtil.delete(key);
    }

    public boolean clear(){
        return mSharePreferenceUtil.clear();
    }

    /**
     * A null model is not serialized; null is passed to putString, so its effect on the stored key
     * depends on the util.
     */
    protected <T extends VipBaseModel> boolean putModel(String key,T tValue) {
        String value = null;
        if(tValue != null){
            value = JSON.toJSONString(tValue);
        }
        return putString(key,value);
    }
    /**
     * A list of two models is stored as one JSON array string such as [{...},{...}], which
     * getModelList reads back.
     */
    protected <T extends VipBaseModel> boolean putModelList(String key,List<T> listValue) {
        String value = null;
        if(listValue != null){
            value = JSON.toJSONString(listValue);
        }
        return putString(key,value);
    }

    /**
     * Uses null as the default, so a missing key returns null without parsing; a present value is
     * parsed into a new instance of clzz.
     */
    protected <T extends VipBaseModel> T getModel(String key,Class<T> clzz) {
        String value = getString(key,null);
        if(value != null){
            return (T)JSON.parseObject(value, clzz);
        }
        return null;
    }

    /**
     * parseArray builds a list of clzz from a stored array, while putModel writes a single object,
     * so a key must be read with the method matching how it was written.
     */
    protected <T extends VipBaseModel> List<T> getModelList(String key,Class<T> clzz) {
        String value = getString(key,null);
        if(value != null){
            return JSON.parseArray(value, clzz);
        }
        return null;
    }
}
