/*
 * Shows another user's card as a dimmed overlay activity that hosts a single
 * OnlineClassUserCardEduFragment. Each launchFromRoomIn overload packs its arguments into Intent
 * extras. onCreate copies those extras into a Bundle under the same keys and adds the fragment
 * into lf_user_card_id_content_layout. The fragment slides in from the right in landscape and from
 * the bottom in portrait. When KEY_FROM_ENTER is 1, the root background fades to translucent black
 * after a delay; otherwise it stays transparent. finish clears that background and any pending
 * fade before closing with no window transition.
 */
package com.youku.youkulive.room.actor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.youku.laifeng.baselib.commonwidget.base.activity.BaseFragmentActivity;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;
import com.youku.youkulive.room.util.ViewUtils;

public class NewUserCradEduActivity extends BaseFragmentActivity {

    public static String SPM_URL = "";
    public static final String KEY_ROOM_ID = "room_id";//房间id
    public static final String KEY_USERINFO = "userinfo";//NewUserCardUserInfo
    public static final String KEY_ROOM_ANCHOR_ID = "room_anchor_id";
    public static final String KEY_ROOM_TYPE = "room_type";
    public static final String KEY_TARGET_USER_ID = "target_user_id";
    public static final String KEY_TARGET_YTID = "target_ytid";
    public static final String KEY_FROM_ENTER = "from_enter";
    public static final String KEY_REPORT_CONTENT = "report_content";
    public static final String KEY_ROOM_IN = "isRoomIN";//是否在直播间内
    public static final String KEY_REPLAY_FLAG = "replay";//是否是直播回放
    public static final String KEY_SCREEN_ID = "screenId";
    public static final String KEY_FROMWHERE = "fromwhere";
    private int bizType;

    /**
     * The fragment uses these values to pick its data source: 1 fetches the anchor card over HTTP,
     * 3 uses the NewUserCardUserInfo passed in the extras, and 2 loads nothing.
     */
    public static final int KEY_FROMWHERE_ACTOR = 1;//主播
    public static final int KEY_FROMWHERE_CHATLIST = 2;//聊天列表
    public static final int KEY_FROMWHERE_USERLIST = 3;//用户列表

