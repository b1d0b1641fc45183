/*
 * Saves and restores beauty, filter, makeup and lips settings in one private SharedPreferences
 * file. Saving puts every item under its own key through a single editor and commits
 * synchronously. Loading writes stored values back onto objects the caller has already built, and
 * leaves a field untouched when its key is absent. setContext must be called before any save or
 * load, since each one opens the preferences through that context. The three public operations are
 * synchronized on the single instance.
 */
package com.youku.ykmediasdk.beautyconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

//YKMLocalConfigManager为美颜配置文件的本地化以及从本地化恢复
public class YKMLocalConfigManager
{
    /**
     * The fixed keys below share this file with each item's own key and selectedKey, so item keys
     * must not reuse these names.
     */
    private static final String localConfigFileName = "YKMBeautyConfig";   //本地化文件名
    private static final String YKM_KEY_FILTER_ITEMNAME	    = "FilterItemName";
    private static final String YKM_KEY_FILTER_INDEX	    = "FilterIndex";
    private static final String YKM_KEY_FILTER_VALUE        = "FilterValue";

    private static final String YKM_KEY_LIPS_TYPE			= "LipsType";

    private static YKMLocalConfigManager mInstance = null;
    /**
     * Supplied by setContext. Every save and load dereferences it, so it has to be set first.
     */
    private Context                            mContext;

    public static synchronized YKMLocalConfigManager getInstance(){
        if(mInstance != null){
            return mInstance;
        }
        mInstance = new YKMLocalConfigManager();
        return mInstance;
    }

    public void setContext(Context ctx){
        mContext = ctx;
    }

    /**
     * Null groups are skipped, but the lips type is written every time. Beauty items store only
     * their value under key. Makeup items store their value under key and their selection index
     * under selectedKey.
     */
    public synchronized void syncBeautyConfigToLocal(ArrayList<YKMBeautyCustomItem> beautyItem,YKMFilterConfigItem filterItem,ArrayList<YKMMakeupConfigItem> makeupItem,int lipsType){
        SharedPreferences localConfig = mContext.getSharedPreferences(localConfigFileName, Context.MODE_PRIVATE);
        // One editor gathers every put, so all values land in the same commit.
        SharedPreferences.Editor editor = localConfig.edit();
        if(beautyItem != null){
            for(YKMBeautyCustomItem item : beautyItem){
                editor.putFloat(item.key , item.value);
            }
        }
        if(filterItem != null){
            // Written under fixed keys, so only one filter selection is kept at a time.
            editor.putString(YKM_KEY_FILTER_ITEMNAME , filterItem.itemName);
            editor.putInt(YKM_KEY_FILTER_INDEX, filterItem.filterIndex);
            editor.putFloat(YKM_KEY_FILTER_VALUE , filterItem.filterValue);
        }
        if(makeupItem != null){
            for(YKMMakeupConfigItem item : makeupItem){
                editor.putFloat(item.key , item.value);
                editor.putInt(item.selectedKey , item.selectedIndex);
            }
        }
        editor.putInt(YKM_KEY_LIPS_TYPE , lipsType);
        // commit writes to disk before returning, so a load that follows sees these values.
        editor.commit();
    }

