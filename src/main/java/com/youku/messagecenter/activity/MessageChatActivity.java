/*
 * Hosts a chat screen. onCreate sends users who are not logged in, or whose launch URI names
 * another receiver, back to the message center. Otherwise it attaches MessageChatFragment and
 * registers this activity as its session, fragment and activity listener. The fragment then calls
 * back here for title updates, blacklist and follow changes, and camera launches. The camera flow
 * keeps the pending intent and target file in fields, so a permission grant and the later activity
 * result can finish it. The toolbar's left action closes the screen and its right action opens
 * chat settings with details taken from the fragment.
 */
package com.youku.messagecenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.interfaces.IChatActivityListener;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.interfaces.ISessionListener;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.fragment.MessageChatFragment;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.MsgChatUserInfoView;
import com.youku.phone.update.GuideUtil;
import com.youku.runtimepermission.PermissionCompat;
import com.youku.runtimepermission.PermissionRationale;
import com.youku.runtimepermission.WidgetUtils;
import com.youku.service.util.YoukuUtil;
import com.youku.util.Logger;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

import java.io.File;
import java.io.Serializable;

public class MessageChatActivity extends BaseActivity implements View.OnClickListener, OnActionListener, ISessionListener, IChatFragmentListener, IChatActivityListener {

    /**
     * Created only on the onCreate path that shows the chat; it stays null when the activity
     * finishes early, which is why every later callback tests it for null.
     */
    private MessageChatFragment mFragment;
    /**
     * Wraps the toolbar; its left and right clicks arrive in onAction because this activity is
     * passed as the listener.
     */
    private MessageToolBarHelper mHelper;
    private TextView tvBlacklistTip;

