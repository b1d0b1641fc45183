/*
 * Drives a three-tab beauty panel (beauty, filter, makeup) whose tab texts switch which sub-view
 * is shown, while one shared seek bar and a lips-type picker serve whichever tab is active. At
 * construction the view reads the stored beauty, filter, makeup and lips settings from
 * YKMBeautyConfigManager and the filter list from YKMBeautyConfigCenter. Plugins arrive later
 * through setPlugin, which pushes those stored values into them. Item clicks record which entry is
 * selected and point the seek bar at it. Seek bar changes are written both to the plugin and to
 * the config item objects, which the string getters and syncBeautyConfig then read.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.ykmediasdk.R;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyConfigCenter;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyConfigManager;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyCustomItem;
import com.youku.ykmediasdk.beautyconfig.YKMFilterConfigItem;
import com.youku.ykmediasdk.beautyconfig.YKMMakeupConfigItem;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.ykmediasdk.source.YKMCameraSource;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaSDKBeautyMainView extends LinearLayout implements MediaSDKBeautyCustomizeView.OnBeautyItemClickListener,
        MediaSDKBeautyCustomizeView.onResetItemClickListener, MediaSDKFilterSettingView.OnFilterItemClickListener,
        MediaSDKSeekBar.OnProgresschangeListener, MediaSDKMakeupMenuView.onClearItemClickListener,
        MediaSDKMakeupMenuView.onMakeupSubItemClickListener, MediaSDKMakeupMenuView.onMakeupReturnListener, MediaSDKLipsTypeView.OnLipsItemClickListener {
    private Context mContext;
    private MediaSDKBeautyCustomizeView mCustomizeView;
    private MediaSDKFilterSettingView mFilterView;
    private MediaSDKMakeupMenuView mMakeupView;
    private MediaSDKLipsTypeView mLipsView;
    private MediaSDKSeekBar mSeekBar;
    private TextView mBeautyTxt;
    private TextView mFilterTxt;
    private TextView mMakeupTxt;
    /**
     * Both stay null until setPlugin delivers them, and return to null when the plugin is
     * released; setters that touch a plugin check for null first.
     */
    private YKMPlugin mBeautyPlugin, mLUTPlugin;
    private ArrayList<YKMBeautyCustomItem> mBeautyConfigs;
    private ArrayList<YKMFilterConfigItem> mFilterConfigs;
    private ArrayList<YKMMakeupConfigItem> mMakeupConfigs;
    /**
     * Holds the filter being edited; onProgressChange writes its filterValue and syncBeautyConfig
     * saves it.
     */
    private YKMFilterConfigItem mCurrentFilterConfig;
    /**
     * Index shared by mBeautyConfigs and YKMBeautyConfigCenter.beautyDefaultValueArray, so both
     * must list items in the same order.
     */
    private int mBeautyCustomIndex = 0;
    /**
     * Filter position 0 hides the seek bar, as does the initial -1 when no stored filter exists.
     */
    private int mCurrentFilterPos = -1;
    /**
     * Menu index 0 is the one that shows the lips-type picker when it has a selection.
     */
    private int mCurrentMenuIndex = 0;
    /**
     * Defaults to 1; a stored lips type replaces it only when the manager returns a value above 0.
     */
    private int mCurrentLipsType = 1;
    private boolean mFirstShow = true;
    private YKMCameraSource mCameraSource;



    public MediaSDKBeautyMainView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MediaSDKBeautyMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initView();
    }

    public MediaSDKBeautyMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Applies the stored beauty selection once, on the first layout pass; clearing the flag keeps
     * later layouts from resetting what the user picked.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mFirstShow) {
            mCustomizeView.setClickPosition(mBeautyCustomIndex);
            mFirstShow = false;
        }
    }

    /**
     * Edits the lips picker's existing margin params in place, converting dp to px: 42 bottom and
     * 18 right in landscape, 111 bottom and 8 right in portrait.
     */
    public void notifyOrientationChanged(boolean isLandscape) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mLipsView.getLayoutParams();
        if (isLandscape) {
            marginLayoutParams.bottomMargin = MediaSDKDensityUtil.dip2px(mContext, 42);
            marginLayoutParams.rightMargin = MediaSDKDensityUtil.dip2px(mContext, 18);
        } else {
            marginLayoutParams.bottomMargin = MediaSDKDensityUtil.dip2px(mContext, 111);
            marginLayoutParams.rightMargin = MediaSDKDensityUtil.dip2px(mContext, 8);
        }
    }

    /**
     * Hands the current filter and lips type to the manager before asking it to write everything
     * to disk, so both are included in the saved state.
     */
    public void syncBeautyConfig() {
        YKMBeautyConfigManager.getInstance().setFilterConfig(mCurrentFilterConfig);
        YKMBeautyConfigManager.getInstance().setLipsType(mCurrentLipsType);
        YKMBeautyConfigManager.getInstance().syncConfigToDisk();
    }

    /**
     * Builds a flat map of every beauty key to its value, then adds "FilterIndex" as a float and
     * the filter's itemName mapped to its intensity. If itemName matches a beauty key, the filter
     * value overwrites that entry.
     */
    public HashMap<String, Float> getCurrentBeautyConfig() {
        HashMap<String, Float> result = new HashMap<>();
        for (YKMBeautyCustomItem config : mBeautyConfigs) {
            result.put(config.key, config.value);
        }
        result.put("FilterIndex", (float) mCurrentFilterConfig.filterIndex);
        result.put(mCurrentFilterConfig.itemName, mCurrentFilterConfig.filterValue);

        return result;
    }

    /**
     * Produces "key=value;" for each beauty item, e.g. two items give "a=0.5;b=0.3;"; an empty
     * list gives an empty string.
     */
    public String getCurrentBeautyConfigString() {
        StringBuilder sb = new StringBuilder();
        for (YKMBeautyCustomItem config : mBeautyConfigs) {
            sb.append(config.key + "=" + config.value + ";");
        }

        return sb.toString();
    }

    /**
     * Encodes the single current filter as, for example, "index=3;name=X;value=0.8;".
     */
    public String getCurrentFilterConfigString() {
        String result = "";
        String subItem = "index=" + ((Integer) mCurrentFilterConfig.filterIndex).toString() + ";";
        subItem += "name=" + mCurrentFilterConfig.itemName + ";";
        subItem += "value=" + ((Float) mCurrentFilterConfig.filterValue).toString() + ";";
        result += subItem;

        return result;
    }

    /**
     * Only makeup entries with a selection (selectedIndex above 0) are written; selectItem is the
     * entry of subItems at that same index.
     */
    public String getCurrentMakeupConfigString() {
        StringBuilder sb = new StringBuilder();
        for (YKMMakeupConfigItem config : mMakeupConfigs) {
            if (config.selectedIndex > 0) {
                sb.append(config.key + "={selectedIndex=" + config.selectedIndex + ";selectItem=" + config.subItems.get(config.selectedIndex) + ";value=" + config.value + "};");
            }
        }

        return sb.toString();
    }

    /**
     * The beauty tab starts highlighted and visible while the filter and makeup tabs start dimmed
     * and hidden, matching the beauty tab's click handler below.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_beauty_main, this);
        mFilterView = (MediaSDKFilterSettingView) this.findViewById(R.id.filter_setting_layout);
        mCustomizeView = (MediaSDKBeautyCustomizeView) this.findViewById(R.id.beauty_customize_layout);
        mMakeupView = (MediaSDKMakeupMenuView) this.findViewById(R.id.makeup_menu_layout);
        mSeekBar = (MediaSDKSeekBar) findViewById(R.id.seekbar_layout);
        mLipsView = (MediaSDKLipsTypeView) findViewById(R.id.lips_type_layout);
        mBeautyTxt = (TextView) findViewById(R.id.text_beauty);
        mFilterTxt = (TextView) findViewById(R.id.text_filter);
        mMakeupTxt = (TextView) findViewById(R.id.text_beauty_makeup);

        // Config lists are loaded before the sub-views are set up, because setClickPosition for
        // the filter view needs mCurrentFilterPos.
        mBeautyConfigs = YKMBeautyConfigManager.getInstance().getBeautyConfig();
        mFilterConfigs = YKMBeautyConfigCenter.getFilterConfigs();
        mCurrentFilterConfig = YKMBeautyConfigManager.getInstance().getFilterConfig();
        if (mCurrentFilterConfig != null) {
            mCurrentFilterPos = mCurrentFilterConfig.filterIndex;
        }
        mMakeupConfigs = YKMBeautyConfigManager.getInstance().getMakeupConfig();
        if (YKMBeautyConfigManager.getInstance().getLipsType() > 0) {
            mCurrentLipsType = YKMBeautyConfigManager.getInstance().getLipsType();
        }

        mBeautyTxt.setTextColor(0xffffbf78);
        mCustomizeView.setVisibility(View.VISIBLE);

        mFilterTxt.setTextColor(0xff333333);
        mFilterView.setClickPosition(mCurrentFilterPos);
        mFilterView.setVisibility(View.INVISIBLE);

        mMakeupTxt.setTextColor(0xff333333);
        mMakeupView.setVisibility(View.INVISIBLE);
        mMakeupView.setMakeupRetListener(this);

        mSeekBar.setVisibility(View.INVISIBLE);

        mLipsView.setVisibility(INVISIBLE);
        // Applies the lips-picker margins for the orientation the view is created in; later
        // rotations must call notifyOrientationChanged.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        notifyOrientationChanged(isLandscape);

        mCustomizeView.setOnItemClickListener(this);
        mCustomizeView.setOnResetItemClickListener(this);
        mFilterView.setOnItemClickListener(this);
        mMakeupView.setOnClearItemClickListener(this);
        mMakeupView.setOnMakeupSubItemClickListener(this);
        mSeekBar.setProgressChangeListener(this);
        mLipsView.setItemClickListener(this);

        // Beauty tab: the seek bar is bound to the beauty plugin in non-makeup mode, and the last
        // chosen beauty item is re-selected.
        mBeautyTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setPlugin(mBeautyPlugin, false);
                mFilterTxt.setTextColor(0xff333333);
                mFilterView.setVisibility(View.INVISIBLE);

                mBeautyTxt.setTextColor(0xffffbf78);
                mCustomizeView.setVisibility(View.VISIBLE);

                mMakeupTxt.setTextColor(0xff333333);
                mMakeupView.setVisibility(View.INVISIBLE);
                mCustomizeView.setClickPosition(mBeautyCustomIndex);
                mLipsView.setVisibility(INVISIBLE);
            }
        });

        // Filter tab: the seek bar drives the LUT plugin. It appears only for a real filter
        // (position above 0), preset from that filter's default and set to the current intensity,
        // e.g. 0.75 gives progress 75.
        mFilterTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setPlugin(mLUTPlugin, false);

                if (mCurrentFilterPos > 0) {
                    mSeekBar.setPresetPosition(YKMBeautyConfigCenter.filterDefaultValueArray[mCurrentFilterPos], 0, 1);
                    mSeekBar.setProgress((int)(mCurrentFilterConfig.filterValue * 100));
                    mSeekBar.setVisibility(VISIBLE);
                } else {
                    mSeekBar.setVisibility(INVISIBLE);
                }

                mFilterTxt.setTextColor(0xffffbf78);
                mFilterView.setVisibility(View.VISIBLE);

                mBeautyTxt.setTextColor(0xff333333);
                mCustomizeView.setVisibility(View.INVISIBLE);

                mMakeupTxt.setTextColor(0xff333333);
                mMakeupView.setVisibility(View.INVISIBLE);

                mLipsView.setVisibility(INVISIBLE);
            }
        });

        // Makeup tab: the seek bar drives the beauty plugin in makeup mode. While the makeup menu
        // list is showing the bar stays hidden; otherwise it reappears only if the current menu
        // item has a selection, together with the lips picker for menu 0.
        mMakeupTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setPlugin(mBeautyPlugin, true);
                mFilterTxt.setTextColor(0xff333333);
                mFilterView.setVisibility(View.INVISIBLE);

                mBeautyTxt.setTextColor(0xff333333);
                mCustomizeView.setVisibility(View.INVISIBLE);

                mMakeupTxt.setTextColor(0xffffbf78);
                mMakeupView.setVisibility(View.VISIBLE);

                if (mMakeupView.isMenuViewVisible()) {
                    mSeekBar.setVisibility(INVISIBLE);
                } else {
                    if (mMakeupConfigs.get(mCurrentMenuIndex).selectedIndex > 0) {
                        mSeekBar.setPresetPosition(YKMBeautyConfigCenter.makeupDefaultValueArray[mCurrentMenuIndex], 0, 1);
                        mSeekBar.setProgress((int) (mMakeupConfigs.get(mCurrentMenuIndex).value * 100));
                        mSeekBar.setVisibility(VISIBLE);

                        if (mCurrentMenuIndex == 0) {
                            mLipsView.setVisibility(VISIBLE);
                        }
                    } else {
                        mSeekBar.setVisibility(INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Plugins are matched by name, case-insensitively, against "beauty" and "lut"; any other name
     * is ignored.
     */
    public void setPlugin(YKMPlugin plugin, String pluginName) {
        //如果为null说明插件被release
        if (plugin == null) {
			if (pluginName.equalsIgnoreCase("beauty")) {
                mBeautyPlugin = null;
            } else if (pluginName.equalsIgnoreCase("lut")) {
                mLUTPlugin = null;
            }
            return;
        }

        if (pluginName.equalsIgnoreCase("beauty")) {
            // A new beauty plugin receives the stored beauty values, the makeup values and the
            // lips type, and the seek bar is rebound to it.
            mBeautyPlugin = plugin;
            setBeautyConfigs(mBeautyConfigs);
            mSeekBar.setPlugin(mBeautyPlugin, false);
            setMakeupConfigs(mMakeupConfigs);
            mLipsView.setLipsType(mCurrentLipsType);
        } else if (pluginName.equalsIgnoreCase("lut")) {
            mLUTPlugin = plugin;
            if (mCurrentFilterConfig != null) {
                setFilterConfig(mCurrentFilterConfig);
            }
        }
    }

    /**
     * A null source clears the reference; makeup callbacks use this source to switch face-tracking
     * precision.
     */
    public void setCameraSource(YKMCameraSource camerasource) {
        if (camerasource == null) {
            mCameraSource = null;
            return;
        }

        mCameraSource = camerasource;
    }

    /**
     * Turns on high-precision face tracking only if at least one makeup item is both selected and
     * has a value above 0.
     */
    public void setCameraInitParam() {
        if (mCameraSource == null || mMakeupConfigs == null) {
            return;
        }
        boolean hasmakeup = false;
        for (int i = 0; i < mMakeupConfigs.size(); i++) {
            if (mMakeupConfigs.get(i).selectedIndex > 0 && mMakeupConfigs.get(i).value > 0.0f) {
                hasmakeup = true;
                break;
            }
        }
        mCameraSource.useHighPrecisionFaceOrNot(hasmakeup);
    }

    public boolean isBeautyOn() {
        return true;
    }

    /**
     * The seek bar is preset from the default table and set to the stored value; the cast
     * truncates, so 0.456 becomes progress 45.
     */
    @Override
    public void onBeautyItemClick(View view, int position) {
        mBeautyCustomIndex = position;
        mSeekBar.setPresetPosition(YKMBeautyConfigCenter.beautyDefaultValueArray[position], 0, 1);
        mSeekBar.setProgress((int)(mBeautyConfigs.get(position).value * 100));
        mSeekBar.setVisibility(VISIBLE);
    }

    /**
     * After the manager resets, the values currently in mBeautyConfigs are pushed to the plugin
     * again and the highlighted item is kept.
     */
    @Override
    public void onResetItemClick(View view) {
        YKMBeautyConfigManager.getInstance().resetBeautyConfig();
        setBeautyConfigs(mBeautyConfigs);
        mCustomizeView.setClickPosition(mBeautyCustomIndex);
    }

    /**
     * Works on a clone of the list entry, so later intensity edits land on mCurrentFilterConfig
     * instead of the entry in mFilterConfigs. Position 0 hides the seek bar, and the stored
     * position lets the filter tab restore its state.
     */
    @Override
    public void onFilterItemClick(View view, int position) {
        mCurrentFilterConfig = mFilterConfigs.get(position).clone();
        setFilterConfig(mCurrentFilterConfig);

        if (position == 0) {
            mSeekBar.setVisibility(INVISIBLE);
        } else {
            mSeekBar.setPresetPosition(YKMBeautyConfigCenter.filterDefaultValueArray[position], 0, 1);
            mSeekBar.setProgress((int)(mCurrentFilterConfig.filterValue * 100));
            mSeekBar.setVisibility(VISIBLE);
        }

        mCurrentFilterPos = position;
    }

    /**
     * Clearing all makeup also turns off high-precision face tracking and resets the lips type to
     * 1.
     */
    @Override
    public void onClearItemClick(View view) {
        mCameraSource.useHighPrecisionFaceOrNot(false);
        YKMBeautyConfigManager.getInstance().clearMakeupConfig();
        setMakeupConfigs(mMakeupConfigs);
        mCurrentLipsType = 1;
        mLipsView.setLipsType(mCurrentLipsType);
    }

    /**
     * The new selection is recorded and sent to the plugin under selectedKey before the seek bar
     * and face-precision state are updated.
     */
    @Override
    public void onMakeupSubItemClick(View view, int menuIndex, int subIndex) {
        if (mMakeupConfigs == null || mMakeupConfigs.isEmpty() || mBeautyPlugin == null) {
            return;
        }
        mCurrentMenuIndex = menuIndex;
        mMakeupConfigs.get(menuIndex).selectedIndex = subIndex;
        mBeautyPlugin.setIntProperty(mMakeupConfigs.get(menuIndex).selectedKey, subIndex);
		
		boolean hasmakeup = false;
		// A subIndex of 0 or below removes this selection, so the other items are rescanned to
		// decide whether high precision is still needed.
		if (subIndex <= 0) {
			for (int i = 0; i < mMakeupConfigs.size(); i++) {
				if (mMakeupConfigs.get(i).selectedIndex > 0 && mMakeupConfigs.get(i).value > 0.0f) {
					hasmakeup = true;
					break;
				}
			}
			
			mCameraSource.useHighPrecisionFaceOrNot(hasmakeup);
            mSeekBar.setVisibility(INVISIBLE);
		} else {
			// A selected item with value 0 does not enable high precision; its value is still
			// pushed so the plugin matches the seek bar.
			if (mMakeupConfigs.get(menuIndex).value > 0.0f) {
				mCameraSource.useHighPrecisionFaceOrNot(true);
			}
			mBeautyPlugin.setFloatProperty(mMakeupConfigs.get(menuIndex).key, mMakeupConfigs.get(menuIndex).value);
			
			mSeekBar.setPresetPosition(YKMBeautyConfigCenter.makeupDefaultValueArray[menuIndex], 0, 1);
            mSeekBar.setProgress((int)(mMakeupConfigs.get(menuIndex).value * 100));
            mSeekBar.setVisibility(VISIBLE);
		}
		// The lips picker belongs only to menu 0 with an active selection.
		if (menuIndex == 0 && subIndex > 0) {
			mLipsView.setVisibility(VISIBLE);
		} else {
			mLipsView.setVisibility(INVISIBLE);
		}
    }

    @Override
    public void onMakeupReturn() {
        mSeekBar.setVisibility(INVISIBLE);
        mLipsView.setVisibility(INVISIBLE);
    }

    @Override
    public void onLipsItemClick(int type) {
        // The type is recorded even when no plugin is set yet, so setPlugin can apply it later.
        mCurrentLipsType = type;
        if (mBeautyPlugin != null) {
            mBeautyPlugin.setIntProperty("lipsType", type);
        }
    }

    /**
     * The plugin and the isMakeup flag come from whatever the tab handlers last passed to the seek
     * bar. Progress is scaled to 0..1, e.g. 37 becomes 0.37.
     */
    @Override
    public void onProgressChange(int progress, final YKMPlugin plugin, boolean isMakeup) {
        if (plugin == null) {
            return;
        }
        float value = progress / 100.0f;

        // The beauty plugin edits either the current beauty item or the current makeup item, and
        // the LUT plugin edits filter intensity. Each value is written to the plugin and to the
        // config object so later saving and reporting see it.
        if (plugin.getPluginName().equals("YKMPluginFaceBeauty")) {
            if (!isMakeup) {
                plugin.setFloatProperty(mBeautyConfigs.get(mBeautyCustomIndex).key, value);
                mBeautyConfigs.get(mBeautyCustomIndex).value = value;
            } else {
                plugin.setFloatProperty(mMakeupConfigs.get(mCurrentMenuIndex).key, value);
                mMakeupConfigs.get(mCurrentMenuIndex).value = value;
            }
        } else if (plugin.getPluginName().equals("YKMPluginLUT")) {
            plugin.setFloatProperty("intensity", value);
            mCurrentFilterConfig.filterValue = value;
        }
    }

    private void setBeautyConfigs(ArrayList<YKMBeautyCustomItem> configs) {
        if (configs == null || configs.isEmpty() || mBeautyPlugin == null)
            return;
        // The "beauty" switch is set to 1 before the individual values are applied.
        mBeautyPlugin.setIntProperty("beauty", 1);
        for (YKMBeautyCustomItem item : configs) {
            mBeautyPlugin.setFloatProperty(item.key, item.value);
        }
    }

    private void setFilterConfig(YKMFilterConfigItem item) {
        if (item == null || mLUTPlugin == null)
            return;

        // The filter is selected by index first, then given its intensity.
        mLUTPlugin.setIntProperty("LUTType", item.filterIndex);
        mLUTPlugin.setFloatProperty("intensity", item.filterValue);
    }

    private void setMakeupConfigs(ArrayList<YKMMakeupConfigItem> configs) {
        if (configs == null || configs.isEmpty() || mBeautyPlugin == null)
            return;
        // Every item's selectedKey is sent, including 0, so deselected items are cleared in the
        // plugin; values are sent only for selected items.
        for (YKMMakeupConfigItem item : mMakeupConfigs) {
			mBeautyPlugin.setIntProperty(item.selectedKey, item.selectedIndex);
            if (item.selectedIndex > 0) {
                mBeautyPlugin.setFloatProperty(item.key, item.value);
            }
        }
    }
}
