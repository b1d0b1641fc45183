/*
 * Runs the teenager-mode password screen in four modes picked by the startType extra: setting a
 * new password, turning the mode off, and two anti-addiction lock screens that ignore Back.
 * Callbacks from PswInputView start one of three mtop requests carrying the user ID and the typed
 * password. The shared listener toasts errors directly and hands the success or failure of a
 * completed call to a WeakHandler, which calls dataReceived. dataReceived then writes teenager
 * flags in SharedPreferences and opens, notifies or closes according to the mode. For the lock
 * modes, onCreate sets the psw_need_show flag and finish clears it.
 */
package com.youku.laifeng.baselib.teenager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.teenager.widget.PswInputView;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dsl.toast.RoundToast;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 1/正常设置密码流程
 * 2/关闭需要输入密码
 */
public class TeenagerPswActivity extends AppCompatActivity implements View.OnClickListener,PswInputView.InputListener{
    private static final String TAG = "TeenagerPswActivity";

    /**
     * Values for the startType extra. launch writes them and initState reads them, defaulting to
     * TYPE_NORMAL when the extra is absent.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_EXIT = 1;
    public final static int TYPE_PROHIBIT = 2;
    public final static int TYPE_AT_PROHIBIT = 3;

    /**
     * mtop API names: setModel saves a new password, checkModel is sent from onBackTeenager, and
     * existModel is sent from onExitTeenager.
     */
    private final String setModel = "mtop.youku.laifeng.younger.setModel";
    private final String checkModel = "mtop.youku.laifeng.younger.checkModel";
    private final String existModel = "mtop.youku.laifeng.younger.existModel";

    private PswInputView mInputView;
    private PswInputView mConfirmView;
    private RelativeLayout mTitleBar;
    private ImageView mBack;
    private TextView mForgetPsw;
    private ImageView mAntiBg;
    /**
     * Read once in onCreate; every later branch, including back handling and finish, depends on
     * it.
     */
    private int mStartType;
    /**
     * Password from the first entry, compared with the confirmation in onSecondInput.
     */
    private String mFirstPsw;

    /**
     * arg1 codes that the handler turns into the success flag for dataReceived; only RESULT_OK
     * counts as success.
     */
    private static final int MSG_UPDATE_UI = 6;
    private static final int RESULT_OK = 200;
    private static final int RESULT_FAIL = -200;

    /**
     * Filled by launch with the application context, which outlives the calling activity.
     */
    private static Context sContext;


    /**
     * Created along with the activity, so it posts to the thread that builds the activity. Results
     * from the mtop callbacks pass through here before any view is touched. The message's what
     * value is not checked.
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isSuccess = (msg.arg1 == RESULT_OK);
            String result = (String) msg.obj;
            dataReceived(isSuccess, result);
            return false;
        }
    });

    /**
     * TYPE_NORMAL 正常设置密码
     * TYPE_EXIT 关闭需要要输入密码
     * TYPE_PROHIBIT、TYPE_AT_PROHIBIT 防沉迷提示，需输入密码，不可返回
     */
    public static void launch(Context context, int type) {
        sContext = context.getApplicationContext();
        Intent intent = new Intent(context, TeenagerPswActivity.class);
        intent.putExtra("startType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenager_psw);
        initState();
        initView();
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // The lock modes reset the stored watch time to 0, mark the password screen as showing and
        // record which lock mode is active; finish clears psw_need_show again.
        if (mStartType == TYPE_PROHIBIT || mStartType == TYPE_AT_PROHIBIT){
            sharedPreferencesUtil.putInt("teenager", "watch_time", 0);
            sharedPreferencesUtil.putBoolean("teenager", "psw_need_show", true);
            sharedPreferencesUtil.putInt("teenager", "start_type",mStartType);
        }

    }

    private void initView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.titleBar);
        mBack = (ImageView) findViewById(R.id.lf_iv_back);
        mForgetPsw = (TextView) findViewById(R.id.lf_teenager_psw_forget);
        mInputView = (PswInputView) findViewById(R.id.pswInput);
        mConfirmView = (PswInputView) findViewById(R.id.pswConfirm);
        mAntiBg = (ImageView) findViewById(R.id.iv_anti);

