/*
 * Shows the streamer's end-of-broadcast screen. When the activity is created, it fills in the
 * nickname, a circular avatar and a blurred copy of the avatar as the background, then requests
 * broadcast statistics for the controller's live id and screen id. A successful response decides
 * whether the replay-save checkbox appears, and its stat list goes to the grid adapter. The back
 * button may fire a record-save request and then switches the host to the "tag_pre" fragment; the
 * preview area opens a dialog whose chosen data is kept and passed into the next dialog. The host
 * activity must be ActorRoomActivity, which supplies the controller.
 */
package com.youku.youkulive.room.actor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetStatistics;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.PreviewCreate;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.RecordSave;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.dialog.PreviewDialog;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;

import java.util.List;

/**
 * 主播点击 下播按钮 后先出效果页面，显示一些直播的数据信息，
 * 然后点击返回按钮，跳转到主播直播前页面
 */
public class PostActorInfoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "PostActorInfoFragment";
    private GridView mGridView;
    private Button mBackBtn;
    private RelativeLayout mRootView;
    private TextView mNickNameTv;
    private ImageView mActorIconIv,mBgIv;
    private GridViewAdapter mAdapter;
    private ActorRoomController mActorRoomController;
    private ActorRoomActivity mActorRoomActivity;
    private LinearLayout mPreviewLayout;
    private TextView mPreviewTimeTv;
    private CheckBox mSaveCheckBox;
    private TextView mSaveMsg;
    /**
     * Holds the last preview picked in the dialog; it is null until one is picked and is passed
     * into every new PreviewDialog.
     */
    private PreviewCreate.PreviewData mPreviewData = null;

    public static PostActorInfoFragment newInstance() {
        return new PostActorInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, and every later step depends on
        // this reference.
        mActorRoomActivity = (ActorRoomActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached here; the layout's root
        // must be a RelativeLayout or the cast fails.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.yklive_fragment_post_actor_info, null);
        mBackBtn = (Button) mRootView.findViewById(R.id.backBtn);
        mGridView = (GridView) mRootView.findViewById(R.id.gv);
        mNickNameTv = (TextView) mRootView.findViewById(R.id.nameTv);
        mActorIconIv = (ImageView) mRootView.findViewById(R.id.iconIv);
        mBgIv = (ImageView)mRootView.findViewById(R.id.bgIv);
        mPreviewLayout = (LinearLayout)mRootView.findViewById(R.id.layout_preview);
        mPreviewTimeTv = (TextView)mRootView.findViewById(R.id.tv_preview_time);
        mSaveCheckBox = (CheckBox)mRootView.findViewById(R.id.live_save_checkbox);
        Drawable drawable = getResources().getDrawable(R.drawable.yk_live_save_selector);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to a 16dp
        // square first, converted to pixels for the screen density.
        drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(),16), DensityUtil.dip2px(getActivity(),16));
        mSaveCheckBox.setCompoundDrawables(drawable,null, null, null);
        mSaveMsg = (TextView)mRootView.findViewById(R.id.live_save_msg);
        mBackBtn.setOnClickListener(this);
        mPreviewLayout.setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveTagManager.getInstance().setLiveTag(getTag());
        // The controller is fetched here, after onAttach has stored the activity, and
        // requestGetStatistics null-checks it.
        mActorRoomActivity.hideActorInfoView();
        mActorRoomController = mActorRoomActivity.getActorRoomController();
        String nick = YKLiveService.getService(UserCenterService.class).getNickName();
        String icon = YKLiveService.getService(UserCenterService.class).getYkIcon();
        mNickNameTv.setText(TextUtils.isEmpty(nick) ? "" : nick);
        AILPImageLoader.getInstance().showCircle(getContext(),icon,mActorIconIv, R.drawable.yklive_usericon_def);
        // Phenix loads the same avatar URL again and applies a blur of radius 25 before drawing it
        // into the background image.
        Phenix.instance().load(icon).bitmapProcessors(new BlurBitmapProcessor(getContext(), 25)).into(mBgIv);
        mAdapter = new GridViewAdapter(getContext());
        mGridView.setAdapter(mAdapter);
        // The request runs after the adapter is set, so the success callback always has an adapter
        // to fill.
        requestGetStatistics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts page tracking with a page name and id; onStop ends it with the same two values,
        // so the pair brackets the visible period.
        YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, "page_jieshu", "a2hd3.12642760");
    }

    @Override
    public void onStop() {
        super.onStop();
        YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, "page_jieshu", "a2hd3.12642760");
    }

    private void exceptionStatus() {
        if (mActorRoomController.getBizInfo().liveStatus == 2) {
            YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
            config.okText = "直播出现异常";
            config.content = "直播出现异常，已中断。";
            config.isShowCancelBtn = false;
            config.okText = "知道了";
            DialogUtil.createDialog(mActorRoomActivity, config).show();

        }
    }

    private void requestGetStatistics() {
        // Without a controller, biz info or live id, nothing is requested, so the grid stays empty
        // (getCount returns 0) and the save views keep their layout defaults.
        if ( mActorRoomController == null || mActorRoomController.getBizInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(mActorRoomController.getLiveId())) {
            return;
        }
        GetStatistics.Parameter pt = new GetStatistics.Parameter();
        // The live id is kept as a string and parsed to a long here; pushData returns the
        // parameter object that is then sent.
        pt = pt.pushData(Long.parseLong(mActorRoomController.getLiveId()), mActorRoomController.getScreenId());
        StreamerController.requestGetStatistics(pt, new GeneralCallback<GetStatistics.Result>() {
            @Override
            public void onSuccess(GetStatistics.Result result) {
                // Success means status 200 inside result.data; any other status shows the server's
                // message as a toast and leaves the grid empty.
                if (result.data.status != 200) {
                    ToastUtil.showToast(mActorRoomActivity, result.data.msg);
                } else {
                    handleLiveSave(result);
                    List<GetStatistics.Result.StatInfo> statInfos = result.data.data.statInfos;
                    // The adapter keeps this list reference, and notifyDataSetChanged makes the
                    // grid query getCount and getView again.
                    mAdapter.setDatas(statInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error, String code) {
                ToastUtil.showToast(mActorRoomActivity, error);
            }
        });
    }

    /**
     * 保存回放按钮，用于控制主播是否保存本次回放
     * allowRecordCode 不为 200 时隐藏保存回放按钮
     * allowRecordMessage 隐藏保存回放按钮时显示的提示
     */
    private void handleLiveSave(GetStatistics.Result result) {
        // Any missing level of the response leaves the checkbox and message as they were.
        if (result == null || result.data == null || result.data.data == null) {
            return;
        }
        // Any code other than 200 (for example 403) hides the checkbox. The message is replaced
        // only when allowRecordMessage is non-empty; otherwise the label keeps its earlier text.
        if (result.data.data.allowRecordCode != 200) {
            mSaveCheckBox.setVisibility(View.GONE);
            String msg = result.data.data.allowRecordMessage;
            if(!TextUtils.isEmpty(msg)) {
                mSaveMsg.setText(msg);
                mSaveMsg.setTextColor(Color.parseColor("#8F8F8F"));
            }
        } else {
            // Html.fromHtml turns the two font tags into colored spans, so one TextView shows a
            // two-color label.
            String strMsg = "<font color=\"#24A5FF\">保存回放</font> <font color=\"#8F8F8F\">保存的直播会上传到优酷个人主页</font>";
            mSaveMsg.setText(Html.fromHtml(strMsg));
            mSaveCheckBox.setVisibility(View.VISIBLE);
            // The listener only changes the back button's text; the save request itself is sent by
            // goPreShowPage, which reads isChecked() when the button is clicked.
            mSaveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mBackBtn.setText("保存回放并返回首页");
                    } else {
                        mBackBtn.setText("返回首页");
                    }
                }
            });
        }
    }

    private void selectPreviewMode() {
        PreviewDialog previewDialog = new PreviewDialog(getActivity(), mActorRoomController.getLiveId(), mPreviewData);
        previewDialog.setOnDialogClickListener(new PreviewDialog.OnDialogClickListener() {
            @Override
            public void onCallback(PreviewCreate.PreviewData data) {
                // A null result from the dialog keeps the earlier preview data and label
                // unchanged.
                if (data != null) {
                    mPreviewData = data;
                    mPreviewTimeTv.setText("直播预告：" + mPreviewData.startTimeStr);
                }
            }
        });
        previewDialog.show();
        YKLiveService.getService(UTService.class).jieshu_noticesetting();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and each branch returns after it is handled.
        if(v.getId() == mBackBtn.getId()) {
            //埋点，点击返回首页按钮
            YKLiveService.getService(UTService.class).jieshu_backhomepage();
            goPreShowPage();
            return;
        }
        if (v.getId() == mPreviewLayout.getId()) {
            //点击直播预告
            YKLiveService.getService(UTService.class).jieshu_notice();
            selectPreviewMode();
            return;
        }
    }

    public void goPreShowPage() {
        // The save request is sent only when the box is checked. It is asynchronous, and the
        // fragment switch below does not wait for it, so its toasts can appear after the page has
        // changed.
        if (mSaveCheckBox.isChecked()) {
            RecordSave.Parameter pt = new RecordSave.Parameter();
            pt = pt.pushData(Long.parseLong(mActorRoomController.getLiveId()), mActorRoomController.getScreenId());
            StreamerController.requestRecordSave(pt, new GeneralCallback<RecordSave.Result>() {
                @Override
                public void onSuccess(RecordSave.Result result) {
                    // A null response is ignored, and status 200 shows nothing; only a non-200
                    // status with a non-empty message produces a toast.
                    if (result == null || result.data == null) {
                        return;
                    }
                    if (result.data.status != 200) {
                        String msg = result.data.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(mActorRoomActivity, msg);
                        }
                    }
                }
                @Override
                public void onFailure(String error, String code) {
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.showToast(mActorRoomActivity, error);
                    }
                }
            });
        }
        // Reached on every path, whether or not a save was requested.
        mActorRoomActivity.showFragment("tag_pre");
    }
    /**
     * Keeps the list passed to setDatas as is; until then it reports zero items.
     */
    private static class GridViewAdapter extends BaseAdapter {
        private List<GetStatistics.Result.StatInfo> mDatasArray;
        private Context mContext;

        GridViewAdapter(Context context) {
            this.mContext = context;
        }

        private void setDatas(List<GetStatistics.Result.StatInfo> datas) {
            this.mDatasArray = datas;
        }

        @Override
        public int getCount() {
            return mDatasArray == null ? 0 : mDatasArray.size();
        }

        @Override
        public Object getItem(int position) {
            // When the position is out of range, the exception is caught and null is returned, so
            // getView leaves that cell's views unfilled.
            GetStatistics.Result.StatInfo item = null;
            if (mDatasArray != null) {
                try {
                    item = mDatasArray.get(position);
                } catch (Exception ex) {
                }
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call instead of using convertView, so each cell
            // starts from the layout defaults.
            View view = View.inflate(mContext, R.layout.yklive_post_actor_info_item, null);
            ImageView iconIv = (ImageView) view.findViewById(R.id.iconIv);
            TextView descTv = (TextView) view.findViewById(R.id.descTv);
            TextView statTv = (TextView) view.findViewById(R.id.statTv);
            try {
                AssetManager mgr = mContext.getAssets();
                // The typeface is loaded from assets for each cell; if loading fails, the
                // exception is swallowed and the stat text keeps its default typeface.
                Typeface tf = Typeface.createFromAsset(mgr, "dinbold.ttf");
                statTv.setTypeface(tf);
            } catch (Exception ex) {
            }

            GetStatistics.Result.StatInfo info = null;
            Object obj = getItem(position);
            // instanceof is already false for null, so a missing item leaves info null and skips
            // the binding below.
            if (obj != null && obj instanceof GetStatistics.Result.StatInfo) {
                info = (GetStatistics.Result.StatInfo) obj;
            }
            if (info != null) {
                descTv.setText(info.name);
                statTv.setText(info.stat);
                // The icon loads through the shared image loader; name and stat are set directly
                // as text.
                AILPImageLoader.getInstance().showDefault(mContext, info.icon, iconIv);
            }

            return view;
        }
    }

}
