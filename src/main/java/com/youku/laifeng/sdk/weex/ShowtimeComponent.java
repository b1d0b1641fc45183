/*
 * Weex component that shows a showtime player inside a FrameLayout. When Weex asks for the host
 * view, initComponentHostView initializes the SDK, creates the root layout and reads the width,
 * height, showtimelist and routerurl attributes into fields. It then passes those fields to a
 * ShowtimePlayerController, which draws into the root layout. After that, two sources drive the
 * controller: the "control" property map sent from JavaScript (play, stop, refresh, mute) and the
 * activity lifecycle callbacks, which play on resume, stop on pause and release on destroy.
 */
package com.youku.laifeng.sdk.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.laifeng.sdk.GarbetoWeexSDK;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.sdk.playerwidget.controller.ShowtimePlayerController;
import com.youku.laifeng.sdk.playerwidget.model.ShowtimeData;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowtimeComponent extends WXComponent<FrameLayout> {

	private static final String TAG = "ShowtimeComponent";

	/**
	 * Created in initComponentHostView and also returned by getHostView, so it is null until that
	 * call.
	 */
	private FrameLayout mRootView;

	private ShowtimePlayerController mShowtimePlayerController;

	/**
	 * Both stay 0 when the attributes are missing or fail to parse.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Stays null unless all four attributes are present and the JSON parses.
	 */
	private List<ShowtimeData> mShowtimeDataList;
	private String mRouterUrl;

	public ShowtimeComponent(WXSDKInstance instance, WXVContainer<ViewGroup> parent, String instanceId, boolean isLazy,
					BasicComponentData<View> basicComponentData) {
		super(instance, parent, instanceId, isLazy, basicComponentData);
	}

	public ShowtimeComponent(WXSDKInstance instance, WXVContainer<ViewGroup> parent, boolean isLazy,
					BasicComponentData<View> basicComponentData) {
		super(instance, parent, isLazy, basicComponentData);
	}

	public ShowtimeComponent(WXSDKInstance instance, WXVContainer<ViewGroup> parent, BasicComponentData<View> basicComponentData) {
		super(instance, parent, basicComponentData);
	}

	public ShowtimeComponent(WXSDKInstance instance, WXVContainer<ViewGroup> parent, int type, BasicComponentData<View> basicComponentData) {
		super(instance, parent, type, basicComponentData);
	}

	@Override
	protected FrameLayout initComponentHostView(@NonNull Context context) {
		GarbetoWeexSDK.init(context);
		mRootView  = new FrameLayout(context);
		// Must run before initData, which reads the fields this fills; if the two were swapped,
		// the controller would get 0 sizes and null data.
		initAttrs();
		initData(context);

		return mRootView;
	}

	@Override
	public FrameLayout getHostView() {
		return mRootView;
	}

	// 属性缺失时返回 null
	private static String attrString(Object value) {
		return value != null ? value.toString() : null;
	}

	// 获得weex js 环境传来的参数
	private void initAttrs() {
		if (getBasicComponentData() != null && getBasicComponentData().getAttrs() != null) {
			String width = attrString(getBasicComponentData().getAttrs().get("width"));
			String height = attrString(getBasicComponentData().getAttrs().get("height"));
			String list = attrString(getBasicComponentData().getAttrs().get("showtimelist"));
			String routerurl = attrString(getBasicComponentData().getAttrs().get("routerurl"));
			// All four attributes are required; if any is absent, no field is set and the
			// controller later gets 0 sizes and null data.
			if (width != null && height != null && list != null && routerurl != null) {
				MyLog.v(TAG, "demoST initAttrs width= " + width + " height= " + height);
				MyLog.v(TAG, "demoST initAttrs list= " + list + " routerurl= " + routerurl);
				try {
					// Fields are assigned in order, so a failure leaves the earlier ones set: a
					// bad height keeps the parsed width, and bad JSON keeps both sizes while the
					// list and router URL stay null.
					mWidth = Integer.parseInt(width);
					mHeight = Integer.parseInt(height);
					MyLog.i(TAG, "demoST initAttrs mWidth= " + mWidth + " mHeight= " + mHeight);
					JSONArray jsonArray = new JSONArray(list);
					MyLog.i(TAG, "demoST initAttrs jsonArray= " + jsonArray.length());
					mShowtimeDataList = ShowtimeData.getShowtimeList(jsonArray);
					MyLog.i(TAG, "demoST initAttrs list= " + mShowtimeDataList);
					mRouterUrl = routerurl;
				} catch (ClassCastException e) {
					e.printStackTrace();
					MyLog.e(TAG, "demoST initAttrs ClassCastException");
				} catch (JSONException e) {
					e.printStackTrace();
					MyLog.e(TAG, "demoST initAttrs JSONException");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					MyLog.e(TAG, "demoST initAttrs NumberFormatException");
				}
			} else {
				MyLog.e(TAG, "demoST initAttrs 参数不能为空");
			}
		}
	}

	/**
	 * Keys are checked in the order play, stop, action, mute, and only the first one present is
	 * handled, so {"play":"appear","mute":true} starts playback but leaves the mute state
	 * unchanged.
	 */
	@WXComponentProp(name = "control")
	public void playerControl(final Map controlMap) {
		if (controlMap == null || controlMap.size() == 0) {
			return;
		}
		if (controlMap.containsKey("play")) {
			String playKey = (String) controlMap.get("play");
			if (playKey != null && playKey.equals("appear")) {
				MyLog.d(TAG, "demoST playerControl play appear");
				// Checking isPlaying first avoids restarting playback that is already running; the
				// stop branch below uses the same guard in reverse.
				if (mShowtimePlayerController != null && !mShowtimePlayerController.isPlaying()) {
					mShowtimePlayerController.play();
				}
			}
			if (playKey != null && playKey.equals("activeplay")) {
				MyLog.d(TAG, "demoST playerControl play activeplay");
			}
		} else if (controlMap.containsKey("stop")) {
			String playKey = (String) controlMap.get("stop");
			if (playKey != null && playKey.equals("disappear")) {
				MyLog.d(TAG, "demoST playerControl stop");
				if (mShowtimePlayerController != null && mShowtimePlayerController.isPlaying()) {
					mShowtimePlayerController.stop();
				}
			}
			if (playKey != null && playKey.equals("activestop")) {
				MyLog.d(TAG, "demoST playerControl play activestop");
			}
		} else if (controlMap.containsKey("action")) {
			String key = (String) controlMap.get("action");
			if (key != null && key.equals("onrefresh")) {
				MyLog.d(TAG, "demoST playerControl action onrefresh");
				// Unlike appear, refresh calls play without checking isPlaying.
				if (mShowtimePlayerController != null) {
					mShowtimePlayerController.play();
				}
			}
		} else if (controlMap.containsKey("mute")) {
			MyLog.d(TAG, "demoST playerControl mute");
			// The value must be a Boolean; the cast fails on any other type.
			boolean muted = (Boolean) controlMap.get("mute");
			if (mShowtimePlayerController != null) {
				mShowtimePlayerController.mute(muted);
			}
		} else {
			MyLog.e(TAG, "demoST playerControl ???");
		}
	}

	/**
	 * Builds the controller from the fields that initAttrs filled and attaches it to mRootView, so
	 * both must be set before this runs.
	 */
	private void initData(Context context) {
		MyLog.i(TAG, "demoST initData");
		mShowtimePlayerController = new ShowtimePlayerController(context);
		mShowtimePlayerController.setRootView(mRootView);
		mShowtimePlayerController.setShowtimeFrameSize(mWidth, mHeight);
		mShowtimePlayerController.setRouterUrl(mRouterUrl);
		mShowtimePlayerController.updateShowtimeData(mShowtimeDataList);

		// Playback starts muted; the "mute" control key can unmute it later.
		mShowtimePlayerController.mute(true);

		mShowtimePlayerController.registeredEventBus();
	}

	@Override
	public void onActivityResume() {
		super.onActivityResume();
		// When the activity returns, playback resumes only if it is not already running.
		if (mShowtimePlayerController != null && !mShowtimePlayerController.isPlaying()) {
			MyLog.d(TAG, "demoST onActivityResume play");
			mShowtimePlayerController.play();
		}
	}

	@Override
	public void onActivityPause() {
		super.onActivityPause();
		if (mShowtimePlayerController != null && mShowtimePlayerController.isPlaying()) {
			MyLog.d(TAG, "demoST onActivityResume stop");
			mShowtimePlayerController.stop();
		}
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		if (mShowtimePlayerController != null) {
			// Releases the controller's resources when the activity is destroyed.
			mShowtimePlayerController.release();
		}
	}
}