        initInputView();
        initForgetPsw();
        mBack.setOnClickListener(this);
        mInputView.setOnInputListener(this);
        mConfirmView.setOnInputListener(this);
    }

    private void initState() {
        Intent intent = getIntent();
        mStartType = intent.getIntExtra("startType",TYPE_NORMAL);
    }

    /**
     * Fills the first input view's title and description and sets the screen chrome for the mode.
     * Normal and exit modes show the title bar on a white status bar. The two lock modes hide it,
     * show the anti-addiction image on a black status bar, and differ only in their description. A
     * mode outside these four leaves the title and description empty.
     */
    private void initInputView() {
        String title = "";
        String desc = "";
        switch (mStartType) {
            case TYPE_NORMAL:
                title = getResources().getString(R.string.input_psw);
                desc = getResources().getString(R.string.input_psw_desc);
                mTitleBar.setVisibility(View.VISIBLE);
                mForgetPsw.setVisibility(View.GONE);
                mAntiBg.setVisibility(View.GONE);
                //设置白色状态栏
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            case TYPE_EXIT:
                title = getResources().getString(R.string.close_teenager);
                desc = getResources().getString(R.string.input_psw_please);
                mTitleBar.setVisibility(View.VISIBLE);
                mForgetPsw.setVisibility(View.VISIBLE);
                mAntiBg.setVisibility(View.GONE);
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            case TYPE_PROHIBIT:
                title= getResources().getString(R.string.anti_addiction_tips);
                desc = getResources().getString(R.string.anti_addiction_tips_desc);
                mTitleBar.setVisibility(View.GONE);
                mForgetPsw.setVisibility(View.VISIBLE);
                mAntiBg.setVisibility(View.VISIBLE);
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_black), 0);
                break;
            case TYPE_AT_PROHIBIT:
                title= getResources().getString(R.string.anti_addiction_tips);
                desc = getResources().getString(R.string.forty_minute_tips);
                mTitleBar.setVisibility(View.GONE);
                mForgetPsw.setVisibility(View.VISIBLE);
                mAntiBg.setVisibility(View.VISIBLE);
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_black), 0);
                break;
        }
        mInputView.setTitleAndDesc(title, desc);
        // The confirmation view has the same text in every mode; onFirstInput is what makes it
        // visible.
        mConfirmView.setTitleAndDesc(getResources().getString(R.string.confirm_psw),
                getResources().getString(R.string.confirm_psw_desc));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts focus on the first input box each time the screen returns to the foreground.
        mInputView.requestFirstFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lf_iv_back) {
            finish();
        }
    }

    private void initForgetPsw() {
        setLinkText(mForgetPsw);
    }

    private void setLinkText(TextView textView) {
        // Maps an ACTION_UP touch to a character offset and fires the ClickableSpan found there.
        // Example: a touch at x 50 in a view with left total padding 10 and scroll 0 gives x 40,
        // which the layout then turns into a line and an offset.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // Acts only when the view currently holds a SpannableString; other text types are
                // ignored, but the touch is still consumed.
                if (text instanceof SpannableString) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // A zero-width range at the offset finds the spans covering that
                        // character, and only the first one is clicked.
                        ClickableSpan[] link = ((SpannableString) text).getSpans(off, off, ClickableSpan.class);
                        if (link.length != 0) {
                            link[0].onClick(widget);
                        }
                    }
                }
                // Returning true consumes every touch, so the view's own touch handling does not
                // run.
                return true;
            }
        });

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("忘记了？");
        ssb.append(makeLinkText("找回密码"));

        // A highlight colour of 0 is transparent, so pressing the link leaves no highlight.
        textView.setHighlightColor(0);
        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /* 生成点击后跳转到找回密码页的链接文本 */
    private CharSequence makeLinkText(String name) {
        SpannableString spannableString = new SpannableString(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#24A5FF"));
                ds.setUnderlineText(false); //去掉下划线
                ds.setFakeBoldText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(TeenagerPswActivity.this, TeenagerForgetActivity.class);
                startActivity(intent);
            }
        };
        // The span covers the whole link word, so tapping any character of it opens
        // TeenagerForgetActivity.
        spannableString.setSpan(clickableSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing in the two lock modes; other modes close as usual.
        if (mStartType != TYPE_PROHIBIT && mStartType != TYPE_AT_PROHIBIT) {
            super.onBackPressed();
        }
    }

    @Override
    public void onFirstInput(String mFirstPsw) {
        // Hides the first input with a slide-out animation, shows the confirmation view sliding
        // in, and moves focus to it.
        this.mFirstPsw = mFirstPsw;
        Animation mOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_of_left);
        Animation mInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        mInputView.setVisibility(View.GONE);
        mConfirmView.setVisibility(View.VISIBLE);
        mInputView.startAnimation(mOutAnimation);
        mConfirmView.startAnimation(mInAnimation);
        mConfirmView.requestFirstFocus();
    }

    @Override
    public void onSecondInput(String second) {
        // On a match, the password sent is read back from the confirmation view. On a mismatch, a
        // toast is shown and no request is made.
        if (second.equals(mFirstPsw)) {
            HashMap<String, String> parmas = new HashMap<>();
            parmas.put("userId", UserInfo.getInstance().getUserID());
            parmas.put("password", mConfirmView.getPsw());
            LFMtopHttpHelper.getInstance().doRequest(setModel, parmas, true, mtoplistener);
        } else {
            RoundToast.showCenterTips(this, getResources().getString(R.string.lf_confirm_psw_error), UIUtil.dip2px(-18));
        }
    }

    @Override
    public void onExitTeenager(String psw) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfo.getInstance().getUserID());
        // The password is read from the first input view rather than from the psw argument.
        params.put("password", mInputView.getPsw());
        LFMtopHttpHelper.getInstance().doRequest(existModel, params, true, mtoplistener);
    }

    @Override
    public void onBackTeenager(String psw) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInfo.getInstance().getUserID());
        parmas.put("password", mInputView.getPsw());
        // Built the same way as the exit request, but calls checkModel.
        LFMtopHttpHelper.getInstance().doRequest(checkModel, parmas, true, mtoplistener);
    }

    /**
     * Shared by all three requests. It cannot tell which call a response belongs to, so
     * dataReceived branches on mStartType instead.
     */
    LFMtopRequestListner mtoplistener = new LFMtopRequestListner() {
        @Override
        public void onSystemError(int pI, MtopResponse pMtopResponse, Object pO) {
            MyLog.e(TAG, "onSystemError="+pI);
            // System errors are toasted straight away with the response message and never reach
            // dataReceived.
            RoundToast.showCenterTips(TeenagerPswActivity.this, pMtopResponse.getRetMsg(), UIUtil.dip2px(-18));
        }

        @Override
        public void onSuccess(int pI, MtopResponse pMtopResponse, BaseOutDo pBaseOutDo, Object pO) {
            String retCode = pMtopResponse.getRetCode();
            // Only a SUCCESS return code becomes RESULT_OK; any other code is passed on as a
            // failure carrying the server message.
            if("SUCCESS".equals(retCode)){
                sendMassage(RESULT_OK,pMtopResponse.getRetMsg());
            } else {
                sendMassage(RESULT_FAIL,pMtopResponse.getRetMsg());
            }
        }

        @Override
        public void onError(int pI, MtopResponse pMtopResponse, Object pO) {
            String retCode = pMtopResponse.getRetCode();
            // Every error code, FAIL_BIZ_FAILED or otherwise, is shown to the user with its message.
            MyLog.e(TAG, "onError=" + retCode);
            RoundToast.showCenterTips(TeenagerPswActivity.this, pMtopResponse.getRetMsg(), UIUtil.dip2px(-18));

        }
    };

    @Override
    public void finish() {
        // The flags are written after super.finish, so they change every time finish is called.
        // Both lock modes clear psw_need_show, but only TYPE_PROHIBIT also clears
        // needShowAntiAddiction.
        super.finish();
        if (mStartType == TYPE_PROHIBIT || mStartType == TYPE_AT_PROHIBIT){
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
            sharedPreferencesUtil.putBoolean("teenager", "psw_need_show", false);
        }
        if (mStartType == TYPE_PROHIBIT) {
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
            sharedPreferencesUtil.putBoolean("teenager", "needShowAntiAddiction",false);
        }
    }

    private void sendMassage(int result, String retMsg) {
        // Takes a pooled Message; arg1 carries the result code and obj carries the server message.
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_UI;
        msg.arg1 = result;
        msg.obj = retMsg;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * On success, normal mode stores isTeenager true, opens TeenagerVideoActivity and closes. Exit
     * mode stores isTeenager false and backFromTeenager true, posts an AppInnerProtocolEvent to
     * the default EventBus, and does not close itself. The lock modes just call finish. A failure
     * shows the server message as a header toast.
     */
    public void dataReceived(boolean success, String result) {
        if (success == true) {
            if (mStartType == TYPE_NORMAL) {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                sharedPreferencesUtil.putBoolean("teenager", "isTeenager", true);
                RoundToast.showCenterTips(this, getResources().getString(R.string.teenager_is_opened), UIUtil.dip2px(-18));
                Intent intent = new Intent(this, TeenagerVideoActivity.class);
                startActivity(intent);
                finish();
            } else if (mStartType == TYPE_EXIT) {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                sharedPreferencesUtil.putBoolean("teenager", "isTeenager", false);
                sharedPreferencesUtil.putBoolean("teenager", "backFromTeenager", true);
                EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(this, "lf://homev3"));
                RoundToast.showCenterTips(this, getResources().getString(R.string.teenager_is_closed), UIUtil.dip2px(-18));
            } else {
                finish();
            }
        } else {
            ToastUtil.showHeaderToast(UIUtil.getContext(), result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops result messages still queued, so dataReceived does not run for a destroyed
        // activity.
        mWeakHandler.removeCallbacksAndMessages(null);
    }
}
