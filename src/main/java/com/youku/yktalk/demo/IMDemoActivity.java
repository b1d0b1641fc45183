/*
 * Activity that exercises the IM SDK, one button per call. Each tap goes through onClick, which
 * first makes sure a login ytid exists, then picks a branch by view id, builds a request object
 * and hands it to the IMManager singleton together with an IMCallback. Success callbacks either
 * write the response as JSON into etResult or only log it; failure callbacks mostly do nothing.
 * State shared across taps: the stick, mute and block toggles, which flip only on success, and the
 * chat and message ids saved by the send branch, which the withdraw branch reads, so sending must
 * come before withdrawing.
 */
package com.youku.yktalk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.imsdk.R;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopSyncDataGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopSyncIdGetRequest;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.core.IMSDKInitManager;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKImageCompressUtils;
import com.youku.yktalk.sdk.base.util.IMSDKImageUploadUtils;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.IMUploadImageCallback;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.AccountInfoGetRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.request.ChatDeleteRequest;
import com.youku.yktalk.sdk.business.request.ChatOperateRequest;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatViewRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.CurTargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.MessageOperateRequest;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;
import com.youku.yktalk.sdk.business.response.ChatDeleteResponse;
import com.youku.yktalk.sdk.business.response.ChatOperateResponse;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;
import com.youku.yktalk.sdk.business.response.ChatViewResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;
import com.youku.yktalk.sdk.business.response.MessageOperateResponse;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;
import com.youku.yktalk.sdk.business.response.SyncDataGetResponse;
import com.youku.yktalk.sdk.business.response.SyncIdGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose every button is routed to this activity's onClick. It registers a message listener
 * with IMManager when created and keeps a little state between clicks so that later calls can
 * reuse results from earlier ones.
 */
public class IMDemoActivity extends Activity implements View.OnClickListener {

    /**
     * Tag passed to every IMSDKLogUtils.d call in this activity, so all demo output can be
     * filtered together.
     */
    public static final String TAG = "IMDemo";
    /**
     * Shows the JSON text of responses for the branches that display them. Branches that only log
     * leave whatever text was there before.
     */
    private EditText etResult;
    /**
     * Created and registered with IMManager in onCreate, so it receives SDK events for as long as
     * this activity instance lives.
     */
    private MessageActionListener actionListener;
    /**
     * Mirrors the result of the last successful stick call. It decides both the next priority sent
     * and the button label, and starts false, so the first click sends the "stick" value.
     */
    private boolean stick = false;
    /**
     * Same role as stick, for the mute button: it picks noticeMute 1 or 0 and the label, and flips
     * only after a successful call.
     */
    private boolean mute = false;
    /**
     * Same role as stick, for the block button: it picks blocked 1 or 0 and the label, and flips
     * only after a successful update.
     */
    private boolean block = false;

    /**
     * Cached login id. Read once in onCreate and read again in onClick while it is still empty, so
     * logging in after the screen opens still works.
     */
    private String ytid;
    /**
     * Filled by setSendIdAndReceiverId just before a chat id is built. Holds the logged-in ytid,
     * or ytid01 when there is none.
     */
    private String senderId;
    /**
     * Filled by setSendIdAndReceiverId from the receiver text field, or ytid03 when the field is
     * empty.
     */
    private String receiverIdId;

    //发送消息时，需要拿到当前消息的id
    private String currentMessageId;
    //发送消息时，需要拿到当前消息的会话id
    private String currentChatId;

    /**
     * Fixed account ids used as fallbacks and as targets by several branches. ytid02 and ytid03
     * are the targets of the account-setting and account-info requests.
     */
    private static String ytid01 = "100000001";
    private static String ytid02 = "100000002";
    private static String ytid03 = "100000003";


