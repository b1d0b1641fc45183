/*
 * Hosts a chat conversation in a half-screen activity: initView wires the header buttons, embeds a
 * MessageChatFragment, then resolves the chat from the launching intent and shows its title. The
 * chat id is held in mChatId and updated again when the fragment reports chat info. It feeds the
 * follow-status query, the follow request and the settings dialog. Both follow calls share the
 * mIsQuery flag, so only one runs at a time. The fragment's camera requests pass through a
 * permission prompt, and the capture result comes back through onActivityResult as a file path
 * handed to the fragment.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatActivityListener;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.interfaces.ISessionListener;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.fragment.MessageChatFragment;
import com.youku.messagecenter.mtop.MessageMtop;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.runtimepermission.PermissionCompat;
import com.youku.runtimepermission.PermissionRationale;
import com.youku.runtimepermission.WidgetUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MessageChatHalfScreenActivity extends MessageBaseHalfScreenActivity implements ISessionListener, IChatActivityListener, IChatFragmentListener, MessageChatSettingDialogFragment.OnShieldStatusChangeListsner {
    private static final String TAG = "MessageChatHalfScreenActivity";

    private TextView mTitle;
    private TextView mFollowBtn;
    /**
     * True when the server reported the chat partner as already followed; decides whether the
     * follow button is hidden.
     */
    private boolean mIsSubscribe = false;
    private String mChatId;
    private TextView mBlacklistTip;
    /**
     * Set while a follow query or follow request is in flight and cleared in its callback; while
     * set, both queryFollowStatus and requestFollow return without sending anything.
     */
    private boolean mIsQuery;
    private MessageChatFragment mFragment;

    @Override
    protected int getActivityThemeId() {
        return super.getActivityThemeId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_chat_half_screen;
    }

    @Override
    protected void initView() {
        ImageView mBack = (ImageView) findViewById(R.id.tv_msg_center_half_screen_back);
        ImageView mMore = (ImageView) findViewById(R.id.tv_msg_center_half_screen_more);
        // The hiddenSetting extra hides the settings button; without an intent the button keeps
        // its layout visibility.
        if (getIntent() != null) {
            boolean hiddenSetting = getIntent().getBooleanExtra("hiddenSetting", false);
            mMore.setVisibility(hiddenSetting? View.GONE : View.VISIBLE);
        }
        mTitle = (TextView) findViewById(R.id.iv_msg_center_half_screen_title);
        mFollowBtn = (TextView) findViewById(R.id.tv_msg_center_half_screen_follow);
        mBlacklistTip = (TextView) findViewById(R.id.fl_msg_center_half_screen_blacklist_tip);
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mFollowBtn.setOnClickListener(this);

        // The fragment must exist before setUpView, because getChatEntity only accepts the session
        // extra once mFragment is set.
        showChatFragment();
        setUpView();
    }

    /**
     * Asks the server whether the current user follows the chat's receiver, and hides the follow
     * button if so. The receiver id is parsed from mChatId, so mChatId must be set before this
     * runs.
     */
    private void queryFollowStatus() {
        if (!mIsQuery) {
            mIsQuery = true;
            MessageMtop mtop = new MessageMtop();
            Map<String, String> map = new HashMap<>();
            map.put("obj_id_list",
                    String.format("[\"%s\"]", parseTargetYtid(mChatId)));
            map.put("obj_type", "0");
            mtop.queryFollowStatus(map,
                    new MtopCallback.MtopFinishListener() {
                        @Override
                        public void onFinished(MtopFinishEvent mtopFinishEvent,
                                               Object o) {
                            // Cleared first so a later call can proceed whatever the outcome; a
                            // failed or empty response leaves the button as it was.
                            mIsQuery = false;
                            MtopResponse response = mtopFinishEvent.getMtopResponse();
                            if ((response != null) && response.isApiSuccess()) {
                                JSONObject dataJson = mtopFinishEvent.getMtopResponse().getDataJsonObject();
                                JSONObject data = dataJson == null ? null : dataJson.optJSONObject("resultData");
                                if (data != null) {
                                    // The result object is keyed by receiver id; a missing key
                                    // reads as false, which shows the follow button.
                                    mIsSubscribe = data.optBoolean(parseTargetYtid(mChatId));
                                    // View changes are posted with runOnUiThread so they run on
                                    // the main thread, whichever thread delivers the callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFollowBtn.setVisibility(mIsSubscribe? View.GONE : View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends a follow request for the chat's receiver when the follow button is tapped; it is
     * dropped if another follow call is still pending. On an API success with data, the boolean
     * result field decides both the button visibility and the toast. Any other outcome shows only
     * the failure toast.
     */
    private void requestFollow() {
        if (!mIsQuery) {
            mIsQuery = true;
            MessageMtop mtop = new MessageMtop();
            Map<String, String> map = new HashMap<>();
            map.put("target_id", parseTargetYtid(mChatId));
            map.put("obj_type", "0");
            map.put("guid", "");
            map.put("is_utdid", "false");
            map.put("platform", "0");
            map.put("did", "6");
            mtop.requestFollow(map,
                    new MtopCallback.MtopFinishListener() {
                        @Override
                        public void onFinished(MtopFinishEvent mtopFinishEvent,
                                               Object o) {
                            mIsQuery = false;
                            MtopResponse response = mtopFinishEvent.getMtopResponse();
                            if ((response != null) && response.isApiSuccess()) {
                                final JSONObject data = mtopFinishEvent.getMtopResponse().getDataJsonObject();
                                if (data != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFollowBtn.setVisibility(data.optBoolean("result")? View.GONE : View.VISIBLE);
                                            showToast(data.optBoolean("result") ? "关注成功" : "关注失败");
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("关注失败");
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("关注失败");
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Creates the chat fragment with an empty argument and registers this activity for its
     * session, activity and fragment callbacks before placing it in the container.
     */
    private void showChatFragment() {
        mFragment = MessageChatFragment.newInstance("");
        mFragment.setSessionListener(this);
        mFragment.setChatActivityListener(this);
        mFragment.setChatFragmentListener(this);
            replaceFragment(R.id.fl_msg_center_half_screen_container,mFragment);
    }

    /**
     * Without a resolvable chat entity the title stays unset and no follow query is sent.
     */
    private void setUpView() {
        if (getChatEntity() != null) {
            mChatId = getChatEntity().getChatId();
            if (TextUtils.isEmpty(getChatEntity().getChatName())) {
                mTitle.setText("优酷用户");
            } else {
                mTitle.setText(getChatEntity().getChatName());
            }
            queryFollowStatus();
        }
    }

    /**
     * Builds the chat entity from the launching intent, which must carry a data URI or null is
     * returned. A session extra is used as is. Otherwise the buddy extra supplies the partner and
     * the chat id, and failing that the uid or chatId query parameter does. setUpView calls this
     * several times, and each call rebuilds the entity.
     */
    private ChatEntity getChatEntity() {
        ChatEntity entity = null;
        if (getIntent() != null && getIntent().getData() != null) {
            Serializable serializable = getIntent().getSerializableExtra("session");
            if (serializable instanceof ChatEntity && mFragment != null) {
                entity = (ChatEntity) serializable;
            }
            if (entity == null) {
                BuddyInfo buddyInfo = null;
                serializable = getIntent().getSerializableExtra("buddy");
                String chatId = "";
                if(serializable == null){
                    // no buddy extra: resolve the chat from the uid or chatId query parameter
                    Uri uri = getIntent().getData();
                    if(!TextUtils.isEmpty(uri.getQueryParameter("uid"))){
                        String uid = uri.getQueryParameter("uid");
                        buddyInfo = ChatUtil.createBuddyInfoByUid(uid);
                        // The chat id combines the fixed namespace and business type with the
                        // logged-in user id and the buddy's account id.
                        chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE.getNameSpace()), String.valueOf(BizType.ONE.getBizType()), 1, UserLogin.getUserId(), 1, buddyInfo.getAccountId(), 1);
                    }else if(!TextUtils.isEmpty(uri.getQueryParameter("chatId"))){
                        chatId = uri.getQueryParameter("chatId");
                        ChatTarget target = IMSDKUtils.getChatTargetFromChatId(chatId);
                        // An unparsable chatId leaves buddyInfo null, so createChatEntity receives
                        // a null buddy.
                        if(target != null) {
                            buddyInfo = ChatUtil.createBuddyInfoByTarget(target.getReceiver());
                        }
                    }
                }else {
                    // buddy extra given: compose the chat id from it
                    buddyInfo = (BuddyInfo)serializable;
                    chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE.getNameSpace()), String.valueOf(BizType.ONE.getBizType()), 1, UserLogin.getUserId(), 1, buddyInfo.getAccountId(), 1);
                }
                // If neither query parameter is present, chatId stays empty and buddyInfo null
                // when the entity is created.
                entity = ChatUtil.createChatEntity(chatId, buddyInfo);
            }
        }

        return entity;
    }

    /**
     * Removes any settings dialog already attached under the same tag before adding a fresh one,
     * so at most one is present. The new dialog gets the current mChatId as its chatId argument.
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    private void showMessageChatSettingDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("MessageChatSettingDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        MessageChatSettingDialogFragment mMessageChatSettingDialogFragment = MessageChatSettingDialogFragment.newInstance();
        // Shield changes made in the dialog come back through onStatusChange.
        mMessageChatSettingDialogFragment.setOnShieldStatusChangeListsner(this);
        Bundle bundle = new Bundle();
        bundle.putString("chatId", mChatId);
        mMessageChatSettingDialogFragment.setArguments(bundle);
        transaction.add(mMessageChatSettingDialogFragment, "MessageChatSettingDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_msg_center_half_screen_back) {
            finish();
        } else if (id == R.id.tv_msg_center_half_screen_more) {
            showMessageChatSettingDialog();
        } else if (id == R.id.tv_msg_center_half_screen_follow) {
            requestFollow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment and session listeners are cleared before destroy so further fragment
        // callbacks of those kinds do not reach this finished activity.
        if (mFragment != null) {
            mFragment.setChatFragmentListener(null);
            mFragment.setSessionListener(null);
            mFragment.destroy();
        }
    }

    @Override
    public String getArg1() {
        return "imsdk_chatdetail";
    }

    @Override
    public String getSPMCD() {
        return "imsdk.chatdetail";
    }

    @Override
    public String getSpmName() {
        return "imsdk";
    }

    @Override
    public String getTargetId() {
        // Derived from mChatId on each call, so it follows later chat info updates.
        return parseTargetYtid(mChatId);
    }

    @Override
    public void onStatusChange(boolean status) {
        // A shield change from the settings dialog reuses the blacklist path; the two follow flags
        // are ignored there.
        onBlacklistChange(status, false, false);
    }

    private void changeFollowStatus() {
    }


    /**
     * Extracts the receiver id from a chat id through its chat target; both follow calls and
     * getTargetId go through it.
     */
    private String parseTargetYtid(String chatId) {
        ChatTarget target = IMSDKUtils.getChatTargetFromChatId(chatId);
        return ChatUtil.getReceiverId(target);
    }

    @Override
    public void onOpenNextActivity() {
    }

    /**
     * Receives the chat info the fragment loads. It replaces mChatId and the title, then
     * re-queries the follow status, which is skipped if a follow call is still pending.
     */
    @Override
    public void onChatInfoCallback(ChatEntity chatEntity) {
        if (chatEntity != null) {
            mChatId = chatEntity.getChatId();
            if (mTitle != null) {
                if (TextUtils.isEmpty(chatEntity.getChatName())) {
                    mTitle.setText("优酷用户");
                } else {
                    mTitle.setText(chatEntity.getChatName());
                }
            }
            queryFollowStatus();
        }
    }

    @Override
    public void onAccountChanged() {
    }

    @Override
    public void onBlacklistChange(boolean isAddedToBlacklist, boolean followed, boolean followMe) {
        // Only the blacklist flag matters here; the follow flags are not used.
        if (isAddedToBlacklist) {
            mBlacklistTip.setVisibility(View.VISIBLE);
        } else {
            mBlacklistTip.setVisibility(View.GONE);
        }
    }

    /**
     * Request codes for runtime permission prompts; the camera prompt uses 801.
     */
    private static final int PERMISSION_REQUEST_SDCARD = 800;
    private static final int PERMISSION_REQUEST_CAMERA = 801;
    private PermissionCompat.RequestHandler mRequestHandler;
    private Uri takePhotoUri = null;
    private File takePhotoFile = null;

    /**
     * Camera intent held while permissions are being requested, launched once they are all
     * granted.
     */
    private Intent takeCameraIntent = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1 is handled; it matches the code used after a permission grant.
            // The photo path is read from takePhotoFile, which the camera flow set before
            // launching.
            if (takePhotoFile != null && requestCode == 1) {
                String path = takePhotoFile.getAbsolutePath();
                if (mFragment != null)
                    mFragment.sendCameraImage(path);
            }
        }
    }

    /**
     * Called by the fragment to take a photo. When camera or storage read permission is missing,
     * the intent and file are stored and a rationale dialog is shown. Confirming the dialog
     * requests the permissions under code 801. Cancelling does nothing, so no photo is taken.
     */
    @Override
    public void onStartActivityForResult(Intent takeIntent, int requestCode, File photoFile) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        String rational = PermissionRationale.getRationale(permissions, "");
        if (!PermissionCompat.isGranted(this, permissions)) {
            takeCameraIntent = takeIntent;
            takePhotoFile = photoFile;
            WidgetUtils.TipsDialog(this, rational, new PermissionCompat.onConfirmedListener() {
                        @Override
                        public void onconfirmed() {
                            mRequestHandler = PermissionCompat.requestPermissions(MessageChatHalfScreenActivity.this, PERMISSION_REQUEST_CAMERA, permissions);
                        }
                    },
                    new PermissionCompat.onCanceledListener() {
                        @Override
                        public void onCanceled() {
                        }
                    });
        } else {
            // With permissions already granted, the capture starts at once with the caller's
            // request code.
            if (takeIntent != null) {
                takePhotoFile = photoFile;
                startActivityForResult(takeIntent, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handled only when they match the code of the pending mRequestHandler;
        // unknown codes go to the superclass.
        switch (requestCode) {
            case PERMISSION_REQUEST_SDCARD:
                if (mRequestHandler != null && mRequestHandler.requestCode() == requestCode) {
                    PermissionCompat.ResultHandler resultHandler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (resultHandler.isEveryPermissionGranted()) {
                    }
                }
                break;
            case PERMISSION_REQUEST_CAMERA:
                if (mRequestHandler != null && mRequestHandler.requestCode() == requestCode) {
                    PermissionCompat.ResultHandler resultHandler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (resultHandler.isEveryPermissionGranted()) {
                        if (takeCameraIntent != null) {
                            // Launched with request code 1 so onActivityResult forwards the photo.
                            startActivityForResult(takeCameraIntent, 1);
                        }
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
