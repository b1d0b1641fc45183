/*
 * Holds the process-wide beauty, filter and makeup settings that the beauty detail screen reads
 * and edits. The first getter call that finds a group empty fills all three groups from
 * YKMBeautyConfigCenter defaults. It then overwrites them with values stored through
 * YKMLocalConfigManager. Edits stay in memory until syncConfigToDisk writes them back. Loading and
 * syncing both open SharedPreferences, so YKMLocalConfigManager needs its context set before
 * either runs.
 */
package com.youku.ykmediasdk.beautyconfig;

import java.util.ArrayList;

//YKMBeautyConfigManager为YKM美颜详情界面与美颜配置交互的单例
public class YKMBeautyConfigManager
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static YKMBeautyConfigManager   mInstance       = null;

    private ArrayList<YKMBeautyCustomItem>  mBeautyItem     = null;
    private YKMFilterConfigItem             mFilterItem     = null;
    private ArrayList<YKMMakeupConfigItem>  mMakeupItem     = null;

    private int                             mLipsType       = 1;

    public static synchronized YKMBeautyConfigManager getInstance(){
        if(mInstance != null){
            return mInstance;
        }
        mInstance = new YKMBeautyConfigManager();
        return mInstance;
    }

    /**
     * Pairs each list position with the same position in the default array, so item 3 gets
     * beautyDefaultValueArray[3]. The array therefore needs at least as many entries as the list.
     * Does nothing while the list is null or empty.
     */
    public void resetBeautyConfig(){
        if(mBeautyItem != null && !mBeautyItem.isEmpty()){
            for(int i=0;i<mBeautyItem.size();i++){
                mBeautyItem.get(i).value = YKMBeautyConfigCenter.beautyDefaultValueArray[i];
            }
        }
    }

    public void resetMakeupConfig(){
        if(mMakeupItem != null && !mMakeupItem.isEmpty()){
            for(int i=0;i<mMakeupItem.size();i++){
                mMakeupItem.get(i).value = YKMBeautyConfigCenter.makeupDefaultValueArray[i];
            }
        }
    }

    /**
     * Unlike resetMakeupConfig, this also puts each item's selection back to index 0 and the lips
     * type back to 1, the value the field starts with.
     */
    public void clearMakeupConfig(){
        if(mMakeupItem != null && !mMakeupItem.isEmpty()){
            for(int i=0;i<mMakeupItem.size();i++){
                mMakeupItem.get(i).selectedIndex = 0;
                mMakeupItem.get(i).value = YKMBeautyConfigCenter.makeupDefaultValueArray[i];
            }
            mLipsType = 1;
        }
    }

    //同步本地化数据
    public void syncConfigToDisk(){
        YKMLocalConfigManager.getInstance().syncBeautyConfigToLocal(mBeautyItem,mFilterItem,mMakeupItem,mLipsType);
    }

    //获取美颜配置
    public synchronized ArrayList<YKMBeautyCustomItem> getBeautyConfig(){
        if(mBeautyItem == null || mBeautyItem.isEmpty()){
            loadBeautyConfig();
        }
        // Returns the cached list itself, not a copy, so changes callers make to its items are
        // what syncConfigToDisk later saves.
        return mBeautyItem;
    }

    //获取滤镜配置
    public synchronized YKMFilterConfigItem getFilterConfig(){
        if(mFilterItem == null || mFilterItem.itemName.isEmpty()){
            loadBeautyConfig();
        }
        // Hands out a copy, so edits to the returned item take effect only when passed back
        // through setFilterConfig.
        return mFilterItem != null ? mFilterItem.clone() : null;
    }

    //获取美妆配置
    public synchronized ArrayList<YKMMakeupConfigItem> getMakeupConfig(){
        if(mMakeupItem == null || mMakeupItem.isEmpty()){
            loadBeautyConfig();
        }
        return mMakeupItem;
    }

    public synchronized void setFilterConfig(YKMFilterConfigItem filterItem){
        // Stores a copy, so later changes to the caller's object leave the cached selection
        // unchanged.
        mFilterItem = filterItem.clone();
    }

    public int getLipsType(){
        return mLipsType;
    }

    public void setLipsType(int type){
        mLipsType = type;
    }

    private void loadBeautyConfig(){ //加载美颜配置 : 默认配置 -> 本地化覆盖

        // Each group is built from defaults only while it is still null. Stored values are then
        // applied onto those same objects in place.
        if(mBeautyItem == null){
            mBeautyItem = YKMBeautyConfigCenter.getDefaultBeauty();
        }
        if(mFilterItem == null){
            ArrayList<YKMFilterConfigItem> filterConfigList = YKMBeautyConfigCenter.getFilterConfigs();
            // Picks the second entry of the filter list as the default selection.
            if(filterConfigList.size() > 0){ //默认选中索引1的滤镜
                mFilterItem = filterConfigList.get(1).clone();
            }
        }
        if(mMakeupItem == null){
            mMakeupItem = YKMBeautyConfigCenter.getMakeupConfigs();
        }

        YKMLocalConfigManager.getInstance().loadBeautyConfigFromLocal(mBeautyItem,mFilterItem,mMakeupItem);
        // Replaced on every load. When no lips type is stored, this becomes 0 rather than the
        // field's starting value of 1.
        mLipsType = YKMLocalConfigManager.getInstance().loadLocalLipsType();
    }

}
