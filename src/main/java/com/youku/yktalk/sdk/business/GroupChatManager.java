/*
 * Singleton that drives multi-user chat rooms over mtop requests and keeps a periodic ACCS
 * heartbeat alive while the user is in a room. Most public methods fill a MtopRoomBaseRequest
 * through updateBaseRequest, wrap a callback that parses the JSON reply into the
 * GroupChatListener, and queue the call with httpRequest; sendMsg goes through IMManager instead.
 * Create and join start the heartbeat when the reply arrives: startSendHeartData sends one ACCS
 * packet and posts a delayed Handler message, whose handler calls it again while mStartHeart is
 * true. stopSendHeartData, used by leave and destroy, clears pending messages, drops mStartHeart
 * and bumps mHeartGeneration so late create or join replies cannot restart the loop.
 */
package com.youku.yktalk.sdk.business;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.ut.device.UTDevice;
import com.youku.config.YoukuConfig;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.boot.YkBootUtils;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.ImMtopCallback;
import com.youku.yktalk.sdk.base.api.mtop.MtopIMProfessor;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomMsgResult;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomResult;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopAccountInfoRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopBaseRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatRoomMsgsRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRequestData;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopSelfDefineSignalRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import com.youku.yktalk.sdk.base.util.IMSDKOrangeUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 多人房间聊天管理器
 * 
 */
public class GroupChatManager {
	public final static String TAG = "GroupChatManager";
	/**
	 * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that first
	 * triggers getInstance; heartbeat resends run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages carrying a ChatRoomParam, as posted by postDelayHeart, re-arm the
			// heartbeat, and only while mStartHeart is still set, so a message that fires after a
			// stop sends nothing further.
			if (msg != null && msg.obj instanceof ChatRoomParam) {
				if (mStartHeart) {
					startSendHeartData((ChatRoomParam) msg.obj);
				}
			}
		}
	};
	/** 是否开启心跳 **/
	private boolean mStartHeart;
	/** 每次停止心跳时递增，用于丢弃过期的创建和加入回调 **/
	private volatile int mHeartGeneration;

	private GroupChatManager() {

	}

	/**
	 * The holder class is loaded on the first getInstance call, so the instance and its Handler
	 * are created lazily, and JVM class initialization creates it exactly once.
	 */
	private static class SingletonHolder {
		private static GroupChatManager INSTANCE = new GroupChatManager();
	}

	public static GroupChatManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 多人房间聊天的回调
	 * 
	 * 
	 * @param <T>
	 */
	public interface GroupChatListener<T> {
		/**
		 * Several callers below pass the parsed value straight through, so onSuccess can receive
		 * null when the reply could not be parsed.
		 */
		void onSuccess(final T result);

		void onFailed(ErrorInfo errorInfo);
	}

