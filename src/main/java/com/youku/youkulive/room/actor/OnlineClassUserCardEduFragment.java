/*
 * Fills a user card with an avatar, ID, name, two counts and a mute/unmute button, then lets the
 * viewer toggle that user's mute. onCreate reads the arguments built by NewUserCradEduActivity.
 * onViewCreated then calls getUserCardUserInfo, which picks a data source by fromWhere: an HTTP
 * fetch of the anchor card, or the NewUserCardUserInfo passed in the arguments. Both sources end
 * in updateUI. newUserCardUserInfo is the state shared by updateUI, onClick, ban and unBan. Its ib
 * flag decides which call the button makes, and it is flipped after each successful call.
 */
package com.youku.youkulive.room.actor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.phenix.intf.Phenix;
import com.youku.laifeng.baselib.constant.ErrorContants;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;
import com.youku.garbeto.baselib.support.model.BeanUserInfo;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.baseutil.widget.CircleImageView;
import com.youku.laifeng.baseutil.widget.dialog.WaitingProgressDialog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.common.ILogin;
import com.youku.youkulive.api.mtop.youku.live.com.Ban;
import com.youku.youkulive.api.mtop.youku.live.com.UBan;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;
import com.youku.youkulive.room.util.LFActorSpUtils;
import com.youku.youkulive.sdk.StreamerClientController;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class OnlineClassUserCardEduFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "OnlineClassUserCardFragment";

    private Activity mActivity;

    private CircleImageView mUserHeader;

    private TextView mUserCradID;
    private TextView mUserName;
    private TextView mAttendNum;
    private TextView mStarsNum;
    private TextView mJinyanBtn;

    private String _sid_save = "";

    private BeanUserInfo mUserInfo;

    private long mTargetUserId;

    private LinearLayout mUserAttendFansLayout;

    private ILogin iLoginService;

    private long mRoomActorId;
    /**
     * Set in initView from LFActorSpUtils rather than from the KEY_ROOM_ID argument. It is used in
     * the anchor card URL, and ban and unBan parse it with Long.parseLong.
     */
    private String mRoomId;

    private int mRoomType;
    private int fromWhere;
    /**
     * Numeric id of the logged-in user, parsed from UserInfo in getUserCardUserInfo.
     */
    private long userId;

    private String mReportContent;
    private boolean isReplay = false;
    private long mTargetYtid;
    private long mScreenId;
    private NewUserCardUserInfo newUserCardUserInfo;//用户资料
    /**
     * The object passed under KEY_USERINFO; null when the launcher sent individual ids instead.
     */
    private NewUserCardUserInfo transmitUserInfo;
    /**
     * Bound to the looper of the thread that constructs the fragment; its queue is cleared in
     * onDestroy.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.myLooper());


    public static OnlineClassUserCardEduFragment newInstance(Bundle bundle) {
        OnlineClassUserCardEduFragment fragment = new OnlineClassUserCardEduFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network check in getUserCardUserInfo.
        this.mActivity = getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iLoginService = LaifengService.getService(ILogin.class);
        mRoomActorId = getArguments().getLong(NewUserCradEduActivity.KEY_ROOM_ANCHOR_ID, 0);
        mRoomType = getArguments().getInt(NewUserCradEduActivity.KEY_ROOM_TYPE, 0);
        mReportContent = getArguments().getString(NewUserCradEduActivity.KEY_REPORT_CONTENT, "");
        mTargetUserId = getArguments().getLong(NewUserCradEduActivity.KEY_TARGET_USER_ID, 0);
        fromWhere = getArguments().getInt(NewUserCradEduActivity.KEY_FROMWHERE, NewUserCradEduActivity.KEY_FROMWHERE_ACTOR);
        // getSerializable returns null when the key is absent, so the cast leaves transmitUserInfo
        // null.
        transmitUserInfo = (NewUserCardUserInfo) getArguments().getSerializable(NewUserCradEduActivity.KEY_USERINFO);//直接获取UserInfo对象
        isReplay = getArguments().getBoolean(NewUserCradEduActivity.KEY_REPLAY_FLAG, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lf_user_card_fragment_online_class, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {

        mUserCradID = (TextView) view.findViewById(R.id.lf_usercard_id);

        mUserHeader = (CircleImageView) view.findViewById(R.id.lf_usercard_userheader);

        mUserName = (TextView) view.findViewById(R.id.lf_usercard_username);

        mAttendNum = (TextView) view.findViewById(R.id.lf_usercard_attend_num);

        mStarsNum = (TextView) view.findViewById(R.id.lf_usercard_stars_num);


        mJinyanBtn = (TextView) view.findViewById(R.id.lf_usercard_jingyan);
        mJinyanBtn.setOnClickListener(this);


        mUserAttendFansLayout = (LinearLayout) view.findViewById(R.id.lf_usercard_userinfo_layout);

        mRoomId = LFActorSpUtils.getRoomId();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after initView has found the views, because updateUI writes into
        // them directly.
        getUserCardUserInfo();
    }

    //获取用戶信息
    private void getUserCardUserInfo() {
        mUserInfo = UserInfo.getInstance().getUserInfo();
        userId = StringUtils.parse2Long(mUserInfo.getId());

        // When offline nothing is loaded and the card keeps its inflated layout. Any exception
        // raised here, including from updateUI on the user-list path, is printed and swallowed.
        try {
            if (NetWorkUtil.isNetworkConnected(mActivity)) {
                if (fromWhere == NewUserCradEduActivity.KEY_FROMWHERE_ACTOR) {//主播
                    actor();
                } else if (fromWhere == NewUserCradEduActivity.KEY_FROMWHERE_CHATLIST) {//聊天列表

                } else if (fromWhere == NewUserCradEduActivity.KEY_FROMWHERE_USERLIST) {//在线用户列表
                    // No request is made on this path. A null transmitUserInfo makes updateUI
                    // throw, and the catch above swallows it.
                    newUserCardUserInfo = transmitUserInfo;
                    updateUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播
     */
    private void actor() {
        // The URL is LF_ANCHOR_CARD_GET formatted with the anchor id, plus a roomId query
        // parameter. Only a successful response replaces newUserCardUserInfo and redraws the card;
        // an exception leaves the card unchanged.
        LFHttpClient.getInstance().get(getActivity(), String.format(RestAPI.getInstance().LF_ANCHOR_CARD_GET, mRoomActorId)+"?roomId="+mRoomId, null, new LFHttpClient.RequestListener<NewUserCardUserInfo>() {
            @Override
            public void onCompleted(LFHttpClient.OkHttpResponse<NewUserCardUserInfo> okHttpResponse) {

                if (okHttpResponse.isSuccess()) {
                    newUserCardUserInfo = okHttpResponse.response;
                    updateUI();
                }
            }

            @Override
            public void onException(LFHttpClient.OkHttpResponse<NewUserCardUserInfo> okHttpResponse) {

            }
        });
    }

    //更新UI
    private void updateUI() {

        // A zero user id shows an empty label instead of "ID:0".
        long uid = newUserCardUserInfo.u;
        if (uid != 0) {
            mUserCradID.setText("ID:" + uid);
        } else {
            mUserCradID.setText("");
        }

        mUserName.setText(newUserCardUserInfo.n == null ? "" : newUserCardUserInfo.n);

        mUserAttendFansLayout.setVisibility(View.VISIBLE);

        // Counts go through transformUnit, so 12345 is shown as "1.2W".
        mAttendNum.setText("" + transformUnit(newUserCardUserInfo.atn));

        mStarsNum.setText("" + transformUnit(newUserCardUserInfo.fs));

        mJinyanBtn.setVisibility(View.VISIBLE);

        //禁言按钮设置文本
        String ykId = YKLiveService.getService(UserCenterService.class).getYkUid();
        try {
            if (!TextUtils.isEmpty(ykId)&&newUserCardUserInfo!=null) {
                if (ykId.equals(String.valueOf(newUserCardUserInfo.u))) {
                    mJinyanBtn.setVisibility(View.INVISIBLE);
                } else if (newUserCardUserInfo.ib == 1) {
                    mJinyanBtn.setText("取消禁言");
                } else {
                    mJinyanBtn.setText("禁言");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default avatar placeholder shows until the image at newUserCardUserInfo.f loads.
        Phenix.instance().load(newUserCardUserInfo.f).placeholder(R.drawable.lf_bg_user_pager_avatar_default).into(mUserHeader);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so no queued callback runs against a destroyed fragment.
        if(mWeakHandler != null){
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

        // A recorded socket send id is cancelled so its reply is not delivered after destruction.
        if (!TextUtils.isEmpty(_sid_save)) {
            SocketIOClient.getInstance().cancelSend(_sid_save);
        }

        if (iLoginService != null) {
            iLoginService = null;
        }

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lf_usercard_jingyan:
                // The ib flag, flipped by the success callbacks, decides whether this click lifts
                // or applies the mute.
                if (newUserCardUserInfo.ib == 1) {/*解除禁言*/
                    unBan();
                } else {/*禁言*/
                    ban();
                }
                break;
        }
    }

    private void ban() {

        if (!checkNetworkOk()) {
            return;
        }
        // Muting needs a logged-in user id; without one the method returns silently and shows no
        // dialog.
        String ytid = YKLiveService.getService(UserCenterService.class).getYkUid();
        if (TextUtils.isEmpty(ytid)) {
            return;
        }

        WaitingProgressDialog.show(getContext(), "正在禁言中...", true, true);
        // The request carries the room id, the target user id and a duration of 1800L; the success
        // toast reports 30 minutes.
        StreamerClientController.userBan(new Ban.Parameter().pushData(Long.parseLong(mRoomId), newUserCardUserInfo.u, 1800L), new GeneralCallback<Ban.Result>() {
            @Override
            public void onSuccess(Ban.Result result) {
                WaitingProgressDialog.close();
                // Flipping ib makes the next click call unBan, and the label is set to match.
                if (newUserCardUserInfo.ib == 1) {
                    newUserCardUserInfo.ib = 0;
                } else {
                    newUserCardUserInfo.ib = 1;
                }
                ToastUtil.showToast(getContext(), "您已成功将对方禁言，禁言时间为30分钟");
                mJinyanBtn.setText("取消禁言");

            }

            @Override
            public void onFailure(String error, String code) {
                WaitingProgressDialog.close();
                ToastUtil.showToast(getContext(), error);

            }
        });
    }

    /**
     * Unlike ban, this does not check for a logged-in user id before sending.
     */
    private void unBan() {
        if (!checkNetworkOk()) {
            return;
        }

        WaitingProgressDialog.show(getContext(), "正在解除禁言中...", true, true);
        StreamerClientController.userUBan(new UBan.Parameter().pushData(Long.parseLong(mRoomId), newUserCardUserInfo.u), new GeneralCallback<UBan.Result>() {
            @Override
            public void onSuccess(UBan.Result result) {
                WaitingProgressDialog.close();
                // Flipping ib back lets the next click call ban again.
                if (newUserCardUserInfo.ib == 1) {
                    newUserCardUserInfo.ib = 0;
                } else {
                    newUserCardUserInfo.ib = 1;
                }
                ToastUtil.showToast(getContext(), "解禁操作成功");
                mJinyanBtn.setText("禁言");

            }

            @Override
            public void onFailure(String error, String code) {
                WaitingProgressDialog.close();
                ToastUtil.showToast(getContext(), error);
            }
        });

    }


    /**
     * Shows an error and returns false when offline, so ban and unBan stop before opening their
     * progress dialog.
     */
    private boolean checkNetworkOk() {

        boolean networkConnected = NetWorkUtil.isNetworkConnected(getContext());

        if (!networkConnected) {
            ErrorContants.showerror(getContext(), "网络连接失败，请稍后重试");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Values of zero or less become "0", and values below 10000 are printed unchanged. Larger
     * values are divided by 10000 and rounded half-up to one decimal with a W suffix. For example,
     * 12500 gives 1.25, which becomes "1.3W", and 10000 gives "1.0W".
     */
    private String transformUnit(long fansNum) {
        String settingValue = "";
        if (fansNum <= 0) {
            settingValue = "0";
        } else if (fansNum < 10000) {
            settingValue = StringUtils.valueOf(fansNum);
        } else {
            double num = ((double) fansNum / (double) 10000);
            BigDecimal b = new BigDecimal(num);
            double num2 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            settingValue = String.valueOf(num2) + "W";
        }
        return settingValue;
    }
}