    /**
     * Changes the passed objects in place and returns nothing, so callers must keep using the same
     * instances they passed in.
     */
    public synchronized void loadBeautyConfigFromLocal(ArrayList<YKMBeautyCustomItem> beautyItem,YKMFilterConfigItem filterItem,ArrayList<YKMMakeupConfigItem> makeupItem){
        SharedPreferences localConfig = mContext.getSharedPreferences(localConfigFileName, Context.MODE_PRIVATE);

        if(beautyItem != null) {
            // Stored keys map to fixed list positions, so the beauty list must keep this order: a
            // stored whiten value goes to element 1 whatever that element's own key is. If a
            // stored key's position is past the end of the list, get throws. The catch below then
            // ends the loading, and any later keys are not applied.
            try{
                // Only keys found in the file overwrite a value. Missing ones keep the default the
                // list was built with.
                if(localConfig.contains("skinSmooth")){
                    beautyItem.get(0).value = localConfig.getFloat("skinSmooth" , 0.0f);
                }
                if(localConfig.contains("whiten")){
                    beautyItem.get(1).value = localConfig.getFloat("whiten" , 0.0f);
                }
                if(localConfig.contains("sharpen")){
                    beautyItem.get(2).value = localConfig.getFloat("sharpen" , 0.0f);
                }
                if(localConfig.contains("faceSlim")){
                    beautyItem.get(3).value = localConfig.getFloat("faceSlim" , 0.0f);
                }
                if(localConfig.contains("faceShape")){
                    beautyItem.get(4).value = localConfig.getFloat("faceShape" , 0.0f);
                }
                if(localConfig.contains("faceSmall")){
                    beautyItem.get(5).value = localConfig.getFloat("faceSmall" , 0.0f);
                }
                if(localConfig.contains("cheekbone")){
                    beautyItem.get(6).value = localConfig.getFloat("cheekbone" , 0.0f);
                }
                if(localConfig.contains("jawbone")){
                    beautyItem.get(7).value = localConfig.getFloat("jawbone" , 0.0f);
                }
                if(localConfig.contains("chinShift")){
                    beautyItem.get(8).value = localConfig.getFloat("chinShift" , 0.0f);
                }
                if(localConfig.contains("eyepouch")){
                    beautyItem.get(9).value = localConfig.getFloat("eyepouch" , 0.0f);
                }
                if(localConfig.contains("nas")){
                    beautyItem.get(10).value = localConfig.getFloat("nas" , 0.0f);
                }
                if(localConfig.contains("eyeEnlarge")){
                    beautyItem.get(11).value = localConfig.getFloat("eyeEnlarge" , 0.0f);
                }
                if(localConfig.contains("eyeShift")){
                    beautyItem.get(12).value = localConfig.getFloat("eyeShift" , 0.0f);
                }
                if(localConfig.contains("eyeAngle")){
                    beautyItem.get(13).value = localConfig.getFloat("eyeAngle" , 0.0f);
                }
                if(localConfig.contains("noseSlim")){
                    beautyItem.get(14).value = localConfig.getFloat("noseSlim" , 0.0f);
                }
                if(localConfig.contains("noseWing")){
                    beautyItem.get(15).value = localConfig.getFloat("noseWing" , 0.0f);
                }
                if(localConfig.contains("noseShift")){
                    beautyItem.get(16).value = localConfig.getFloat("noseShift" , 0.0f);
                }
                if(localConfig.contains("mouthAdjust")){
                    beautyItem.get(17).value = localConfig.getFloat("mouthAdjust" , 0.0f);
                }
                if(localConfig.contains("philtrum")){
                    beautyItem.get(18).value = localConfig.getFloat("philtrum" , 0.0f);
                }
                if(localConfig.contains("teeth")){
                    beautyItem.get(19).value = localConfig.getFloat("teeth" , 0.0f);
                }
                if(localConfig.contains("stretch")){
                    beautyItem.get(20).value = localConfig.getFloat("stretch" , 0.0f);
                }
            }catch (Exception e){
                // Values applied before the failure stay set.
                e.printStackTrace();
            }
        }
        if(filterItem != null){
            // The name key marks that a filter was saved. Index and strength are then read as
            // well, falling back to 0 and 0.0f if only the name is stored.
            if(localConfig.contains(YKM_KEY_FILTER_ITEMNAME)){
                try{
                    filterItem.itemName = localConfig.getString(YKM_KEY_FILTER_ITEMNAME , "");
                    filterItem.filterIndex = localConfig.getInt(YKM_KEY_FILTER_INDEX , 0);
                    filterItem.filterValue = localConfig.getFloat(YKM_KEY_FILTER_VALUE , 0.0f);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if(makeupItem != null){
            try{
                // Each check tests a fixed name, but the read uses the item's own key and
                // selectedKey. Restoring is therefore correct only when the element at each
                // position is keyed by the name tested for it, for example element 0 keyed lips.
                if(localConfig.contains("lips")){
                    YKMMakeupConfigItem item = makeupItem.get(0);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("blush")){
                    YKMMakeupConfigItem item = makeupItem.get(1);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("eyebrow")){
                    YKMMakeupConfigItem item = makeupItem.get(2);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("highlight")){
                    YKMMakeupConfigItem item = makeupItem.get(3);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("eyeball")){
                    YKMMakeupConfigItem item = makeupItem.get(4);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("fullmakeup")){
                    YKMMakeupConfigItem item = makeupItem.get(5);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("eyelash")){
                    YKMMakeupConfigItem item = makeupItem.get(6);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("eyeshadow")){
                    YKMMakeupConfigItem item = makeupItem.get(7);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
                if(localConfig.contains("eyeline")){
                    YKMMakeupConfigItem item = makeupItem.get(8);
                    item.value = localConfig.getFloat(item.key , 0.0f);
                    item.selectedIndex = localConfig.getInt(item.selectedKey , 0);
                }
            }catch (Exception e){
                // A failure such as a list shorter than the position being read stops the
                // remaining makeup items. Items applied before it stay set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when no lips type is saved or the stored value cannot be read as an int. The
     * manager assigns this result to its field directly.
     */
    public synchronized int loadLocalLipsType(){
        SharedPreferences localConfig = mContext.getSharedPreferences(localConfigFileName, Context.MODE_PRIVATE);
        int lipsType = 0;
        if(localConfig.contains(YKM_KEY_LIPS_TYPE)){
            try{
                lipsType = localConfig.getInt(YKM_KEY_LIPS_TYPE,0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return lipsType;
    }
}
