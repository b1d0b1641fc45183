/*
 * Shows the broadcaster's own header: avatar and nickname from the user center service, a fan
 * count, a verified or unverified medal, and an elapsed-live-time clock with a blinking red dot.
 * The clock works in three steps. showStartTime stores the start and shows 00:00:00, startCounting
 * posts a Runnable that redraws the elapsed time every second, and hideStartTime hides the clock
 * and cancels that Runnable. A tap on the auth icon opens an ID-auth dialog. Other taps on the
 * root open the user center, unless isLiveing is set; then a toast is shown instead.
 */
package com.youku.youkulive.room.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.util.TimeUtils;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.dialog.YKIDAuthDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;

public class ActorInfoView extends FrameLayout implements View.OnClickListener {

    private Context   mContext;
    private ImageView mActorIconIv;
    private TextView mMedalTv;

    private View  mReddotView;
    private boolean mReddotStatus;
    private View    mStartTimeLayout;
    private ImageView mYkIdAuthIv;

    private FrameLayout mRootView;

    public ActorInfoView(Context context) {
        super(context);
        init(context);
    }

    public ActorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActorInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private TextView mFansTv;
    private ImageView mFansIcon;
    private TextView mNickNameTv;
    private View              mMedalBg;
    private ImageView         mMedalIv;
    private TextView          mStartTimeTv;
    /**
     * Set by the owner through setLiveing and never changed inside this view. It decides whether a
     * root tap navigates or shows the toast.
     */
    private boolean isLiveing = false;

    /**
     * Runs from every constructor. The nickname and icon are read once, here, and a null or empty
     * nickname is shown as empty text.
     */
    private void init(Context context) {
        inflate(context, R.layout.yklive_view_actor_info, this);
        mContext = context;
        mActorIconIv = (ImageView) findViewById(R.id.iv_actor_icon);
        mNickNameTv = (TextView) findViewById(R.id.tv_nickname);
        mFansTv = (TextView) findViewById(R.id.tv_hot);
        mFansIcon = (ImageView) findViewById(R.id.yk_fans_icon);
        mMedalIv = (ImageView) findViewById(R.id.iv_medal);
        mMedalTv = (TextView) findViewById(R.id.tv_medal);
        mMedalBg = findViewById(R.id.bg_medal);
        mStartTimeLayout = findViewById(R.id.view_time);
        mStartTimeTv = (TextView) findViewById(R.id.timeTv);
        mReddotView = findViewById(R.id.mReddotView);
        mYkIdAuthIv = (ImageView) findViewById(R.id.iv_ykid_auth);
        mRootView = (FrameLayout) findViewById(R.id.root);
        final String nickName = YKLiveService.getService(UserCenterService.class).getNickName();
        final String icon = YKLiveService.getService(UserCenterService.class).getYkIcon();
        mNickNameTv.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        AILPImageLoader.getInstance().showCircle(getContext(), icon, mActorIconIv,
                R.drawable.yklive_usericon_def);
        mRootView.setOnClickListener(this);
        mYkIdAuthIv.setOnClickListener(this);
    }

    /**
     * Always makes the medal visible and resets the fan-count layout, then chooses the medal
     * background, icon and label from auth.
     */
    public void setActorInfoData(final String liveId, final boolean auth, final int pugc,
                                 final boolean showPugc) {
        resetFans(liveId);

        mMedalBg.setVisibility(View.VISIBLE);
        if (auth) {
            mMedalBg.setBackgroundResource(R.drawable.yklive_bg_medal_1);
            mMedalIv.setImageResource(R.drawable.yklive_auth_1);
            mMedalTv.setText("已认证");
        } else {
            mMedalBg.setBackgroundResource(R.drawable.yklive_bg_medal_0);
            mMedalIv.setImageResource(R.drawable.yklive_auth_0);
            mMedalTv.setText("未认证");
        }

    }

