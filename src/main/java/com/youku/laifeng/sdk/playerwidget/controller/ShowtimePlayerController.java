/*
 * Runs a scheduled live-room player inside a host FrameLayout. A schedule list picks the room for
 * the current time slot, a room-info request confirms that room is live, and then a fresh
 * PlayerController is built and started. Failures fall back to a substitute room list fetched
 * through requestSubstitute. The shared diffTime countdown, driven by showtimeRunnable on the
 * main-thread handler, stops playback when the slot ends and fetches the schedule again.
 * Network-change callbacks and a cover image pause and resume the player; setRootView must be
 * called before any room becomes playable, since setMainPlayView writes into that root view.
 */
package com.youku.laifeng.sdk.playerwidget.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.youku.laifeng.sdk.GarbetoWeexSDK;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.garbeto.baselib.support.model.ActorRoomInfo;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.laifeng.sdk.baselib.support.mtop.MtopAPI;
import com.youku.laifeng.baseutil.networkevent.NetworkChangeManager;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.sdk.playercore.YKPlayerCore;
import com.youku.laifeng.sdk.playerwidget.constant.Orientation;
import com.youku.laifeng.sdk.playerwidget.model.ShowtimeData;
import com.youku.laifeng.sdk.playerwidget.view.LFShowtimePlayerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowtimePlayerController implements
    MReceiver,
    NetworkChangeManager.NetworkChangeListener {

	private final static String TAG = "ShowtimePlayerController";

	/** 数据报错 */
	private final static int CODE_SHOWTIME_NO_DATA = 0;
	/**
	 * requestSubstitute treats only CODE_SHOWTIME_NO_DATA as terminal, and it only logs; this code
	 * and the two below each trigger a fetch of the substitute room list and differ only in the
	 * logged value.
	 */
	private final static int CODE_SHOWTIME_ROOMINFO_ERROR = 1;
	private final static int CODE_SHOWTIME_STOP = 2;
	private final static int CODE_SHOWTIME_NO_ACTOR = 3;

	/** 房间状态：直播中 */
	private final static int ROOM_STATUS_PLAYING = 1;

	/**
	 * Replaced on every successful room-info response and set to null by stop() and release(), so
	 * any use must check for null.
	 */
	private PlayerController mMainPlayerController;

	private Context mContext;
	/**
	 * Default frame size handed to each new player; setShowtimeFrameSize only affects players
	 * built after it is called.
	 */
	private int mWidth = 750;
	private int mHeight = 400;

	/**
	 * Schedule entry for the current slot; showLoading falls back to its roomPic when the room
	 * info has no poster.
	 */
	private ShowtimeData.OrderActInfo mShowtimeData;
	/** 频道号 */
	private String mRoomId;
	/** 频道信息 */
	private ActorRoomInfo mRoomInfo;
	/** 播放视图 */
	private LFShowtimePlayerView mShowtimePlayerView;
	/** 视频区域 */
	private FrameLayout mRootView;
	/** 封面图 */
	private ImageView mLoadingIamgeView;

	private String mPicUrl;

	/** 备选主播列表 */
	private List<String> roomIds;

	/**
	 * Starts muted; the view's mute button flips it and mute(boolean) overwrites it, and both
	 * forward the new value to the current player if one exists.
	 */
	private boolean mIsMute = true;

	private String mRouterUrl;

	/**
	 * Discards every child of the root view, including any cover image, and installs a new player
	 * view filling it; clicking the view opens the room through onVideoClick.
	 */
	public void setMainPlayView() {
		mShowtimePlayerView = new LFShowtimePlayerView(mContext);
		mRootView.removeAllViews();
		mRootView.addView(mShowtimePlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		MyLog.v(TAG, "jiangzST new setMainPlayView");
		mShowtimePlayerView.setOnMuteListener(new LFShowtimePlayerView.OnMuteListener() {
			@Override
			public void onMuteClick() {
				mIsMute = !mIsMute;
				if (mMainPlayerController != null) {
					mMainPlayerController.mute(mIsMute);
				}
			}
		});
		mShowtimePlayerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVideoClick();
			}
		});
	}

	public void setRootView(FrameLayout rootView) {
		mRootView = rootView;
	}

	/**
	 * Null or empty lists are only logged. Otherwise the server time taken from the list selects
	 * the time area, and that area selects the order entry whose room is requested.
	 */
	public void updateShowtimeData(List<ShowtimeData> list) {
		if (list != null && !list.isEmpty()) {
			MyLog.v(TAG, "jiangzST updateShowtimeData list= " + list.size());
			/** 取系统时间 */
			long systemTime = ShowtimeData.getSystemTimeStamp(list);
			/** 当前时间 */
			String timeArea = ShowtimeData.getTimeArea(systemTime);
			// A null result means no scheduled room for this slot, which falls through to the
			// substitute list with CODE_SHOWTIME_NO_ACTOR.
			mShowtimeData = ShowtimeData.getRoomIdForList(timeArea, list);
			if (mShowtimeData != null) {
				requestRoomInfo(String.valueOf(mShowtimeData.roomId));
			} else {
				/** 无明星，直接异常补位 */
				requestSubstitute(CODE_SHOWTIME_NO_ACTOR);
			}

			// Remaining slot time, which showtimeRunnable counts down once the room actually
			// starts playing.
			diffTime = ShowtimeData.getDiffTime(systemTime);
		} else {
			MyLog.e(TAG, "jiangzST ShowtimeData list == null");
		}
	}

	public void setShowtimeFrameSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * True only when an active network exists, is available and is of mobile type; with no active
	 * network this returns false.
	 */
	private boolean isMobileNetwork() {
		ConnectivityManager manager = (ConnectivityManager) GarbetoWeexSDK.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
			return true;
		}
		return false;
	}

	/**
	 * Fetches room info for one room id and, if the room is live, rebuilds the player for it. A
	 * room that is not live, a failed response or an exception all route to requestSubstitute.
	 */
	public void requestRoomInfo(String roomIds) {
		MyLog.v(TAG, "jiangzST requestRoomInfo roomId= " + roomIds);

		String requestUrl = String.format(RestAPI.getInstance().LF_ACTOR_ROOM_INFO, roomIds);
		// mContext must be an Activity for this cast to succeed.
		LFHttpClient.getInstance().get((Activity) mContext, requestUrl, null, new LFHttpClient.RequestListener<ActorRoomInfo>() {
			@Override
			public void onCompleted(LFHttpClient.OkHttpResponse<ActorRoomInfo> response) {
				if (response.isSuccess()) {
					try {
						mRoomInfo = (ActorRoomInfo) response.response;
					} catch (ClassCastException e) {
						requestSubstitute(CODE_SHOWTIME_ROOMINFO_ERROR);
					}
					// A successful response whose room info or room is null does nothing further.
					if (mRoomInfo != null && mRoomInfo.room != null) {
						if (mRoomInfo.room.status == ROOM_STATUS_PLAYING) {
							mRoomId = String.valueOf(mRoomInfo.room.id);
							// On mobile data the room is not played; onChangeMobile stops any
							// current player and shows the cover until onChangeWifi calls play().
							if (isMobileNetwork()) {
								MyLog.i(TAG, "4G 暂停播放");
								onChangeMobile();
							} else {
								// The room's horizontalScreen flag chooses landscape or portrait
								// for the new player.
								Orientation orientation = mRoomInfo.room.horizontalScreen ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
								/** 释放旧的播放器 */
								if (mMainPlayerController != null) {
									// The old player is stopped and released before the view is
									// rebuilt, so at most one player is held by this controller.
									mMainPlayerController.stop();
									mMainPlayerController.release();
									mMainPlayerController = null;
								}
								/** 重建播放视图 */
								setMainPlayView();
								// Setup order matters: init needs the context before the core,
								// frame size, view and state listener are attached to the player.
								mMainPlayerController = new PlayerController();
								mMainPlayerController.setNeedDnsParse(false);
								mMainPlayerController.init(mContext);
								mMainPlayerController.setPlayerCore(new YKPlayerCore());
								mMainPlayerController.setShowtimeFrameSize(mWidth, mHeight);
								mMainPlayerController.setPlayerView(mShowtimePlayerView);
								mMainPlayerController.setStateListener(new ShowtimeStateListener(mMainPlayerController, mStateListener));
								// Deferred through the view's message queue; the null check covers
								// stop() or release() clearing the player before this runs.
								mShowtimePlayerView.post(new Runnable() {
									@Override
									public void run() {
										if (mMainPlayerController == null) {
											return;
										}
										mMainPlayerController.setScreenId(mRoomInfo.screen.id);
										mMainPlayerController.setRoomId(mRoomId);
										mMainPlayerController.setPlayerOrientation(orientation, true);
										mMainPlayerController.play();
										// Removing before posting keeps a single countdown chain,
										// so replaying a room does not make diffTime drop twice
										// per second.
										GarbetoWeexSDK.getMainThreadHandler().removeCallbacks(showtimeRunnable);
										GarbetoWeexSDK.getMainThreadHandler().post(showtimeRunnable);
									}
								});
								MyLog.i(TAG, "jiangzST Showtime play");
							}
						} else {
							// The first substitute room is not asked for again: the list would pick it once more.
							List<String> substitutes = ShowtimePlayerController.this.roomIds;
							// Example: with roomIds ["101","102"], room "101" not live gives
							// CODE_SHOWTIME_NO_DATA and only logs, while "102" or a scheduled room
							// gives CODE_SHOWTIME_STOP and fetches the substitute list again.
							requestSubstitute(substitutes != null && substitutes.indexOf(roomIds) == 0 ? CODE_SHOWTIME_NO_DATA : CODE_SHOWTIME_STOP);
						}
					}
				} else {
					// Also reached when the response is not successful, so no player is built for
					// this room.
					requestSubstitute(CODE_SHOWTIME_ROOMINFO_ERROR);
				}
			}

			@Override
			public void onException(LFHttpClient.OkHttpResponse<ActorRoomInfo> response) {
				requestSubstitute(CODE_SHOWTIME_ROOMINFO_ERROR);
			}
		});
	}

	/**
	 * Fetches the schedule for the "garbeto" app and hands the parsed "result" array to
	 * updateShowtimeData.
	 */
	private void requestShowtimeList() {
		Map<String, String> params = new HashMap<>();
		params.put("appId", "garbeto");

		// A null response, missing data object, bad JSON or any Mtop error all end in
		// CODE_SHOWTIME_NO_DATA, which only logs, so nothing plays until play() or a network
		// change runs again.
		LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_SHOW_TIME, params, false, new LFMtopRequestListner() {
			@Override
			public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
				super.onSuccess(i, mtopResponse, baseOutDo, o);
				if (mtopResponse == null) {
					requestSubstitute(CODE_SHOWTIME_NO_DATA);
				} else {
					JSONObject jsonObj = mtopResponse.getDataJsonObject();
					if (jsonObj == null) {
						requestSubstitute(CODE_SHOWTIME_NO_DATA);
					} else {
						try {
							/** 解析数据 */
							List<ShowtimeData> list = ShowtimeData.getShowtimeList(jsonObj.getJSONArray("result"));
							/** 赛程列表更新UI */
							updateShowtimeData(list);
						} catch (JSONException e) {
							e.printStackTrace();
							requestSubstitute(CODE_SHOWTIME_NO_DATA);
						}
					}
				}
			}

			@Override
			public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
				super.onSystemError(i, mtopResponse, o);
				requestSubstitute(CODE_SHOWTIME_NO_DATA);
			}

			@Override
			public void onError(int i, MtopResponse mtopResponse, Object o) {
				super.onError(i, mtopResponse, o);
				requestSubstitute(CODE_SHOWTIME_NO_DATA);
			}
		});
	}

	/**
	 * Fetches the type "0" substitute list and requests room info for its first entry. A null
	 * response or null data leaves the current state unchanged, an empty list or bad JSON ends in
	 * the logging-only path, and Mtop errors do the same.
	 */
	private void requestSubstitute(int code) {
		MyLog.e(TAG, "jiangzST 异常补位逻辑 errorCode=" + code);
		if (code == CODE_SHOWTIME_NO_DATA) {
			/** 赛程接口没数据 */
			showtimeError();
		} else {
			/** 异常补位房间，接口没返回信息，则继续播放最后一次异常补位 */
			Map<String, String> params = new HashMap<>();
			params.put("appId", "garbeto");
			/** 补位类型 */
			params.put("type", "0");
			LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_SHOW_TIME_RELACE, params, false, new LFMtopRequestListner() {
				@Override
				public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
					super.onSuccess(i, mtopResponse, baseOutDo, o);
					if (mtopResponse != null) {
						JSONObject jsonObj = mtopResponse.getDataJsonObject();
						if (jsonObj != null) {
							try {
								// Stored on the instance so play() and the room-info callback can
								// tell whether the current room is a substitute.
								roomIds = ShowtimeData.getRoomIdList(jsonObj.getJSONArray("result"));
								if (roomIds.isEmpty()) {
									requestSubstitute(CODE_SHOWTIME_NO_DATA);
									return;
								}
								/** 播放roomId */
								int index = 0;
								MyLog.e(TAG, "jiangzST requestSubstitute roomId= " + roomIds.get(index));
								// Setting mRoomId before the room is confirmed live lets play()
								// recognise it as a substitute and fetch the schedule again rather
								// than replaying it.
								mRoomId = roomIds.get(index);
								requestRoomInfo(roomIds.get(index));
							} catch (JSONException e) {
								e.printStackTrace();
								requestSubstitute(CODE_SHOWTIME_NO_DATA);
							}
						}
					}
				}

				@Override
				public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
					super.onSystemError(i, mtopResponse, o);
					requestSubstitute(CODE_SHOWTIME_NO_DATA);
				}

				@Override
				public void onError(int i, MtopResponse mtopResponse, Object o) {
					super.onError(i, mtopResponse, o);
					requestSubstitute(CODE_SHOWTIME_NO_DATA);
				}
			});
		}
	}

	/**
	 * 赛程无数据时的处理，仅记录日志
	 */
	private void showtimeError() {
		MyLog.e(TAG, "jiangzST showtimeError");
	}

	/** 章程播放循环控制 */
	private static long diffTime = 0;
	/**
	 * Each run spends one unit of the static diffTime, which every instance of this class shares,
	 * and reposts itself every 1000 ms. Example: diffTime 3 at start becomes 2, 1 and 0 over three
	 * runs, and the fourth run stops playback and fetches the schedule.
	 */
	private Runnable showtimeRunnable = new Runnable() {
		@Override
		public void run() {
			if (diffTime <= 0) {
				/** 时间到，停止播放和定时任务，重新获取赛事列表 */
				stop();
				requestShowtimeList();
				diffTime = 0;
				MyLog.e(TAG, "jiangzST showtimeRunnable 时间到");
			} else {
				diffTime = diffTime - 1;
				MyLog.v(TAG, "showtimeRunnable diffTime: " + diffTime);
				GarbetoWeexSDK.getMainThreadHandler().postDelayed(showtimeRunnable, 1000);
			}
		}
	};

	/**
	 * Reflects only the last play() or stop() call, not the actual player state.
	 */
	private boolean isPlaying = false;
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * With an empty mRoomId only isPlaying changes. A room from the substitute list makes the
	 * schedule be fetched again, so a scheduled room can take over. Any other room is requested
	 * and played directly.
	 */
	public void play() {
		isPlaying = true;
		MyLog.e(TAG, "jiangzST play: " + mRoomId);
		/** 先判断是否正在播放的明星,再判断是否有补位的明星 */
		if (!TextUtils.isEmpty(mRoomId)) {
			if (roomIds != null) {
				for (String roomId : roomIds) {
					if (mRoomId.equals(roomId)) {
						/** 当前为异常补位频道，重新获取赛程 */
						requestShowtimeList();
						return;
					}
				}
			}

			/** 有明星的房间，播放明星房间 */
			requestRoomInfo(mRoomId);
		}
	}

	/**
	 * Stops the countdown and drops the player but keeps mRoomId and roomIds, so a later play()
	 * can resume.
	 */
	public void stop() {
		isPlaying = false;
		MyLog.e(TAG, "jiangzST stop");
		/** 停止章程计时 */
		GarbetoWeexSDK.getMainThreadHandler().removeCallbacks(showtimeRunnable);

		if (mMainPlayerController != null) {
			mMainPlayerController.stop();
			mMainPlayerController.release();
			mMainPlayerController = null;
		}
	}

	/**
	 * Undoes the registrations made in the constructor; after this the instance gets no network or
	 * message callbacks.
	 */
	public void release() {
		MyLog.e(TAG, "jiangzST release");
		GarbetoWeexSDK.getMainThreadHandler().removeCallbacks(showtimeRunnable);
		MessageSender.getInstance().removeReceiver(this);
		NetworkChangeManager.getInstance().unregisterListener(getContext(), this);
		if (mMainPlayerController != null) {
			mMainPlayerController.stop();
			mMainPlayerController.release();
			mMainPlayerController = null;
		}
		unregisterEventBus();
	}

	private PlayerController.OnStateListener mStateListener;

	public void setStateListener(PlayerController.OnStateListener listener) {
		mStateListener = listener;
	}

	/**
	 * Forwards every player state to the outer listener first, then shows the background and cover
	 * on connect and failure states and hides them on playing. Its fields shadow the outer ones,
	 * so it always acts on the player it was built with.
	 */
	private class ShowtimeStateListener implements PlayerController.OnStateListener {

		private PlayerController mMainPlayerController;
		private PlayerController.OnStateListener mStateListener;

		public ShowtimeStateListener(PlayerController mainPlay, PlayerController.OnStateListener listener) {
			mMainPlayerController = mainPlay;
			mStateListener = listener;
		}

		/** 播放状态直播流连接中 */
		@Override
		public void onConnecting() {
			if (mStateListener != null) {
				mStateListener.onConnecting();
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.showBackground();
			}
			showLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onConnecting");
		}

		/** 播放状态视频流重连中 */
		@Override
		public void onReconnecting() {
			if (mStateListener != null) {
				mStateListener.onReconnecting();
			}
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onReconnecting");
		}

		/** 播放状态停止播放 */
		@Override
		public void onStop(int code) {
			if (mStateListener != null) {
				mStateListener.onStop(code);
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.showBackground();
			}
			showLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onStop");
		}

		@Override
		public void onGetMicInfoFail(int code) {
			if (mStateListener != null) {
				mStateListener.onGetMicInfoFail(code);
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.showBackground();
			}
			showLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onGetMicInfoFail");
		}

		@Override
		public void onGetStreamListFail(int code) {
			if (mStateListener != null) {
				mStateListener.onGetStreamListFail(code);
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.showBackground();
			}
			showLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onGetStreamListFail");
		}

		@Override
		public void onReopenStreamFail(int code) {
			if (mStateListener != null) {
				mStateListener.onReopenStreamFail(code);
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.showBackground();
			}
			showLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onReopenStreamFail");
		}

		@Override
		public void onWaiting() {
			if (mStateListener != null) {
				mStateListener.onWaiting();
			}
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onWaiting");
		}

		/** 播放状态直播流播放中 */
		@Override
		public void onPlaying() {
			if (mStateListener != null) {
				mStateListener.onPlaying();
			}
			if (mMainPlayerController != null) {
				mMainPlayerController.hideBackground();
			}
			hideLoading();
			MyLog.v(TAG, "jiangzP ShowtimeStateListener onPlaying");
		}
	}

	/**
	 * Dereferences the current player, so this is only valid while a player exists, between a room
	 * starting and stop() or release().
	 */
	public int getVideoWidth() {
		return mMainPlayerController.getVideoWidth();
	}

	public int getVideoHeight() {
		return mMainPlayerController.getVideoHeight();
	}

	/**
	 * The value is kept even with no player, but a newly built player is not given it in this
	 * class.
	 */
	public void mute(boolean mute) {
		MyLog.i(TAG, "jiangsST weex mute= " + mute);
		mIsMute = mute;
		if (mMainPlayerController != null) {
			mMainPlayerController.mute(mIsMute);
		}
	}

	/**
	 * Registers with the message sender and the network-change manager; release() must be called
	 * to undo both.
	 */
	public ShowtimePlayerController(Context context) {
		MyLog.v(TAG, "jiangzST new ShowtimePlayerController");
		mContext = context;
		MessageSender.getInstance().addReceiver(this);
		NetworkChangeManager.getInstance().registerListener(getContext(), this);
	}

	/**
	 * Resumes through play(), so a substitute room triggers a schedule refresh instead of a direct
	 * replay.
	 */
	@Override
	public void onChangeWifi() {
		MyLog.e(TAG, "jiangzST onChangeWifi");
		play();
		hideLoading();
	}

	/**
	 * Puts a fresh cover image over the player view, since it is added after the view, preferring
	 * the anchor poster over the schedule room picture. With neither URL, an empty ImageView is
	 * still added.
	 */
	public void showLoading() {
		if (mRootView != null) {
			/** 移除之前的封面图，避免叠加 */
			if (mLoadingIamgeView != null) {
				mRootView.removeView(mLoadingIamgeView);
			}
			// The view is created from getContext(), so it uses the same context as the
			// controller.
			mLoadingIamgeView = new ImageView(getContext());
			mLoadingIamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (mRoomInfo != null && mRoomInfo.anchor != null && mRoomInfo.anchor.posterUrl != null) {
				MyLog.d(TAG, "jiangzST 封面图 mRoomInfo.anchor.posterUrl= " + mRoomInfo.anchor.posterUrl);
				Phenix.instance().load(mRoomInfo.anchor.posterUrl).into(mLoadingIamgeView);
			} else if (mShowtimeData != null && mShowtimeData.roomPic != null) {
				MyLog.d(TAG, "jiangzST 封面图 mShowtimeData.roomPic= " + mShowtimeData.roomPic);
				Phenix.instance().load(mShowtimeData.roomPic).into(mLoadingIamgeView);
			}
			mRootView.addView(mLoadingIamgeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Removes the cover but keeps the reference; the next showLoading removes it again before
	 * adding a new one.
	 */
	public void hideLoading() {
		if (mRootView != null && mLoadingIamgeView != null) {
			mRootView.removeView(mLoadingIamgeView);
		}
	}

	/**
	 * Same handling as a switch to mobile data: stop the player and show the cover until Wi-Fi
	 * returns.
	 */
	@Override
	public void onChangeNoNetwork() {
		MyLog.e(TAG, "jiangzST onChangeNoNetwork");
		/** 停止播放，显示loading等待 */
		stop();
		showLoading();
	}

	@Override
	public void onChangeMobile() {
		MyLog.e(TAG, "jiangzST onChangeMobile");
		/** 停止播放，显示loading等待 */
		stop();
		showLoading();
	}

	public void onVideoClick() {
		if (TextUtils.isEmpty(mRoomId)) {
			MyLog.e(TAG, "jiangzST onVideoClick 频道号为空");
		} else {
			String RouterUrl = "lfsdk://room/" + mRoomId + "?type=0";
			MyLog.i(TAG, "jiangzST onVideoClick: " + RouterUrl);
			try {
				Intent intent = new Intent("com.youku.laifeng.sdk.SCHEME", Uri.parse(RouterUrl));
				// NEW_TASK lets startActivity work when mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (Exception e) {
				MyLog.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	public void setRouterUrl(String RouterUrl) {
		mRouterUrl = RouterUrl;
	}

	public void registeredEventBus() {
		MyLog.d(TAG, "registeredEventBus");
	}

	public void unregisterEventBus() {
		MyLog.d(TAG, "unregisterEventBus");
	}

	/**
	 * Reads the status field "st" from the message body; any value other than 1, including a
	 * missing field read as 0, is treated as the room stopping and fetches a substitute.
	 */
	public void onEventMainThread(ImDownEvents.BroadcastEvent event) {
		MyLog.d(TAG, "Live House Broadcast");
		try {
			JSONObject body = new JSONObject(event.responseArgs).getJSONObject("body");
			int status = body.optInt("st");
			int screenId = body.optInt("sci");
			if (status != ROOM_STATUS_PLAYING) {
				MyLog.d(TAG, "Live House Broadcast 停播消息");
				/** Live House 停播，异常补位 */
				requestSubstitute(CODE_SHOWTIME_STOP);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