    private long roomId;
    private LinearLayout mRootLayout;
    /**
     * Posted from onCreate, this fades the root background's alpha linearly from 0 to 85 of 255
     * over 200 ms. That ends at about one third opaque black. The null check covers animation
     * frames that arrive when the layout has not been set.
     */
    private Runnable mRunnableAlpha = new Runnable() {
        @Override
        public void run() {
            ValueAnimator va = ValueAnimator.ofInt(0, 85);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    if(mRootLayout != null){
                        mRootLayout.setBackgroundColor(Color.argb(value, 0, 0, 0));
                    }
                }
            });
            va.setInterpolator(new LinearInterpolator());
            va.setDuration(200);
            va.start();
        }
    };
    /**
     * Read from the intent in onCreate, with 0 when the extra is absent, which matches the
     * launcher skipping a zero screenId.
     */
    private long screenId;


    /**
     * Passes every room and user id as separate extras. KEY_ROOM_IN is always true, and screenId
     * is only added when nonzero, so a zero screenId reaches the receiver as its default 0.
     */
    public static void launchFromRoomIn(Context context, long roomId, long roomActorId, long roomType, long targetUserId, long ytid, String reportContent, long screenId, int fromwhere) {
        Intent intent = new Intent(context, NewUserCradEduActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_ANCHOR_ID, roomActorId);
        intent.putExtra(KEY_ROOM_TYPE, roomType);
        intent.putExtra(KEY_TARGET_USER_ID, targetUserId);
        intent.putExtra(KEY_REPORT_CONTENT, reportContent);
        intent.putExtra(KEY_TARGET_YTID, ytid);
        intent.putExtra(KEY_ROOM_IN,true);
        intent.putExtra(KEY_FROMWHERE, fromwhere);
        if(screenId != 0){
            intent.putExtra(KEY_SCREEN_ID, screenId);
        }
        context.startActivity(intent);
    }

    //跳转用户卡片时直接传递UserInfo对象
    public static void launchFromRoomIn(Context context, int fromwhere, NewUserCardUserInfo userCardUserInfo) {
        Intent intent = new Intent(context, NewUserCradEduActivity.class);
        intent.putExtra(KEY_ROOM_IN,true);
        intent.putExtra(KEY_FROMWHERE, fromwhere);
        // onCreate reads this back with getSerializableExtra and forwards it to the fragment under
        // the same key.
        intent.putExtra(KEY_USERINFO, userCardUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("onlineclass", "onlineclass bizTypeZ:" + bizType);
        // requestWindowFeature must run before setContentView, so the landscape title and
        // fullscreen setup comes first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.lf_user_card_online_class);
        LFStatusBarUtil.setTranslucentStatus(this);

        mRootLayout = (LinearLayout) findViewById(R.id.id_root_layout);

        roomId = getIntent().getLongExtra(KEY_ROOM_ID, 0);
        screenId = getIntent().getLongExtra(KEY_SCREEN_ID, 0);

        //arguments传进fragment
        Bundle bundle = new Bundle() ;
        bundle.putLong(KEY_ROOM_ID,getIntent().getLongExtra(KEY_ROOM_ID, 0)) ;
        bundle.putLong(KEY_ROOM_ANCHOR_ID,getIntent().getLongExtra(KEY_ROOM_ANCHOR_ID, 0)) ;
        // The room type travels as a long extra but is narrowed to int here. The fragment reads it
        // with getInt, which would not find a long entry and would return its default.
        bundle.putInt(KEY_ROOM_TYPE,(int) getIntent().getLongExtra(KEY_ROOM_TYPE,0)) ;
        bundle.putLong(KEY_TARGET_USER_ID,getIntent().getLongExtra(KEY_TARGET_USER_ID, 0)) ;
        bundle.putString(KEY_REPORT_CONTENT,getIntent().getStringExtra(KEY_REPORT_CONTENT)) ;
        bundle.putBoolean(KEY_ROOM_IN,getIntent().getBooleanExtra(KEY_ROOM_IN,false)) ;
        bundle.putBoolean(KEY_REPLAY_FLAG,getIntent().getBooleanExtra(KEY_REPLAY_FLAG,false)) ;
        bundle.putLong(KEY_SCREEN_ID,getIntent().getLongExtra(KEY_SCREEN_ID, 0)) ;
        // A missing KEY_FROMWHERE defaults to KEY_FROMWHERE_ACTOR (1), which makes the fragment
        // fetch the anchor card.
        bundle.putInt(KEY_FROMWHERE,getIntent().getIntExtra(KEY_FROMWHERE, KEY_FROMWHERE_ACTOR)) ;
        bundle.putLong(KEY_TARGET_YTID,getIntent().getLongExtra(KEY_TARGET_YTID, 0)) ;
        bundle.putSerializable(KEY_USERINFO, getIntent().getSerializableExtra(KEY_USERINFO)) ;

        OnlineClassUserCardEduFragment userCardFragment = OnlineClassUserCardEduFragment.newInstance(bundle);
        // Orientation picks the enter and exit animations: lf_right_enter and lf_right_exit in
        // landscape, lf_bottom_enter and lf_bottom_exit in portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewUtils.setFullScreen(this);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.lf_right_enter, R.anim.lf_right_exit)
                    .add(R.id.lf_user_card_id_content_layout, userCardFragment)
                    .commit();
        }else{
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.lf_bottom_enter, R.anim.lf_bottom_exit)
                    .add(R.id.lf_user_card_id_content_layout, userCardFragment)
                    .commit();
        }

        // Neither launcher shown sets KEY_FROM_ENTER, so their starts take the transparent branch.
        // A value of 1 starts the fade 500 ms after creation.
        if (getIntent().getIntExtra(KEY_FROM_ENTER, 0) == 1){
            mRootLayout.postDelayed(mRunnableAlpha,500);
        } else {
            mRootLayout.setBackgroundResource(R.color.lf_color_transparent);
        }
    }


    /**
     * Goes through finish, so the background reset and callback removal below also run on this
     * path.
     */
    public void onClickClose(View view) {
        finish();
    }

    @Override
    public void finish() {
        // mRunnableAlpha is assigned at construction and never set to null, so this branch runs on
        // every finish. Removing the callback stops a fade that has not started yet from dimming
        // the screen while the activity closes.
        if (mRunnableAlpha != null) {
            mRootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mRootLayout.removeCallbacks(mRunnableAlpha);
        }
        super.finish();
        // overridePendingTransition(0, 0) right after finish suppresses the default window exit
        // animation.
        overridePendingTransition(0,0);
    }

}