	/***
	 * 1. 创建多人聊天室
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void createChatRoom(final ChatRoomParam chatRoomParam, final GroupChatListener<ChatRoomInfo> groupChatListener) {
		final String SUB_MODULE = "createChatRoom";

		final String api = "mtop.youku.im.chatroom.build";
		// Snapshot of the generation at request time. For example, if it is 3 here and leave runs
		// before the reply, stopSendHeartData makes it 4, the check in onFinish fails and no
		// heartbeat starts.
		final int heartGeneration = mHeartGeneration;
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		// Copies namespace, bizType, userType, roomId and ext from the param and sets the build
		// API name; a null chatRoomParam throws here before any request is queued.
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				ChatRoomInfo chatRoomInfo = null;
				try {
					// Any parse error is printed and swallowed, leaving chatRoomInfo null so the
					// listener gets onFailed with an empty ErrorInfo.
					chatRoomInfo = JSON.parseObject(modelString, ChatRoomInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					if (chatRoomInfo != null) {
						groupChatListener.onSuccess(chatRoomInfo);
					} else {
						groupChatListener.onFailed(new ErrorInfo());
					}
				}
				// The heartbeat starts even when parsing failed and the listener got onFailed. It
				// is skipped on the onError paths and when the heartbeat was stopped meanwhile.
				if (heartGeneration == mHeartGeneration) {
					// Drops any heartbeat message already queued, for instance from an earlier
					// room, so restarting below leaves a single resend loop instead of two
					// interleaved ones.
					mHandler.removeCallbacksAndMessages(null);
					mStartHeart = true;
					initHeartRetryCount();
					startSendHeartData(chatRoomParam);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}
		};
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
	}

	/***
	 * 2. 加入房间
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void joinChatRoom(final ChatRoomParam chatRoomParam, final GroupChatListener<ChatRoomInfo> groupChatListener) {
		final String SUB_MODULE = "joinChatRoom";

		final String api = "mtop.youku.im.chatroom.join";
		// Same generation snapshot as in createChatRoom; a stop issued before the join reply
		// arrives keeps this callback from starting the heartbeat.
		final int heartGeneration = mHeartGeneration;
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				ChatRoomInfo chatRoomInfo = null;
				try {
					chatRoomInfo = JSON.parseObject(modelString, ChatRoomInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					if (chatRoomInfo != null) {
						groupChatListener.onSuccess(chatRoomInfo);
					} else {
						groupChatListener.onFailed(new ErrorInfo());
					}
				}
				// 开启心跳
				if (heartGeneration == mHeartGeneration) {
					mStartHeart = true;
					initHeartRetryCount();
					startSendHeartData(chatRoomParam);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}
		};
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
		// Runs as soon as the request is queued, not when the reply arrives, so any heartbeat
		// already scheduled is dropped here while mStartHeart keeps its current value.
		mHandler.removeCallbacksAndMessages(null);
	}

	/***
	 * 3. 离开房间
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void leaveChatRoom(final ChatRoomParam chatRoomParam, final GroupChatListener<Boolean> groupChatListener) {
		final String SUB_MODULE = "leaveChatRoom";

		final String api = "mtop.youku.im.chatroom.leave";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		// Leave only reports success when the reply parses into a ChatRoomResult whose resp flag
		// is true.
		ImMtopCallback ChatRoomCallback = onMtopCallBack(groupChatListener);
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
		mHandler.removeCallbacksAndMessages(null);
		// The heartbeat stops right away, whatever the server later answers, and the generation
		// bump cancels any create or join reply still in flight.
		stopSendHeartData();
	}

	/**
	 * Shared callback for the calls whose reply is a ChatRoomResult: onSuccess(true) only when
	 * parsing works and resp is true, otherwise onFailed with an empty ErrorInfo; both error paths
	 * go through failedCallback.
	 */
	private ImMtopCallback onMtopCallBack(final GroupChatListener<Boolean> groupChatListener) {
		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				ChatRoomResult chatRoomResult = null;
				try {
					chatRoomResult = JSON.parseObject(modelString, ChatRoomResult.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					// A reply like resp=false and one that failed to parse are treated the same,
					// so the listener cannot tell them apart from the ErrorInfo.
					if (chatRoomResult != null && chatRoomResult.resp) {
						groupChatListener.onSuccess(true);
					} else {
						groupChatListener.onFailed(new ErrorInfo());
					}
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}
		};
		return ChatRoomCallback;
	}