    /**
     * Hides the fan icon and sets the count's left margin to 7dp; updateFans later sets that
     * margin back to 0.
     */
    public void resetFans(final String liveId) {
        mFansIcon.setVisibility(GONE);
        LinearLayout.LayoutParams fansParams = (LinearLayout.LayoutParams) mFansTv.getLayoutParams();
        fansParams.leftMargin = DensityUtil.dip2px(mContext,7);
        mFansTv.setLayoutParams(fansParams);
    }

    public void updateFans(final String fansNum) {
        // A null or empty count leaves the existing text and the 7dp margin from resetFans in
        // place.
        if(!TextUtils.isEmpty(fansNum)) {
            mFansTv.setText(fansNum);
            // The count sits in a LinearLayout, so its params are LinearLayout.LayoutParams as in resetFans.
            LinearLayout.LayoutParams fansParams  = (LinearLayout.LayoutParams) mFansTv.getLayoutParams();
            fansParams.leftMargin = DensityUtil.dip2px(mContext,0);
            mFansTv.setLayoutParams(fansParams);
        }
    }

    /**
     * Start of the broadcast in seconds. Every clock tick reads it and converts it to milliseconds
     * before calling TimeUtils.getDiffTime.
     */
    private long     mStartTimeSecs  = 0;

    public void showStartTime(final long startSecs) {
        // Store the start before calling startCounting, because the Runnable reads this field on
        // each tick instead of taking it as an argument.
        mStartTimeSecs = startSecs;
        mStartTimeTv.setText("00:00:00");
        mStartTimeLayout.setVisibility(View.VISIBLE);
        // Logs the start time, the current time and the difference between them under the LiveTime
        // tag.
        MyLog.d("LiveTime","startTime= " + TimeUtils.getTimeStr(startSecs * 1000) + ", startTimeSecs= " + (startSecs * 1000));
        MyLog.d("LiveTime","currentTime= " + TimeUtils.getTimeStr((System.currentTimeMillis())) + ", currentTimeMillis=" + System.currentTimeMillis());
        MyLog.d("LiveTime","diffTime= " + TimeUtils.getDiffTime((startSecs * 1000)));
    }

    // Refreshes the elapsed live time once per second.
    private Runnable mStartTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateStartTime(mStartTimeSecs);
            // Reposts itself after 1000 ms, so once started the loop keeps running until
            // hideStartTime removes the pending post.
            postDelayed(mStartTimeRunnable, 1000);
        }
    };

    public void startCounting() {
        // The first tick runs on a later pass of the view's message queue, not during this call.
        post(mStartTimeRunnable);
    }

    public void hideStartTime() {
        mStartTimeLayout.setVisibility(GONE);
        // Removing the callback ends the loop, because each tick schedules the next one only after
        // it has run.
        removeCallbacks(mStartTimeRunnable);
    }

    public void updateStartTime(final long startSecs) {
        mStartTimeTv.setText(TimeUtils.getDiffTime(startSecs * 1000));
        // Flips the dot's visibility on every tick, so with one tick per second the dot shows
        // every other second.
        mReddotView.setVisibility(mReddotStatus ? View.VISIBLE : View.INVISIBLE);
        mReddotStatus = !mReddotStatus;
    }

    public boolean isLiveing() {
        return isLiveing;
    }

    public void setLiveing(boolean liveing) {
        isLiveing = liveing;
    }

    @Override
    public void onClick(final View v) {
        // The auth icon is checked first. Any other registered click, which here can only be the
        // root view, takes the user-center path.
        if (v.getId() == R.id.iv_ykid_auth) {
            YKIDAuthDialog authDialog = new YKIDAuthDialog(mContext);
            authDialog.show();
        } else {
            if (isLiveing) {
                ToastUtil.showCenterToast(getContext(), "直播结束才能进入个人中心哦~");
            } else {
                YKLiveService.getService(UTService.class).wode_button();

                final Uri.Builder builder = new Uri.Builder();
                builder.scheme("yklive");
                builder.authority("usercenter");
                final Uri uri = builder.build();
                YKLiveService.getService(RouterService.class).go(mContext, uri);
            }
        }
    }
}