    /**
     * Sets the layout before any findViewById call, since the views do not exist until then.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_demo);
        actionListener = new MessageActionListener();
        // Registers the listener right after creating it, so SDK events arriving while the screen
        // is open reach actionListener.
        IMManager.getInstance().addIMListener(actionListener);

        etResult = (EditText) findViewById(R.id.et_result);

        // May return an empty value when the user is not logged in. onClick checks the id again
        // before running any request.
        ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();

    }

    /**
     * Single click handler for all buttons. Each branch is independent, apart from the shared
     * fields noted above, and an id that matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        // Re-reads the login id only while it is still empty. If it is still empty after that, a
        // toast is shown and no branch runs, so every request below has a non-empty ytid behind
        // it.
        if (TextUtils.isEmpty(ytid)) {
            ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
            if (TextUtils.isEmpty(ytid)) {
                ToastUtil.showToast(this,"未登录，请先登录");
                return;
            }
        }

        // The if/else chain compares the clicked view's id against each button resource. Only the
        // first match runs.
        int i = v.getId();
        if (i == R.id.btn_chat_view) {//获取会话列表
            final ChatViewRequest chatViewRequest = new ChatViewRequest();
            // Asks for the first page of the chat list with fixed bizType and namespace values
            // taken from the ONE constants.
            chatViewRequest.setPageDirection(0);
            chatViewRequest.setBizType(BizType.ONE.getBizType());
            chatViewRequest.setNamespace(NameSpace.ONE.getNameSpace());

            // On success the whole response is serialized with fastjson into etResult and also
            // logged. The empty onFail leaves etResult unchanged when the call fails.
            IMManager.getInstance().getChatView(chatViewRequest, new IMCallback<ChatViewResponse>() {
                @Override
                public void onSuccess(ChatViewResponse response) {
                    etResult.setText(JSON.toJSONString(response));

                    IMSDKLogUtils.d(IMDemoActivity.TAG, "getChatView:" + response.toString());

                }

                @Override
                public void onFail(String traceId, String errorMsg) {
                }
            });

        } else if (i == R.id.btn_message_view) {//拉取消息列表
            MessageViewRequest messageViewRequest = new MessageViewRequest();
            // Requests up to 20 messages, paging in direction 0 like the chat-list request.
            messageViewRequest.setFetchCount(20);
            messageViewRequest.setPageDirection(0);
            //设置会话id
            setSendIdAndReceiverId();
            // setSendIdAndReceiverId must run before this line, because getChatId reads senderId
            // and receiverIdId. Both fields hold non-empty values at this point, thanks to the
            // fallbacks in that method.
            String chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE),
                    String.valueOf(BizType.ONE), 1, senderId, 1, receiverIdId, 1);
            messageViewRequest.setChatId(chatId);
            messageViewRequest.setForceNetRequest(false);
            // The sequence bounds are fixed numbers: last chat seq id 0 and latest seq id 11.
            messageViewRequest.setLastChatSeqId(0L);
            messageViewRequest.setLatestSeqId(11L);

            IMManager.getInstance().getMessageView(messageViewRequest, new IMCallback<MessageViewResponse>() {
                @Override
                public void onSuccess(MessageViewResponse response) {
                    etResult.setText(JSON.toJSONString(response));
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "getMessageView:"+response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_send_message) {//发送消息
            // Builds a message for the same chat id the message-view branch uses, again filling
            // senderId and receiverIdId first.
            MessageSendRequest messageSendRequest = new MessageSendRequest();
            //设置会话id
            setSendIdAndReceiverId();
            String chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE),
                    String.valueOf(BizType.ONE), 1, senderId, 1, receiverIdId, 1);
            messageSendRequest.setChatId(chatId);
            messageSendRequest.setMsgContentType(1);
            messageSendRequest.setMsgTemplateId(1);
            // Message body is a JSON object with a single text field, sent with content type 1 and
            // template id 1.
            String msgContent = "{\"text\":\"这是消息内容+\"}";
            messageSendRequest.setMsgContent(msgContent);
            //生成一个本地消息id
            String messageId = IMSDKUtils.generateLocalMessageId(String.valueOf(NameSpace.ONE),
                    String.valueOf(BizType.ONE),
                    "1",
                    senderId,
                    "1",
                    receiverIdId,
                    "1");
            messageSendRequest.setMessageId(messageId);

            //这里要存一下，后面撤回消息使用
            currentChatId = chatId;
            // These fields are set before sendMessage is called, so they hold the latest ids even
            // if the send later fails. The withdraw branch uses whatever was stored last.
            currentMessageId = messageId;

            IMSDKLogUtils.d(IMDemoActivity.TAG, "send message currentMessageId:" + currentMessageId);

            IMManager.getInstance().sendMessage(messageSendRequest, new IMCallback<MessageSendResponse>() {
                @Override
                public void onSuccess(MessageSendResponse response) {
                    etResult.setText(JSON.toJSONString(response));
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "sendMessage:"+response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_chat_delete) {//删除会话
            ChatDeleteRequest chatDeleteRequest = new ChatDeleteRequest();
            List<String> chatIdList = new ArrayList<>();
            // Deletes two fixed chat ids: one literal composite id and the plain id "2". The
            // current user and the receiver field play no part here.
            chatIdList.add("1_1_1_100000003#1_100000001#1");
            chatIdList.add("2");
            chatDeleteRequest.setChatIdList(chatIdList);

            IMManager.getInstance().deleteChat(chatDeleteRequest, new IMCallback<ChatDeleteResponse>() {
                @Override
                public void onSuccess(ChatDeleteResponse response) {
                    etResult.setText(JSON.toJSONString(response));
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "deleteChat:"+response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_chat_update) {//更新会话
            ChatUpdateRequest chatUpdateRequest = new ChatUpdateRequest();
            List<ChatUpdateRequest.UpdateData> updateDataList = new ArrayList<>();

            // Each UpdateData pairs a chat id with a read sequence id, both passed as strings. Two
            // fixed pairs, (1,1) and (2,2), are sent in one request.
            ChatUpdateRequest.UpdateData updateData1 = new ChatUpdateRequest.UpdateData();
            updateData1.setChatId("1");
            updateData1.setReadSeqId("1");
            updateDataList.add(updateData1);

            ChatUpdateRequest.UpdateData updateData2 = new ChatUpdateRequest.UpdateData();
            updateData2.setChatId("2");
            updateData2.setReadSeqId("2");
            updateDataList.add(updateData2);

            chatUpdateRequest.setUpdateDataList(updateDataList);

            IMManager.getInstance().updateChat(chatUpdateRequest, new IMCallback<ChatUpdateResponse>() {
                @Override
                public void onSuccess(ChatUpdateResponse response) {
                    etResult.setText(JSON.toJSONString(response));
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "updateChat:"+response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_chats_query) {//批量获取会话详情
            // Queries details for the fixed chat ids 1, 2 and 3 in a single request, then shows
            // the result in etResult.
            ChatsQueryRequest chatsQueryRequest = new ChatsQueryRequest();
            List<String> chatIdList = new ArrayList<>();
            chatIdList.add("1");
            chatIdList.add("2");
            chatIdList.add("3");
            chatsQueryRequest.setChatIdList(chatIdList);

            IMManager.getInstance().queryChats(chatsQueryRequest, new IMCallback<ChatsQueryResponse>() {
                @Override
                public void onSuccess(ChatsQueryResponse response) {
                    etResult.setText(JSON.toJSONString(response));
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "updateChat:"+response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_db_test) {
            // Initializes the SDK with the current ytid and the string ids "1" and "1". No other
            // branch in this handler calls init.
            IMSDKInitManager.getInstance().init(this, "1", "1", ytid);
        } else if (i == R.id.btn_message_withdraw) {//撤回消息
            // Runs only when a message was sent earlier from this activity instance. Otherwise the
            // tap does nothing and shows no feedback.
            if (!TextUtils.isEmpty(currentMessageId) && !TextUtils.isEmpty(currentChatId)) {
                MessageOperateRequest messageOperateRequest = new MessageOperateRequest();
                List<String> messageIdList = new ArrayList<>();
                // Withdraws just the one message stored by the send branch, in the chat it was
                // sent to.
                messageIdList.add(currentMessageId);
                messageOperateRequest.setChatId(currentChatId);
                messageOperateRequest.setMessageIdList(messageIdList);
                // Uses chat type 1, the same value used elsewhere for one-to-one items such as the
                // stick and mute requests.
                messageOperateRequest.setChatType(1);
                //==操作消息，1 撤回
                messageOperateRequest.setOperateType(1);

                // Unlike most branches, failure here is logged, so a rejected withdraw still
                // leaves a trace in the log.
                IMManager.getInstance().operateMessage(messageOperateRequest, new IMCallback<MessageOperateResponse>() {
                    @Override
                    public void onSuccess(MessageOperateResponse response) {
                        etResult.setText(JSON.toJSONString(response));
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "operateMessage:"+response.toString());

                    }

                    @Override
                    public void onFail(String traceId, String errorMsg) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "operateMessage fail");

                    }
                });
            }
        } else if (i == R.id.btn_upload_image) {//上传图片/工具测试
            // Builds a fixed file path under the camera folder of external storage. Nothing checks
            // that the file exists before compression starts.
            String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/IMG_20200207_151541.jpg";

            // Three steps run in a chain: compress the file, upload the compressed file, then
            // build a resized image URL. Each later step starts only from the previous step's
            // success callback, so a failure at any point stops the chain silently.
            IMSDKImageCompressUtils.compress(imgPath, 1000, 1600, 1200, new IMCallback<ImageCompressResponse>() {
                @Override
                public void onSuccess(final ImageCompressResponse response) {
                    // Uploads the compressed file's path, not the original imgPath. response is
                    // final so the inner callback can still read its width and height afterwards.
                    IMSDKImageUploadUtils.uploadImage(response.getImgPath(), 3000, new IMUploadImageCallback() {
                        @Override
                        public void onSuccess(String imgPath, String ossUrl, String testType) {
                            // Combines the uploaded URL with the compressed image's width and
                            // height and the fixed 184 by 138 target size. The result is only
                            // logged.
                            String ossCompressImageUrl = IMSDKImageCompressUtils.getOSSCompressImageUrl(ossUrl, response.getWidth(), response.getHeight(), 184, 138);
                            IMSDKLogUtils.d(IMDemoActivity.TAG, "ossCompressImageUrl=" + ossCompressImageUrl);
                        }
                        @Override
                        public void onFailure(String imgPath, String ErrorCode, String ErrorDesc, String testType) {
                        }
                        @Override
                        public void onCancel(String imgPath) {
                        }

                        @Override
                        public void onProgress(String imgPath, int percent) {
                        }
                    });
                }

                @Override
                public void onFail(String traceId, String errorMsg) {
                }
            });
        } else if (i == R.id.btn_stick_chat) {//置顶会话
            // Priority 100 is sent when the chat is not stuck and 1 when it is. For example, with
            // stick false the first click sends 100; after success the label changes and stick
            // becomes true, so the next click sends 1.
            ChatOperateRequest chatOperateRequest = new ChatOperateRequest();
            List<ChatOperateRequest.OperateChatItem> list = new ArrayList<>();
            ChatOperateRequest.OperateChatPriorityItem item = new ChatOperateRequest.OperateChatPriorityItem();
            // Builds the chat id by concatenating ytid03 into fixed surrounding parts. The target
            // chat does not depend on the logged-in user or on the receiver field.
            item.setChatId("1_1_1_" + ytid03 + "#1_100000001#1");
            item.setChatType(1);
            if (!stick) {
                item.setPriority(100);
            } else {
                item.setPriority(1);
            }

            list.add(item);

            chatOperateRequest.setUpdateData(list);
            IMManager.getInstance().operateChat(chatOperateRequest, new IMCallback<ChatOperateResponse>() {
                @Override
                public void onSuccess(ChatOperateResponse response) {
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "operateChat:"+response.toString());
                    // The label is chosen from the value before the flip at the end of this
                    // callback, so the flip has to stay last. Moving it earlier would invert the
                    // label.
                    if (!stick) {
                        ((TextView) findViewById(R.id.btn_stick_chat)).setText("取消置顶");
                    } else {
                        ((TextView) findViewById(R.id.btn_stick_chat)).setText("置顶会话");
                    }

                    // Flips only on success. A failed call leaves both the state and the label as
                    // they were, so the next tap retries the same priority.
                    stick = !stick;
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_mute_chat) {//免打扰
            ChatOperateRequest chatOperateRequest = new ChatOperateRequest();
            List<ChatOperateRequest.OperateChatItem> list = new ArrayList<>();
            // Uses the same chat id as the stick branch. noticeMute is 1 to turn muting on and 0
            // to turn it off, chosen from the current mute flag.
            ChatOperateRequest.OperateChatMuteItem item = new ChatOperateRequest.OperateChatMuteItem();
            item.setChatId("1_1_1_" + ytid03 + "#1_100000001#1");
            item.setChatType(1);
            if (!mute) {
                item.setNoticeMute(1);
            } else {
                item.setNoticeMute(0);
            }


            list.add(item);

            chatOperateRequest.setUpdateData(list);
            IMManager.getInstance().operateChat(chatOperateRequest, new IMCallback<ChatOperateResponse>() {
                @Override
                public void onSuccess(ChatOperateResponse response) {
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "operateChat:" + response.toString());
                    // As in the stick branch, the label is read from the old mute value and the
                    // flip comes last.
                    if (!mute) {
                        ((TextView) findViewById(R.id.btn_mute_chat)).setText("取消免打扰");
                    } else {
                        ((TextView) findViewById(R.id.btn_mute_chat)).setText("免打扰会话");
                    }

                    mute = !mute;
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_block_account_get) {//拉取某个账户的屏蔽状态
            // Reads the setting for the fixed account ytid02, with account type 1 for both sides.
            // The result is only logged, not shown in etResult.
            TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
            request.setCurAccountType(1);
            request.setTargetAccountId(ytid02);
            request.setTargetAccountType(1);
            IMManager.getInstance().getTargetAccountSetting(request, new IMCallback<TargetAccountSettingGetResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingGetResponse response) {
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "getTargetAccountSetting:" + response.toString());
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_block_account_update) {//修改某个账户的屏蔽消息接受状态
            TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
            request.setCurAccountType(1);
            request.setTargetAccountId(ytid02);
            request.setTargetAccountType(1);
            // Sends blocked 1 when the account is not yet marked blocked and 0 otherwise. The flag
            // changes only in onSuccess, so a failed update is retried with the same value.
            if (!block) {
                request.setBlocked(1);
            } else {
                request.setBlocked(0);
            }

            IMManager.getInstance().updateTargetAccountSetting(request, new IMCallback<TargetAccountSettingUpdateResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingUpdateResponse response) {
                    IMSDKLogUtils.d(IMDemoActivity.TAG, "updateTargetAccountSetting:" + response.toString());
                    // The label is chosen from the old block value and the flip comes last, the
                    // same order as the stick and mute branches.
                    if (!block) {
                        ((TextView) findViewById(R.id.btn_block_account_update)).setText("接触屏蔽");
                    } else {
                        ((TextView) findViewById(R.id.btn_block_account_update)).setText("屏蔽账户");
                    }

                    block = !block;
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        } else if (i == R.id.btn_block_account_batch_get) {//批量获取账户的屏蔽状态
            // Asks in one batch for the settings of ytid02 and ytid03, both with account type 1.
            TargetAccountSettingBatchGetRequest request = new TargetAccountSettingBatchGetRequest();
            request.setCurAccountType(1);

            List<TargetAccountInfo> targetAccountInfoList = new ArrayList<>();
            TargetAccountInfo targetAccountInfo1 = new TargetAccountInfo();
            targetAccountInfo1.setAccountId(ytid02);
            targetAccountInfo1.setAccountType(1);
            targetAccountInfoList.add(targetAccountInfo1);

            TargetAccountInfo targetAccountInfo2 = new TargetAccountInfo();
            targetAccountInfo2.setAccountId(ytid03);
            targetAccountInfo2.setAccountType(1);
            targetAccountInfoList.add(targetAccountInfo2);

            request.setTargetAccountInfoList(targetAccountInfoList);

            IMManager.getInstance().batchGetTargetAccountSetting(request, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingBatchGetResponse response) {
                    // Checks for null before calling toString, so an empty success result is
                    // logged instead of throwing.
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "batchGetTargetAccountSetting:" + response.toString());
                    } else {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "batchGetTargetAccountSetting response null");
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_block_cur_account_block_get) {//获取对当前用户设置过的目标用户列表
            CurTargetAccountSettingGetRequest curTargetAccountSettingGetRequest = new CurTargetAccountSettingGetRequest();
            curTargetAccountSettingGetRequest.setCurType(1);
            // Reads the ytid from the service again rather than using the cached ytid field. The
            // guard at the top of onClick already made sure a login id existed.
            curTargetAccountSettingGetRequest.setCurYtid(YoukuService.getService(IYoukuDataSource.class).getYtid());

            IMManager.getInstance().getCurTargetAccountSetting(curTargetAccountSettingGetRequest, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingBatchGetResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getCurTargetAccountSetting:" + response.toString());
                    } else {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getCurTargetAccountSetting response null");
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_block_account_block_info) {//屏蔽信息操作记录查询
            MyTargetAccountSettingInfoRequest request = new MyTargetAccountSettingInfoRequest();
            request.setCurAccountType(1);
            // Asks for the first 50 records with setting state 1, limited to target account type
            // 1.
            request.setOffset(0);
            request.setSize(50);
            request.setSettingState(1);
            ArrayList<Integer> targetAccountTypeList = new ArrayList<>();
            targetAccountTypeList.add(1);
            request.setTargetAccountTypeList(targetAccountTypeList);

            IMManager.getInstance().getMyTargetAccountSettingInfo(request, new IMCallback<MyTargetAccountSettingInfoResponse>() {
                @Override
                public void onSuccess(MyTargetAccountSettingInfoResponse response) {
                    // Only non-null responses are logged; a null response passes without any
                    // output.
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getMyTargetAccountSettingInfo:"+response.toString());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_account_privacy_get) {//获取账号信息隐私设置
            // Sends just the current account type. On success only the message sender constraint
            // level is logged.
            AccountPrivacyGetRequest request = new AccountPrivacyGetRequest();
            request.setCurAccountType(1);

            IMManager.getInstance().getAccountPrivacySetting(request, new IMCallback<AccountPrivacyGetResponse>() {
                @Override
                public void onSuccess(AccountPrivacyGetResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getAccountPrivacySetting getMsgSenderConstraintLevel = " +
                                response.getMsgSenderConstraintLevel());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_account_privacy_change) {//设置修改账号隐私设置
            AccountPrivacyChangeRequest request = new AccountPrivacyChangeRequest();
            request.setCurAccountType(1);
            // Sets the sender constraint level to the SDK's ACCOUNT_PRIVACY_FOLLOW_EACH_OTHER
            // constant.
            request.setMsgSenderConstraintLevel(IMSDKConfig.ACCOUNT_PRIVACY_FOLLOW_EACH_OTHER);

            IMManager.getInstance().changeAccountPrivacySetting(request, new IMCallback<AccountPrivacyChangeResponse>() {
                @Override
                public void onSuccess(AccountPrivacyChangeResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "changeAccountPrivacySetting:"+response.toString());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_account_info_get) {//批量获取公域账户信息
            // Requests account info for ytid02 and ytid03 in one batch. Here the type is set
            // before the id, while the batch settings branch sets them the other way round, which
            // changes nothing.
            AccountInfoGetRequest request = new AccountInfoGetRequest();
            request.setCurAccountType(1);

            List<TargetAccountInfo> targetAccountInfoList = new ArrayList<>();
            TargetAccountInfo targetAccountInfo1 = new TargetAccountInfo();
            targetAccountInfo1.setAccountType(1);
            targetAccountInfo1.setAccountId(ytid02);
            targetAccountInfoList.add(targetAccountInfo1);

            TargetAccountInfo targetAccountInfo2 = new TargetAccountInfo();
            targetAccountInfo2.setAccountType(1);
            targetAccountInfo2.setAccountId(ytid03);
            targetAccountInfoList.add(targetAccountInfo2);

            request.setTargetAccountInfoList(targetAccountInfoList);

            IMManager.getInstance().batchGetAccountInfo(request, new IMCallback<AccountInfoGetResponse>() {
                @Override
                public void onSuccess(AccountInfoGetResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "batchGetAccountInfo:"+response.toString());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_sync_id_get) {//获取当前已经同步的syncId
            MtopSyncIdGetRequest request = new MtopSyncIdGetRequest();
            // The parameters are wrapped in a nested RequestData object attached to the request.
            // Only the user type, 1, is set.
            MtopSyncIdGetRequest.RequestData requestData = new MtopSyncIdGetRequest.RequestData();

            requestData.setUserType(1);

            request.setRequestData(requestData);

            IMManager.getInstance().getSyncId(request, new IMCallback<SyncIdGetResponse>() {
                @Override
                public void onSuccess(SyncIdGetResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getSyncId id = " + response.getSyncId());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });

        } else if (i == R.id.btn_sync_data_get) { //获取每条synId对应的信息
            MtopSyncDataGetRequest request = new MtopSyncDataGetRequest();
            MtopSyncDataGetRequest.RequestData requestData = new MtopSyncDataGetRequest.RequestData();
            requestData.setUserType(1);
            // Asks for sync ids 1 through 100 with a fetch size of 100, so the whole range fits in
            // one fetch. Namespace and biz type are passed as String.valueOf of the ONE constants.
            requestData.setStartSyncId(1L);
            requestData.setEndSyncId(100L);
            requestData.setFetchSize(100L);
            requestData.setNamespace(String.valueOf(NameSpace.ONE));
            requestData.setBizType(String.valueOf(BizType.ONE));

            request.setRequestData(requestData);

            IMManager.getInstance().getSyncData(request, new IMCallback<SyncDataGetResponse>() {
                @Override
                public void onSuccess(SyncDataGetResponse response) {
                    if (response != null) {
                        IMSDKLogUtils.d(IMDemoActivity.TAG, "getSyncData" + response.toString());
                    }
                }

                @Override
                public void onFail(String traceId, String errorMsg) {

                }
            });
        }
    }


    /**
     * Fills senderId and receiverIdId before a chat id or message id is built. Example: logged in
     * with an empty receiver field, senderId becomes the service's ytid and receiverIdId becomes
     * ytid03; when not logged in, senderId falls back to ytid01.
     */
    private void setSendIdAndReceiverId() {
        senderId = YoukuService.getService(IYoukuDataSource.class).getYtid();
        if (TextUtils.isEmpty(senderId)) {
            senderId = ytid01;
        }

        // The text is used as typed, with no trimming. A field holding only spaces is not empty
        // for TextUtils.isEmpty, so it replaces the ytid03 fallback.
        receiverIdId = ((EditText) findViewById(R.id.et_receiver_ytid)).getText().toString();
        if (TextUtils.isEmpty(receiverIdId)) {
            receiverIdId = ytid03;
        }
    }
}