	/***
	 * 4. 踢多人离开房间
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void kickoutChatRoom(final ChatRoomParam chatRoomParam, final GroupChatListener<Boolean> groupChatListener) {
		final String SUB_MODULE = "kickoutChatRoom";

		final String api = "mtop.youku.im.chatroom.kickout";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);
		// Kickout is the only room call that also sends the kickedUsers list; it does not touch
		// the heartbeat.
		mtopRoomBaseRequest.setKickUsers(chatRoomParam.kickedUsers);

		ImMtopCallback ChatRoomCallback = onMtopCallBack(groupChatListener);
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
	}

	/***
	 * 5. 销毁聊天室
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void destroyChatRoom(final ChatRoomParam chatRoomParam, final GroupChatListener<Boolean> groupChatListener) {
		final String SUB_MODULE = "destroyChatRoom";

		final String api = "mtop.youku.im.chatroom.destroy";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		ImMtopCallback ChatRoomCallback = onMtopCallBack(groupChatListener);
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
		// As with leave, the heartbeat is stopped immediately rather than after the destroy reply.
		stopSendHeartData();
	}

	/***
	 * 6. 获取房间人数
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void getChatRoomUserCount(final ChatRoomParam chatRoomParam, final GroupChatListener<Long> groupChatListener) {
		final String SUB_MODULE = "getChatRoomUserCount";

		final String api = "mtop.youku.im.chatroom.count";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				// Starts at 0 so that a reply which is not a plain number still reaches onSuccess,
				// as 0, rather than onFailed.
				Long count = 0l;
				try {
					// Example: "57" parses to 57 and the tracking event gets indexC "57"; "abc"
					// throws NumberFormatException, skipping the event and leaving the count at 0.
					count = Long.parseLong(modelString);
					Map<String, String> params = new HashMap<String, String>();
					params.put("namespace", String.valueOf(chatRoomParam.namespace));
					params.put("bizType", String.valueOf(chatRoomParam.bizType));
					params.put("indexB", chatRoomParam.roomId);
					params.put("indexC", String.valueOf(count));
					IMUtUtils.utCustomeEvent("page_open_chatroom", "chatroom_usercount", params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// onSuccess is called on every finished reply here, never onFailed; only onError
				// paths report failure.
				if (groupChatListener != null) {
					groupChatListener.onSuccess(count);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}
		};
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
	}

	/***
	 * 7. 获取房间用户列表
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void getChatRoomUserList(final ChatRoomParam chatRoomParam, final GroupChatListener<List<AccountInfo>> groupChatListener) {
		final String SUB_MODULE = "getChatRoomUserList";

		final String api = "mtop.youku.im.chatroom.user.list";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);
		// Paging fields are sent only for the user list; other room calls leave them unset.
		mtopRoomBaseRequest.setFetchCount(chatRoomParam.fetchCount);
		mtopRoomBaseRequest.setCursorType(chatRoomParam.cursorType);
		mtopRoomBaseRequest.setCursor(chatRoomParam.cursor);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				List<AccountInfo> accountInfos = null;
				try {
					accountInfos = JSON.parseObject(modelString, new TypeReference<List<AccountInfo>>() {
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					// Delivers whatever was parsed, so a malformed reply arrives as
					// onSuccess(null) rather than onFailed.
					groupChatListener.onSuccess(accountInfos);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}

		};
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
	}

	/***
	 * 8. 获取用户所在聊天室信息
	 * 
	 * @param chatRoomParam
	 * @param groupChatListener
	 */
	public void getChatRooms(final ChatRoomParam chatRoomParam, final GroupChatListener<List<ChatRoomInfo>> groupChatListener) {
		final String SUB_MODULE = "getChatRooms";

		final String api = "mtop.youku.im.chatroom.user.room";
		final MtopRoomBaseRequest mtopRoomBaseRequest = new MtopRoomBaseRequest();
		updateBaseRequest(mtopRoomBaseRequest, chatRoomParam, api);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				List<ChatRoomInfo> chatRoomInfos = null;
				try {
					chatRoomInfos = JSON.parseObject(modelString, new TypeReference<List<ChatRoomInfo>>() {
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					// Like the user list, a parse failure surfaces as onSuccess(null).
					groupChatListener.onSuccess(chatRoomInfos);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}

		};
		httpRequest(SUB_MODULE, mtopRoomBaseRequest, ChatRoomCallback);
	}

	/***
	 * 历史消息
	 * 
	 * @param fetchCount
	 *            拉取历史消息的条数
	 * @param pageDirection
	 *            翻页方向
	 * @param lastChatSeqId
	 *            分页的最后一条（或第一条）消息的serverId
	 * @param groupChatListener
	 */
	public void getMessages(String roomId, int bizType, int namespace, int fetchCount, int pageDirection, long lastChatSeqId,
			final GroupChatListener<ChatRoomMsgResult> groupChatListener) {
		final String SUB_MODULE = "getMessages";

		// History uses its own request type and does not go through updateBaseRequest, so only
		// roomId, namespace, bizType and the paging values are set; namespace and bizType are sent
		// as strings.
		final MtopChatRoomMsgsRequest mtopRoomMsgRequest = new MtopChatRoomMsgsRequest();
		mtopRoomMsgRequest.setFetchCount(fetchCount);
		mtopRoomMsgRequest.setRoomId(roomId);
		mtopRoomMsgRequest.setPageDirection(pageDirection);
		mtopRoomMsgRequest.setLastChatSeqId(lastChatSeqId);
		mtopRoomMsgRequest.getRequestData().setNamespace(String.valueOf(namespace));
		mtopRoomMsgRequest.getRequestData().setBizType(String.valueOf(bizType));

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				ChatRoomMsgResult chatRoomMsgResult = null;
				try {
					chatRoomMsgResult = JSON.parseObject(modelString, ChatRoomMsgResult.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					// A malformed reply reaches the listener as onSuccess(null).
					groupChatListener.onSuccess(chatRoomMsgResult);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}

		};
		httpRequest(SUB_MODULE, mtopRoomMsgRequest, ChatRoomCallback);
	}

	/***
	 * 9. 用户信息
	 * 
	 * @param accountCode
	 * @param namespace
	 * @param bizType
	 * @param groupChatListener
	 */
	public void getAccountInfos(String accountCode, int curAccountType, int namespace, int bizType,
			final GroupChatListener<List<AccountInfo>> groupChatListener) {
		final String SUB_MODULE = "getAccountInfos";

		// Account lookup fills namespace and bizType directly on the shared request data, not
		// through updateBaseRequest.
		final MtopAccountInfoRequest mtopAccountInfoRequest = new MtopAccountInfoRequest();

		MtopRequestData requestData = mtopAccountInfoRequest.getRequestData();

		requestData.setBizType(String.valueOf(bizType));
		requestData.setNamespace(String.valueOf(namespace));
		mtopAccountInfoRequest.setAccountCode(accountCode);
		mtopAccountInfoRequest.setCurAccountType(curAccountType);

		ImMtopCallback ChatRoomCallback = new ImMtopCallback() {
			@Override
			public void onFinish(String modelString) {
				List<AccountInfo> accountInfos = null;
				try {
					accountInfos = JSON.parseObject(modelString, new TypeReference<List<AccountInfo>>() {
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (groupChatListener != null) {
					// A malformed reply reaches the listener as onSuccess(null).
					groupChatListener.onSuccess(accountInfos);
				}
			}

			@Override
			public void onError(MtopResponse mtopResponse) {
				failedCallback(mtopResponse, groupChatListener);
			}

			@Override
			public void onError(String retCode, String retMsg) {
				failedCallback(retCode, retMsg, groupChatListener);
			}

		};
		httpRequest(SUB_MODULE, mtopAccountInfoRequest, ChatRoomCallback);
	}

	/**
	 * 10. 发送消息
	 * 
	 * @param messageSendRequest
	 * @param groupChatListener
	 */
	public void sendMsg(final MessageSendRequest messageSendRequest, final GroupChatListener<Boolean> groupChatListener) {
		// Adapts the IMCallback result to the boolean listener: true only when a response exists
		// and isResp() holds, otherwise onFailed with an empty ErrorInfo.
		IMCallback<MessageSendResponse> imCallback = new IMCallback<MessageSendResponse>() {
			@Override
			public void onSuccess(MessageSendResponse messageSendResponse) {
				if (groupChatListener != null) {
					if (messageSendResponse != null && messageSendResponse.isResp()) {
						groupChatListener.onSuccess(true);
					} else {
						groupChatListener.onFailed(new ErrorInfo());
					}
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
				failedCallback(errorCode, msg, groupChatListener);
			}
		};
		// Sent through IMManager rather than httpRequest, so it is not queued on this class's task
		// group.
		IMManager.getInstance().sendMessage(messageSendRequest, imCallback, false, false);
	}

	/***
	 * 11. 我的自定义信令
	 * 
	 * @param request
	 * @param groupChatListener
	 */
	public void sendSelfDefineSignal(MtopSelfDefineSignalRequest request, final GroupChatListener<Boolean> groupChatListener) {
		final String SUB_MODULE = "sendSelfDefineSignal";

		// The caller supplies a fully built request; nothing from a ChatRoomParam is added, and
		// the reply is judged by the shared ChatRoomResult callback.
		ImMtopCallback ChatRoomCallback = onMtopCallBack(groupChatListener);
		httpRequest(SUB_MODULE, request, ChatRoomCallback);

	}

	/**
	 * Queues the mtop call on the "YoukuIMSDKTaskGroup" task group under taskName, so every public
	 * request method returns before any callback fires.
	 */
	private void httpRequest(final String taskName, final MtopBaseRequest mtopBaseRequest, final ImMtopCallback ChatRoomCallback) {

		TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", taskName, TaskType.NORMAL, Priority.NORMAL, new Runnable() {
			@Override
			public void run() {
				MtopIMProfessor.getInstance().request(mtopBaseRequest, ChatRoomCallback);
			}
		});
	}

	/**
	 * 接收accs消息监听
	 * 
	 * @param actionListener
	 */
	public void addMessageListener(ChatRoomAcssListener actionListener) {
		// Delegates to the shared IMAccsDispatcher, so listeners registered here receive whatever
		// that dispatcher forwards, not only this class's rooms.
		IMAccsDispatcher.getInstance().addAccsListener(actionListener);
	}

	/**
	 * 取消接收accs消息的监听
	 * 
	 * @param actionListener
	 */
	public void removeMessageListener(ChatRoomAcssListener actionListener) {
		IMAccsDispatcher.getInstance().removeAccsListener(actionListener);
	}

	/**
	 * The int fields are turned into strings for the request and roomId and ext are passed as they
	 * are; the chained setters all act on the same request object.
	 */
	private void updateBaseRequest(MtopRoomBaseRequest mtopRoomBaseRequest, ChatRoomParam chatRoomParam, String api) {
		int namespace = chatRoomParam.namespace;
		int bizType = chatRoomParam.bizType;
		int userType = chatRoomParam.userType;
		String roomId = chatRoomParam.roomId;
		String ext = chatRoomParam.ext;
		mtopRoomBaseRequest.setApiName(api).setNamespace(String.valueOf(namespace)).setBizType(String.valueOf(bizType))
				.setUserType(String.valueOf(userType)).setRoomId(roomId).setExt(ext);
	}

	/**
	 * One heartbeat tick: validates inputs, sends an ACCS packet, then schedules the next tick.
	 * Any exception, including one from the ACCS client, is printed and swallowed before
	 * postDelayHeart runs, which ends the loop until create or join starts it again.
	 */
	public void startSendHeartData(ChatRoomParam chatRoomParam) {
		try {
			if (chatRoomParam == null) {
				Logger.e(TAG, "startSendHeartData chatRoomParam is null");
				return;
			}
			// Without a logged-in user there is no userId for the packet, so the tick returns and
			// no further tick is scheduled.
			UserInfo userInfo = Passport.getUserInfo();
			if (userInfo == null) {
				Logger.e(TAG, "startSendHeartData userInfo is null");
				return;
			}
			// The interval comes from IMSDKOrangeUtils and is used as a millisecond delay. For
			// example, 30000 sends now and again about every 30 s; 0 or less sends nothing and
			// ends the loop.
			long heartInterval = IMSDKOrangeUtils.getChatRoomInterval();
			if (Logger.DEBUG) {
				Logger.d(TAG, "postDelayHeart heartInterval : " + heartInterval);
			}
			if (heartInterval > 0) {
				Map<String, Object> apiParamsMap = new HashMap();
				apiParamsMap.put("upType", "1");// ACCS发送心跳
				int envType = YoukuConfig.getEnvType();
				String appkey = YkBootUtils.getAppkey(envType);
				apiParamsMap.put("appKey", appkey);// APPKEY
				String userId = userInfo.mUid;
				apiParamsMap.put("userId", userId);// 用户ID
				String utdid = UTDevice.getUtdid(Profile.mContext);
				apiParamsMap.put("utdid", utdid);// 唯一ID
				apiParamsMap.put("ChatType", "4");// 默认 4-聊天室
				apiParamsMap.put("ChatId", chatRoomParam.roomId);// 房间ID
				apiParamsMap.put("namespace", String.valueOf(chatRoomParam.namespace));// 命名空间
				apiParamsMap.put("bizType", String.valueOf(chatRoomParam.bizType));// 业务类型
				// The map is serialized to a JSON string and sent as bytes from getBytes(), which
				// uses the platform default charset.
				JSONObject params = new JSONObject(apiParamsMap);
				String accsStringData = params.toString();
				// Sends through the ACCS client registered under "youku" to the heartbeat service;
				// the returned result is only logged, never checked.
				ACCSClient accsClient = ACCSClient.getAccsClient("youku");
				String serviceName = "YK_IM_ACCS_SERVICE";// 心跳的服务名称
				ACCSManager.AccsRequest accsRequest = new ACCSManager.AccsRequest(null, serviceName, accsStringData.getBytes(), null);
				String result = accsClient.sendRequest(accsRequest);
				if (Logger.DEBUG) {
					Logger.d(TAG, "accsStringData : " + accsStringData);
					Logger.d(TAG, "startSendHeartData result : " + result);
				}
				// Scheduling happens only after a send that did not throw, so each tick queues at
				// most one follow-up message.
				postDelayHeart(heartInterval, chatRoomParam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The param rides in message.obj, which is how the Handler knows which room to keep alive on
	 * the next tick.
	 */
	private void postDelayHeart(long intervalTime, ChatRoomParam chatRoomParam) {
		Message message = mHandler.obtainMessage();
		message.obj = chatRoomParam;
		mHandler.sendMessageDelayed(message, intervalTime);
	}

	private boolean heartSuccess(String result) {
		return true;
	}

	private boolean heartCanRetry() {
		return false;
	}

	private void initHeartRetryCount() {
	}

	/**
	 * Clearing the queue alone would not stop a create or join reply still in flight, so the flag
	 * is dropped and the generation bumped as well; every such reply compares its snapshot against
	 * this counter.
	 */
	public void stopSendHeartData() {
		mHandler.removeCallbacksAndMessages(null);
		mStartHeart = false;
		mHeartGeneration++;
	}

	/**
	 * Takes a raw listener type so one helper serves listeners of every result type.
	 */
	private void failedCallback(MtopResponse mtopResponse, GroupChatListener groupChatListener) {
		ErrorInfo errorInfo = convertErrorInfo(mtopResponse);
		if (groupChatListener != null) {
			groupChatListener.onFailed(errorInfo);
		}
	}

	/**
	 * Used for code and message failures from both mtop and IMManager; the other ErrorInfo fields
	 * stay at their defaults.
	 */
	private void failedCallback(String errorCode, String errorMsg, GroupChatListener groupChatListener) {
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.resCode = errorCode;
		errorInfo.resMsg = errorMsg;
		if (groupChatListener != null) {
			groupChatListener.onFailed(errorInfo);
		}
	}

	/**
	 * Builds an ErrorInfo from the retCode and retMsg, then enriches it from the body's "data"
	 * object when the body is present and non-empty. Malformed JSON is caught, leaving only the
	 * retCode and retMsg.
	 */
	private ErrorInfo convertErrorInfo(MtopResponse mtopResponse) {
		// retCode and retMsg are always copied, even when the body is missing or unusable.
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.resCode = mtopResponse.getRetCode();
		errorInfo.resMsg = mtopResponse.getRetMsg();
		byte[] bytes = mtopResponse.getBytedata();
		if (bytes != null && bytes.length > 0) {
			// Decoded with the platform default charset.
			String data = new String(bytes);
			JSONObject jsonObject = null;
			try {
				jsonObject = JSON.parseObject(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObject != null && jsonObject.containsKey("data")) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				if (dataObject != null) {
					if (dataObject.containsKey("bizExtInfo")) {
						// errorBody keeps the raw text of bizExtInfo, so it is filled even when
						// bizExtInfo is not an object and the parse below yields nothing.
						errorInfo.errorBody = dataObject.getString("bizExtInfo");
						JSONObject bizExtInfo = null;
						try {
							bizExtInfo = dataObject.getJSONObject("bizExtInfo");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bizExtInfo != null && bizExtInfo.containsKey("extInfo")) {
							JSONObject extInfo = bizExtInfo.getJSONObject("extInfo");
							if (extInfo != null) {
								// errMsg wins over errorMsg. Example: extInfo
								// {"errMsg":"a","errorMsg":"b"} sets bizErrorMsg to "a"; with only
								// errorMsg it becomes "b".
								if (extInfo.containsKey("errMsg")) {
									errorInfo.bizErrorMsg = extInfo.getString("errMsg");
								} else if (extInfo.containsKey("errorMsg")) {
									errorInfo.bizErrorMsg = extInfo.getString("errorMsg");
								}
							}
						}
					}
					// These come from the nested data object and are kept separate from the
					// top-level retCode and retMsg, so callers can see both levels.
					if (dataObject.containsKey("resCode")) {
						errorInfo.subResCode = dataObject.getString("resCode");
					}
					if (dataObject.containsKey("resMsg")) {
						errorInfo.subResMsg = dataObject.getString("resMsg");
					}
				}
			}
		}
		return errorInfo;
	}
}