    /**
     * Null unless initChatUserInfo finds the header; onBlacklistChange does nothing while it is
     * null.
     */
    private MsgChatUserInfoView msgChatUserInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the guide panel must be shown the rest of setup is skipped, but super.onCreate
        // still runs because Android requires every onCreate to call it.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState);
            return;
        }
        // Set before super.onCreate so the application context is already in place when the base
        // class's onCreate runs.
        UIUtil.setApplicationContext(getApplicationContext());
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            Log.i("scheme_tag", "onCreate: scheme = " + getIntent());
        }
        // Not logged in: go to the message center root and close. A launch URI that fails
        // checkJumpScheme goes to the private-message tab instead.
        if (!UserLogin.isLogined()) {
            Nav.from(mContext).toUri("youku://messageCenter");
            finish();
        } else if (!checkJumpScheme()) {
            Nav.from(mContext).toUri("youku://messageCenter?jumpTo=privateMessage");
            finish();
        } else {
            setContentView(R.layout.activity_planet_messsage_chat);
            mFragment = MessageChatFragment.newInstance("");
            // commitNow attaches the fragment synchronously, so the listener setters and initViews
            // below, which reads getSession, run against an attached fragment. The state-loss
            // variant does not throw if state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_chat_container, mFragment)
                    .commitNowAllowingStateLoss();

            mFragment.setSessionListener(this);

            mFragment.setChatFragmentListener(this);
            mFragment.setChatActivityListener(this);
            initViews();
            YKTrackerManager.getInstance().addToTrack(this);
            checkInternet();
            initChatUserInfo();
        }
    }

    private void initChatUserInfo() {
        if (null == getIntent()) {
            return;
        }

        Serializable sessionObj = getIntent().getSerializableExtra("session");
        if (null != sessionObj && sessionObj instanceof ChatEntity) {
            ChatEntity chatEntity = (ChatEntity) sessionObj;
            // Only a ChatEntity passed as the "session" extra with chat type 1 fills the user-info
            // header; any other extra leaves the header field null.
            if(chatEntity.getChatType() == 1) {
                msgChatUserInfoView = findViewById(R.id.chat_user_info);
                if (null != msgChatUserInfoView) {
                    msgChatUserInfoView.updateMsgChatUserInfo(chatEntity);
                }
            }
        }
    }


    private void checkInternet() {
        if (!YoukuUtil.hasInternet())
            ToastUtil.showToast(getApplicationContext(),
                    UIUtil.getString(R.string.message_center_tips_no_network));
    }

    /**
     * Accepts the launch only when it carries a data URI whose receiverId query parameter is
     * empty, missing, or the logged-in user's own id. For example, a URI whose receiverId is
     * another user's id returns false, and onCreate then redirects to the private-message list.
     */
    private boolean checkJumpScheme() {
        if (getActivity().getIntent() == null || getActivity().getIntent().getData() == null) {
            return false;
        }
        String receiverId = getActivity().getIntent().getData().getQueryParameter("receiverId");
        if (!TextUtils.isEmpty(receiverId) && !UserLogin.isMySelf(receiverId)) {
            return false;
        }
        return true;
    }

    private void initActionBar() {

    }

    private void initViews() {
        // The title set here is a first value; onChatInfoCallback replaces it with the chat name
        // once chat info arrives.
        mHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 4, this);
        if (mFragment != null && mFragment.getSession() != null) {
            mHelper.setTitle(mFragment.getSession().getDisplayName());
        }

        tvBlacklistTip = findViewById(R.id.blacklist_tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached before the fragment is destroyed so it cannot call back into this
        // finished activity. The null checks cover the early-finish paths of onCreate, where no
        // fragment or helper was made.
        if (mFragment != null) {
            mFragment.setChatFragmentListener(null);
            mFragment.setSessionListener(null);
            mFragment.destroy();
        }
        if (mHelper != null) {
            mHelper.setOnActionListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on creation, so returning to this screen from
        // settings or the camera counts again.
        updatePVData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAction(ActionEventBean event) {
        switch (event.getAction()) {
            case CLICK_ACTION_LEFT:
                finish();
                break;
            case CLICK_ACTION_RIGHT:
                if (mFragment != null) {
                    // These keys must match what MessageChatSettingActivity.initViews reads.
                    // canClickUser is sent as "1" or "0", and the settings screen treats anything
                    // but "0" as clickable.
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", mFragment.getSession().getDisplayName());
                    bundle.putString("avatar", mFragment.getSession().getDisplayIcon());
                    bundle.putString("chatid", mFragment.getChatId());
                    bundle.putString("acountId", mFragment.getAcountId());
                    bundle.putString("canClickUser", mFragment.canClickUser() ? "1" : "0");
                    Nav.from(mContext).withExtras(bundle).toUri("youku://messageSettings");
                }
                break;
        }
    }

    private void updatePVData() {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        IStaticsManager.pageParams(getActivity(), param);
    }

    @Override
    protected void onReConnect() {
        super.onReConnect();
        if (mFragment != null) {
            mFragment.onNetReconnect();
        }
    }

    @Override
    public void onForeground2Background() {
        if (mFragment != null) {
            mFragment.onForeground2Background();
        }
    }

    @Override
    public void onChatInfoCallback(ChatEntity info) {
        // A null info leaves the title that initViews set.
        if (info != null) {
            if (mHelper != null) {
                mHelper.setTitle(info.getChatName());
            }
        }
    }

    private Uri takePhotoUri = null;
    /**
     * File the camera writes the photo to; onActivityResult reads its path rather than the result
     * intent, and sends nothing while it is null.
     */
    private File takePhotoFile = null;
    /**
     * Held while permissions are being requested, so the grant callback can start the capture
     * afterwards.
     */
    private Intent takeCameraIntent = null;
    private static final int PERMISSION_REQUEST_SDCARD = 800;
    private static final int PERMISSION_REQUEST_CAMERA = 801;
    /**
     * Kept so onRequestPermissionsResult can confirm a result belongs to this request before
     * acting on it.
     */
    private PermissionCompat.RequestHandler mRequestHandler;

    @Override
    public void onStartActivityForResult(final Intent intent, int requestCode, File file) {

        final String [] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        String rational = PermissionRationale.getRationale(permissions, "");
        if (!PermissionCompat.isGranted(this, permissions)) {
            takeCameraIntent = intent;
            takePhotoFile = file;
            WidgetUtils.TipsDialog(this, rational, new PermissionCompat.onConfirmedListener() {
                @Override
                public void onconfirmed() {
                    mRequestHandler = PermissionCompat.requestPermissions(getActivity(), PERMISSION_REQUEST_CAMERA, permissions);
                }
            }, new PermissionCompat.onCanceledListener() {
                @Override
                public void onCanceled() {
                }
            });
        } else {
            if (intent != null) {
                // The file is stored before launching so onActivityResult can find it; that method
                // handles the result only when requestCode is 1.
                takePhotoFile = file;
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onOpenNextActivity() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_SDCARD: {
                if (mRequestHandler != null) {
                    if (mRequestHandler.requestCode() == requestCode) {
                        PermissionCompat.ResultHandler resultHandler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        if (resultHandler.isEveryPermissionGranted()) {
                        }
                    }
                }
                break;
            }
            case PERMISSION_REQUEST_CAMERA: {
                if (mRequestHandler != null) {
                    if (mRequestHandler.requestCode() == requestCode) {
                        PermissionCompat.ResultHandler resultHandler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        // Once every permission is granted, the stored intent is launched with
                        // request code 1, the code onActivityResult checks for. A denial leaves
                        // the capture unlaunched.
                        if (resultHandler.isEveryPermissionGranted()) {
                            if (takeCameraIntent != null)
                                startActivityForResult(takeCameraIntent, 1);
                        }
                    }
                }
                break;
            }
            default: {
                // Request codes this class does not handle go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("kaola_2", "MessageChatActivity.onActivityResult. be called");
        // Needs RESULT_OK and a stored file. For example, a cancelled capture returns
        // RESULT_CANCELED and sends nothing.
        if ((resultCode == Activity.RESULT_OK) && (null != takePhotoFile)) {
            if (requestCode == 1) {
                Log.i("kaola_2", "onActivityResult, takePhotoUri = ");
                // The path of the file handed to the camera is sent, not data from the returned
                // intent.
                String uriStr = takePhotoFile.getAbsolutePath();
                if (mFragment != null) {
                    mFragment.sendCameraImage(uriStr);
                }
            }
        }
    }

    @Override
    public void onAccountChanged() {

    }

    @Override
    public void onBlacklistChange(boolean isAddedToBlacklist, boolean followed, boolean followMe) {
        Logger.d("MessageChatActivity", "onBlacklistChange... isAddedToBlacklist : " + isAddedToBlacklist + " , " +
                "followed : " + followed + ", followMe : " + followMe);
        if (null != msgChatUserInfoView) {
            // Block flag first, then follow flags, then one redraw that applies both.
            msgChatUserInfoView.updateMsgChatBlock(isAddedToBlacklist);
            msgChatUserInfoView.updateMsgFollowInfo(followed, followMe);
            msgChatUserInfoView.updateView();

            // When the user does not follow the other side, updating the fragment's top view is
            // queued on the header view with a 10 ms delay instead of running inline.
            if (!followed) {
                msgChatUserInfoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFragment.updateTopView(true);
                    }
                }, 10l);
            }
        }
    }
}
