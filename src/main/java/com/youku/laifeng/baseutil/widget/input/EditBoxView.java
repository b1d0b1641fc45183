/*
 * Inflates and runs a live-room chat input bar made of an edit box, an expression panel, a barrage
 * switch and a send button. It caps input at MAX_SIZE counted characters and routes a send to one
 * of three places, chosen by isUseHorn and the switch: a horn listener, a chat message or a gold
 * horn request. Send results come back as EventBus events that are matched to this view's
 * IMSendUpStreamRequest by sid. A result clears the box on success, or shows a VIP tip, an
 * anti-rubbish dialog or a toast. Bus registration follows window attach and detach, so events
 * reach the view only while it is attached. The soft input mode switches between resize and
 * nothing as the expression panel and the keyboard take turns.
 */
package com.youku.laifeng.baseutil.widget.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.expression.ExpressionDict;
import com.youku.laifeng.baselib.commonwidget.expression.ExpressionPanel;
import com.youku.laifeng.baselib.commonwidget.expression.RegularExpressionUtil;
import com.youku.laifeng.baselib.commonwidget.expression.listener.IExpressionSelectListener;
import com.youku.laifeng.baselib.commonwidget.ugc.dialog.AnitRubbishDialog;
import com.youku.laifeng.baselib.commonwidget.ugc.interfaces.IAntiRubbishListener;
import com.youku.laifeng.baselib.commonwidget.ugc.widget.EditTextPreIme;
import com.youku.laifeng.baselib.constant.RoomType;
import com.youku.laifeng.baselib.event.im.ImUpDownEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baselib.utils.KeyBoardUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.imareawidget.IEditBox;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own listener for checkbox, click, focus, text and editor-action callbacks, so all of
 * them are wired to this instance in initView.
 */
public class EditBoxView extends LinearLayout implements IAntiRubbishListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {

    private static final String TAG = EditBoxView.class.getSimpleName();

    /**
     * Result code from a chat send response that makes the view show the VIP tips popup instead of
     * a toast.
     */
    public static final int UN_VIP_OUT_OF_RATE = -26;

    private final Context mContext;

    /**
     * Read once in the constructor from the lf_isAchor styleable attribute, false when the
     * attribute is absent.
     */
    private final boolean isAchor;

    private OnSendClickListener mOnSendClickListener;

    /**
     * Time of the last accepted send click, used by the 1000 ms throttle in sendBtnClicked;
     * starting at 0 lets the first click through.
     */
    private long mLastTime = 0;

    private String mScreenId = "";

    private String mOutArgs = "";

    private int mRoomId;

    private RoomType mRoomType;

    private VipTipsPopupWindow mVipTipsPopupWindow;

    /**
     * Receives taps from the expression panel: the delete key removes text before the cursor, and
     * any other key inserts an image span for that expression at the cursor.
     */
    private IExpressionSelectListener mExpressionListener = new IExpressionSelectListener() {

        @Override
        public void onExpressionClick(String ResName, int ResId) {
            if (ResName.equals("lf_delete")) {
                Spanned s = mEditBox.getEditableText();
                int index = mEditBox.getSelectionStart();
                // Expressions occupy four characters in the box, so a cursor at 4 or more first
                // checks whether the four characters before it form one expression.
                if (index >= 4) {
                    // With the cursor at 6, characters 2 to 6 are tested; if they are an
                    // expression all four go, otherwise only character 5 is deleted.
                    if (RegularExpressionUtil.isExpression(s.subSequence(index - 4, index))) {
                        mEditBox.getText().delete(index - 4, index);
                    } else {
                        mEditBox.getText().delete(index - 1, index);
                    }
                } else if (index > 0) {
                    mEditBox.getText().delete(index - 1, index);
                }
                mEditBox.invalidate();
            } else {
                // The resource bitmap is scaled to an 18 dp square so the inserted expression
                // matches the text line.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), ResId);
                Bitmap bitmap = Bitmap.createScaledBitmap(bmp, Utils.DpToPx(18), Utils.DpToPx(18), true);
                ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
                SpannableString spannableString = new SpannableString(ResName);
                // The image span covers characters 0 to 4 of ResName, so the name must be at least
                // four characters long or setSpan throws.
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index = mEditBox.getSelectionStart();
                Editable edit = mEditBox.getText();
                // Inserting into the Editable fires afterTextChanged, so the length cap also
                // applies to expressions.
                edit.insert(index, spannableString);
            }

        }
    };

    private ExpressionPanel mExpressionContainer;
    private FrameLayout mExpressionLayout;
    private CheckBox mBarrageSwitch;
    private ImageView mBtnChatExpression;
    private EditTextPreIme mEditBox;
    private TextView mBtnSendBox;
    private TextView mHideEditText;
    private View mSpaceView;
    private boolean mBarrageSwitchEnable = true;

    private int mLine = 1;
    private CharSequence mTemp;
    /**
     * Tag values for the expression button: clearTag makes the next tap empty the box, and
     * expressionTag makes it toggle the panel.
     */
    private String clearTag = "clear";
    private String expressionTag = "expression";

    /**
     * Remaining capacity, recomputed on each text change as MAX_SIZE minus the rounded counted
     * length; a negative value means over the limit.
     */
    private int mSpace = 30;
    private StringBuffer mStrbuf;
    private static final int MAX_SIZE = 30;//最多输入30个汉字

    public EditBoxView(Context context) {
        this(context, null);
    }

    public EditBoxView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public EditBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Styled attributes are read with no default style or resource, and the TypedArray is
        // recycled right after the one boolean is read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.lf_EditBoxView, 0,
                                                      0);
        isAchor = t.getBoolean(R.styleable.lf_EditBoxView_lf_isAchor, false);
        t.recycle();
        initView();
    }

    private IMSendUpStreamRequest mIMSendUpStreamRequest;

    private void initView() {
        // Inflates into this layout as parent, so the child views below are found with
        // findViewById on this view.
        View.inflate(getContext(), R.layout.lf_view_show_editbox_viewer_editbox, this);
        mExpressionContainer = (ExpressionPanel) findViewById(R.id.expressionPanel);
        mExpressionLayout = (FrameLayout) findViewById(R.id.expressionLayout);
        mBarrageSwitch = (CheckBox) findViewById(R.id.lf_barrageSwitch);
        mEditBox = (EditTextPreIme) findViewById(R.id.lf_editBox);
        mBtnSendBox = (TextView) findViewById(R.id.lf_btnSendBox);
        mBtnChatExpression = (ImageView) findViewById(R.id.lf_btnChatExpression);
        mHideEditText = (TextView) findViewById(R.id.hideEditTv);
        mSpaceView = findViewById(R.id.spaceView);
        mHideEditText.setOnClickListener(this);
        mSpaceView.setOnClickListener(this);
        mBarrageSwitch.setOnCheckedChangeListener(this);
        mEditBox.setOnClickListener(this);
        mEditBox.setOnFocusChangeListener(this);
        mEditBox.addTextChangedListener(this);
        mEditBox.setOnEditorActionListener(this);
        mBtnSendBox.setOnClickListener(this);
        mBtnChatExpression.setOnClickListener(this);
        mStrbuf = new StringBuffer();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Replaces the whole text and moves the cursor to the end so typing continues after the
     * inserted name.
     */
    public void setEditText(String strAtUserName) {
        mEditBox.setText(strAtUserName);
        mEditBox.setSelection(mEditBox.getText().length());
    }

    /**
     * Fills the expression panel with mExpressionListener; does nothing if the panel view was not
     * found in the layout.
     */
    public void initExpressionViewByUser() {
        if (mExpressionContainer != null) {
            mExpressionContainer.initExpressionView(getContext(), mExpressionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in onAttachedToWindow and dismisses any VIP popup so it
        // does not outlive the view.
        EventBus.getDefault().unregister(this);
        hideTipsPopupWindow();
    }

    /**
     * Makes this view visible and focuses the edit box, then shows the keyboard.
     */
    private void requireEditBoxFocus() {
        UIUtil.setGone(false, this);
        mEditBox.setFocusable(true);
        mEditBox.requestFocus();
        // Opening the keyboard is posted so it runs after the current focus and visibility changes
        // are handled; the cast requires the view's context to be an Activity.
        post(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInputBox((Activity) getContext());
            }
        });
    }

    public String getEditTextContent() {
        return mEditBox.getText().toString();
    }


    public void setOutArgs(String ourArgs) {
        this.mOutArgs = ourArgs;
    }

    /**
     * Stores the room type that picks the chat send path in onMessageClick, and shows the barrage
     * switch for the four listed types; other types leave the switch's visibility unchanged.
     */
    public void setRoomType(RoomType type) {
        mRoomType = type;
        switch (type) {
            case SOPCAST_PEOPLE:
            case VIEWER_PEOPLE:
                UIUtil.setGone(false, mBarrageSwitch);
                break;
            case SOPCAST_ACTOR:
            case VIEWER_ACTOR:
                UIUtil.setGone(false, mBarrageSwitch);
                break;
        }
    }

    /**
     * The stored flag is also checked by the EditBoxClickEvent handler and
     * hideExpressionContainer.
     */
    public void setEnableBarrage(boolean enable) {
        mBarrageSwitchEnable = enable;
        if (enable) {
            mBarrageSwitch.setVisibility(VISIBLE);
        } else {
            mBarrageSwitch.setVisibility(GONE);
        }
    }

    public void setScreenId(String screen_id) {
        this.mScreenId = screen_id;
    }

    /**
     * The tap either clears the text (clear mode) or swaps between the expression panel and the
     * keyboard.
     */
    public void expressionBtnClicked() {
        Object tag = mBtnChatExpression.getTag();
        // clearTag is set by editAfterTextChanged when the text stays over the limit, so this tap
        // empties the box instead of toggling.
        if ((tag != null) && tag.equals(clearTag)) {
            mEditBox.setText("");
        } else if (!UIUtil.isVisiable(mExpressionContainer)) {
            hidePkOnExpressionClick();
            if (getActivity() != null) {
                // ADJUST_NOTHING keeps the window from resizing while the keyboard hides and the
                // panel takes its place; the keyboard icon then means "back to typing".
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            UIUtil.setGone(false, mExpressionContainer);
            UIUtil.hideSoftInputBox(getActivity());
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_jianpan);
        } else {// 隐藏表情面板
            showPkOnExpressionClick();
            if (getActivity() != null) {
                // Going back to typing restores ADJUST_RESIZE and toggles the soft keyboard before
                // the panel is hidden.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                getInputManager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            UIUtil.setGone(true, mExpressionContainer);
            UIUtil.showSoftInputBox(this);
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
        }
    }

    public void hidePkOnExpressionClick() {
        EventBus.getDefault().post(new ViewerLiveEvents.ExpressionClickEvent());
    }

    public void showPkOnExpressionClick() {
        EventBus.getDefault().post(new ViewerLiveEvents.keyBoardClickEvent());
    }

    /**
     * Enables send only for non-empty text, then enforces the length cap and keeps the expression
     * button's tag in step with it.
     */
    public void editAfterTextChanged(Editable s) {
        if ((s != null) && !TextUtils.isEmpty(s.toString())) {
            mBtnSendBox.setEnabled(true);
            mBtnSendBox.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mBtnSendBox.setEnabled(false);
            mBtnSendBox.setTextColor(Color.parseColor("#FFFFFF"));
        }

        //根据剩余容量控制展示表情与关闭按钮
        String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(s != null ? s.toString() : "");
        // If the counted length is 30.5 it rounds to 31, giving mSpace -1, and the last character
        // is trimmed; at 30.4 it rounds to 30, giving mSpace 0, which fits.
        mSpace = MAX_SIZE - (int) Math.round(StringUtils.getLengthCH(newMsg));
        // Tag handling applies only while the expression button is shown; in full-screen mode the
        // button is gone, so only the trim runs.
        if (UIUtil.isVisiable(mBtnChatExpression)) {
            if (mSpace >= 0) {
                Object tag = mBtnChatExpression.getTag();
                if (tag == null || tag.equals(clearTag)) {
                    mBtnChatExpression.setTag(expressionTag);
                    mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
                }
            } else {
                // Deleting from the Editable inside afterTextChanged fires this watcher again, so
                // over-long pasted text is trimmed one character per call until it fits, with a
                // toast on each.
                s.delete(s.length() - 1, s.length());
                ToastUtil.showToast(getContext(), "输入超过三十字字了呦", UIUtil.dip2px(50));
                Object tag = mBtnChatExpression.getTag();
                if (mSpace < 0 && (tag == null || tag.equals(expressionTag))) {
                    // The trim above has set mSpace for the trimmed text. Only a text still over
                    // the limit switches the button to clear mode, so the next tap empties the
                    // box. The tag returns to expressionTag once the text fits again.
                    mBtnChatExpression.setTag(clearTag);
                }
            }
        } else {
            if (mSpace < 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtil.showToast(getContext(), "输入超过三十字了呦", UIUtil.dip2px(50));
            }
        }
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    public boolean editEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the IME Done action and a plain Enter key-down, which arrives as IME_NULL
        // with a KeyEvent.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((actionId == EditorInfo.IME_NULL) && (event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Only people-room types report the soft-keyboard comment event before sending.
            if ((mRoomType == RoomType.VIEWER_PEOPLE) || (RoomType.SOPCAST_PEOPLE == mRoomType)) {
                LaifengService.getService(IEditBox.class).onEvent_V30_PEOPLE_LIVE_COMMENT_SOFT_KEYBOARD(getContext());
            }
            buildAndSendContent();
            // Returning true consumes the action so the editor does not run its default Done
            // handling.
            return true;
        }
        return false;
    }

    /**
     * Picks the send route: horn mode hands converted text to the horn listener, an unchecked
     * barrage switch sends a chat message, and a checked switch sends a gold horn.
     */
    public void buildAndSendContent() {
        if (isUseHorn) {
            String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString());
            // In horn mode with no listener set, nothing is sent.
            if (mHornSendListener != null) mHornSendListener.onSend(newMsg);
        } else {
            if (!mBarrageSwitch.isChecked()) {
                String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString());
                // The room id is passed as both the room id and the anchor id.
                onMessageClick(String.valueOf(mRoomId), String.valueOf(mRoomId), newMsg);
            } else {
                onHornClick(String.valueOf(mRoomId), ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString()));
            }
        }
    }

    /**
     * Creates the request object on first use and keeps it, because response events are matched
     * against it by sid.
     */
    private void onMessageClick(final String roomId, final String anchorId, final String content) {

        if (mIMSendUpStreamRequest == null) {
            mIMSendUpStreamRequest = new IMSendUpStreamRequest();
        }
        // Actor rooms and people rooms use different send calls; when mRoomType is null or another
        // type, nothing is sent.
        if ((mRoomType == RoomType.SOPCAST_ACTOR) || (mRoomType == RoomType.VIEWER_ACTOR)) {
            mIMSendUpStreamRequest.sendChatMessage(content, anchorId, roomId);
        } else if ((mRoomType == RoomType.SOPCAST_PEOPLE) || (mRoomType == RoomType.VIEWER_PEOPLE)) {
            mIMSendUpStreamRequest.peopleLiveSendChatMessage(content, anchorId, roomId);
        }
    }

    /**
     * Shares the same lazily created request object as chat messages, so gold horn responses can
     * be matched by sid too.
     */
    private void onHornClick(final String roomId, final String content) {
        if (mIMSendUpStreamRequest == null) {
            mIMSendUpStreamRequest = new IMSendUpStreamRequest();
        }
        mIMSendUpStreamRequest.sendGoldHorn(content, mRoomType);
    }

    public void setCursorPosition(int position) {
        mEditBox.setSelection(position);
    }

    /**
     * Hands the raw, unconverted text to mOnSendClickListener; this path does not go through
     * buildAndSendContent.
     */
    public void sendBtnClicked() {
        // Throttles sends to one per 1000 ms: clicks at 0 and 800 ms send once, and a third at
        // 1000 ms sends again.
        if ((System.currentTimeMillis() - mLastTime) >= 1000) {
            mLastTime = System.currentTimeMillis();
            if (mOnSendClickListener != null) {
                mOnSendClickListener.onSendClickListener(mEditBox.getText().toString());
            }
        }
    }

    public boolean isBarrageSwitchEnable() {
        return mBarrageSwitchEnable;
    }

    public boolean isUseHorn() {
        return isUseHorn;
    }

    public boolean isVisiableForExpression() {
        return UIUtil.isVisiable(mExpressionContainer);
    }

    /**
     * Hides the expression panel and posts a hide-keyboard event that this view's own
     * HideSoftKeyBoardEvent handler also receives.
     */
    public void hideExpressionContainer() {
        UIUtil.setGone(true, mExpressionContainer);
        EventBus.getDefault().post(new ViewerLiveEvents.HideSoftKeyBoardEvent(true, 0));
        // The whole bar goes INVISIBLE (keeping its space) only when the barrage switch is
        // enabled.
        if (mBarrageSwitchEnable) {
            setVisibility(INVISIBLE);
        }
    }

    public boolean closeKeyboardForResult() {
        return KeyBoardUtil.closeForResult(mContext, mEditBox);
    }

    /**
     * Returns null when the view's context is not an Activity, which is why several callers check
     * before touching the window.
     */
    private Activity getActivity() {
        Activity result = null;
        if (getContext() instanceof Activity) {
            result = (Activity) getContext();
        }
        return result;
    }

    private InputMethodManager getInputManager() {
        return (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration on detach limit the onEventMainThread handlers to
        // the time the view is in a window; EventBus calls them on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Room info arriving rebuilds the expression panel with the shared listener.
     */
    public void onEventMainThread(ViewerLiveEvents.ActorRoomInfoGetEvent event) {
        if (mExpressionContainer != null) {
            mExpressionContainer.initExpressionView(mContext, mExpressionListener);
        }
    }

    /**
     * Appends a topic name in bold, colored and at 15 dp, followed by two plain spaces.
     */
    public void onEventMainThread(final LiveRoomEvents.ImTopicClickEvent event) {
        SpannableString spannableString;
        spannableString = new SpannableString(event.topicName + "  ");
        // Each span covers only the name, and EXCLUSIVE_EXCLUSIVE keeps the trailing spaces and
        // later typing unstyled.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, event.topicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mEditBox.getContext(), R.color.lf_CTB02)), 0, event.topicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, event.topicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Editable edit = mEditBox.getText();
        edit.append(spannableString);
        // Setting the text fires afterTextChanged, so the length cap applies to the appended
        // topic, and the cursor is then moved to the end.
        mEditBox.setText(edit);
        mEditBox.setSelection(edit.length());
    }

    /**
     * Handles chat send responses; the sid check drops responses to requests this view did not
     * make, and every response is ignored until the view has sent once.
     */
    public void onEventMainThread(ImUpDownEvents.SendChatMessageEvent event) {
        IMChatMessage mChatMessage = FastJsonTools.deserialize(event.responseArgs, IMChatMessage.class);
        if ((mIMSendUpStreamRequest != null) && mIMSendUpStreamRequest.isSpecifySid(mChatMessage.body._sid)) {
            if (!event.isTimeOut) {
                int cd = mChatMessage.body.cd;
                // Code 0 means success: the text is cleared and the normal hint restored; other
                // codes keep the text so it can be sent again.
                if (cd == 0) {
                    LaifengService.getService(IEditBox.class).onEvent_V30_SHOW_LIVEHOUSE_SEND_MSG_SUCCESS(getContext());
                    mEditBox.setText("");
                    mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
                } else if (UN_VIP_OUT_OF_RATE == cd) {
                    showVipTipsPopupWindow(this);
                } else if (-24 == cd) {
                    showAntiRubbishVerifyDialog();
                } else {
                    // Any other code is passed to the phone-number check and the server message
                    // field is shown as a toast.
                    LFHttpClient.getInstance().isValiNoPhoneNumber((Activity) getContext(), cd);
                    ToastUtil.showToast(getContext(), mChatMessage.body.m, UIUtil.dip2px(50));
                }
            } else {
                ToastUtil.showToast(getContext(), "网络请求超时", UIUtil.dip2px(50));
            }
        }
    }

    /**
     * Created once and reused; the same instance serves both chat and gold horn responses.
     */
    private AnitRubbishDialog mDialog;

    private void showAntiRubbishVerifyDialog() {
        if (mDialog == null) {
            mDialog = new AnitRubbishDialog(getContext(), this);
        }
        // The showing check keeps repeated responses from stacking the dialog.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void hideAntiRubbishVerifyDialog() {
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the bar to normal chat mode: resets the switch visibility from mBarrageSwitchEnable,
     * turns horn mode off and opens the keyboard.
     */
    public void onEventMainThread(ViewerLiveEvents.EditBoxClickEvent event) {
        if (mBarrageSwitchEnable) {
            mBarrageSwitch.setVisibility(VISIBLE);
        } else {
            mBarrageSwitch.setVisibility(GONE);
        }
        mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
        isUseHorn = false;
        requireEditBoxFocus();
        if (mBtnChatExpression != null) {
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
        }
    }

    /**
     * Switches to horn mode: the barrage switch is hidden and sends go to the given listener until
     * an EditBoxClickEvent turns the mode off.
     */
    public void useHornInput(OnHornSendListener listener) {
        mHornSendListener = listener;
        mBarrageSwitch.setVisibility(GONE);
        mEditBox.setHint(R.string.lf_live_chatbox_horn_hint);
        isUseHorn = true;
        requireEditBoxFocus();
        if (mBtnChatExpression != null) {
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
        }
    }

    /**
     * A mic permission result refocuses the edit box and reopens the keyboard.
     */
    public void onEventMainThread(CommonEvents.RequestMicPermissionResultEvent event) {
        requireEditBoxFocus();
    }

    /**
     * Clears the text only in horn mode, leaving chat text alone.
     */
    public void resetHornInput() {
        if (isUseHorn) {
            mEditBox.setText("");
            mEditBox.setHint(R.string.lf_live_chatbox_horn_hint);
        }
    }

    /**
     * Set by useHornInput and cleared by the EditBoxClickEvent handler; buildAndSendContent
     * branches on it.
     */
    private boolean isUseHorn;
    private OnHornSendListener mHornSendListener;

    /**
     * Handles gold horn responses with the same sid filter and result-code branches as chat,
     * except that the VIP code is not treated specially.
     */
    public void onEventMainThread(ImUpDownEvents.SendGoldHornEvent event) {
        IMGoldHornMessage mGoldHornMessage = FastJsonTools.deserialize(event.responseArgs, IMGoldHornMessage.class);
        if ((mIMSendUpStreamRequest != null) && mIMSendUpStreamRequest.isSpecifySid(mGoldHornMessage.body._sid)) {
            if (!event.isTimeOut) {
                int cd = mGoldHornMessage.body.cd;
                if (cd == 0) {
                    if (mGoldHornMessage.body.rbs > 0) {
                        // Deducts the charged amount from the stored coin balance: coins "100" and
                        // rbs 10 store "90".
                        UserInfo.getInstance().updateCoins(String.valueOf(StringUtils.parse2Long(UserInfo.getInstance().getUserInfo().getCoins()) - mGoldHornMessage.body.rbs));
                    }
                    mEditBox.setText("");
                    mEditBox.setHint(R.string.lf_live_chatbox_focus_hint);
                } else if (-24 == cd) {
                    showAntiRubbishVerifyDialog();
                } else {
                    LFHttpClient.getInstance().isValiNoPhoneNumber((Activity) getContext(), cd);
                    ToastUtil.showToast(getContext(), mGoldHornMessage.body.m);
                }
            } else {
                ToastUtil.showToast(getContext(), "网络访问超时");
            }
        }
    }

    public void onEventMainThread(ViewerLiveEvents.HideSoftKeyBoardEvent event) {
        // Hides the keyboard only when the event asks for it; hideExpressionContainer posts one
        // with isHide true.
        if (event.isHide) UIUtil.hideSoftInputBox(getActivity());
    }

    /**
     * After verification passes, the dialog closes and the current box text is built and sent
     * again.
     */
    @Override
    public void verifySuccess() {
        hideAntiRubbishVerifyDialog();
        buildAndSendContent();
    }

    @Override
    public void verifyFailed() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            UIUtil.setGone(false, mBtnChatExpression);
            if (UIUtil.isVisiable(mExpressionContainer)) {
                getInputManager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                UIUtil.setGone(true, mExpressionContainer);
            }
            mEditBox.setHint(R.string.lf_live_chatbox_focus_hint);
        } else {
            UIUtil.setGone(false, mBtnChatExpression);
            mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
            // When unchecked, the keyboard is toggled only if the input method is not active.
            if (!getInputManager().isActive()) {
                getInputManager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Routes clicks by view id: the edit box returns to keyboard mode, and both the space view and
     * the hide-edit text count as a tap outside.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.lf_editBox) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (UIUtil.isVisiable(mExpressionContainer)) {
                UIUtil.setGone(true, mExpressionContainer);
            }
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
        } else if (viewId == R.id.lf_btnChatExpression) {
            expressionBtnClicked();
        } else if (viewId == R.id.lf_btnSendBox) {
            sendBtnClicked();
        } else if (viewId == R.id.spaceView) {
            clickOuSide();
        } else if (viewId == R.id.hideEditTv) {
            clickOuSide();
        }
    }

    /**
     * Asks listeners to force-hide the input by posting a VideoViewClickEvent with isForceHide
     * set.
     */
    public void clickOuSide() {
        ViewerLiveEvents.VideoViewClickEvent event = new ViewerLiveEvents.VideoViewClickEvent();
        event.isForceHide = true;
        EventBus.getDefault().post(event);
    }

    /**
     * When the edit box gains focus, resize mode is restored and any open expression panel is
     * hidden so it and the keyboard are not shown together.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int viewId = view.getId();
        if (viewId == R.id.lf_editBox) {
            if (getActivity() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            if (hasFocus) {
                if ((mExpressionContainer != null) && UIUtil.isVisiable(mExpressionContainer)) {
                    mExpressionContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        mTemp = charSequence;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Every text change, including programmatic setText and inserts, goes through
     * editAfterTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        editAfterTextChanged(editable);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return editEditorAction(textView, actionId, keyEvent);
    }

    /**
     * Replaces any open tip with a new one anchored to parent and schedules its dismissal after
     * 3000 ms.
     */
    public void showVipTipsPopupWindow(View parent) {
        hideTipsPopupWindow();
        VipTipsView contentView = new VipTipsView(getContext());
        // Failures while building or showing the popup are printed and otherwise ignored.
        try {
            mVipTipsPopupWindow = new VipTipsPopupWindow(getContext(), contentView, parent);
            mVipTipsPopupWindow.setOffset(0, 0);
            mVipTipsPopupWindow.setOutsideTouchable(false);
            mVipTipsPopupWindow.show();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTipsPopupWindow();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideTipsPopupWindow() {
        try {
            // The field is cleared only after a dismiss, so a popup that is no longer showing
            // stays referenced until the next call.
            if (mVipTipsPopupWindow != null && mVipTipsPopupWindow.isShowing()) {
                mVipTipsPopupWindow.dismiss();
                mVipTipsPopupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.mOnSendClickListener = listener;
    }

    public void setHint(String content) {
        mEditBox.setHint(content);
    }

    /**
     * Makes the edit box multi-line with wrapping instead of single-line horizontal scrolling.
     */
    public void initCommentEditText() {
        mEditBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditBox.setSingleLine(false);
        mEditBox.setHorizontallyScrolling(false);
    }

    public EditTextPreIme getEditBox(){
        return mEditBox;
    }
    public void setBackEnable(boolean backEnable) {
        mEditBox.setBackEnable(backEnable);
    }

    public void setICloseInputSoft(EditTextPreIme.ICloseInputSoft closeSoftInputLinstener) {
        mEditBox.setICloseInputSoft(closeSoftInputLinstener);
    }

    public void initChatExpression(){
        if (mBtnChatExpression != null)
            mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
    }

    public interface OnSendClickListener {
        void onSendClickListener(String content);
    }

    public interface OnHornSendListener {
        void onSend(String content);
    }

    public void setRollInputPanel(boolean gone) {
        if (mHideEditText != null)

            UIUtil.setGone(mHideEditText, gone);
    }

    /**
     * Full-screen layout: shows the hide-edit text with a 59 dp left margin, hides the expression
     * button, changes the padding and the send margins, and shows the space view.
     */
    public void setFullScreenMode() {
        if (mHideEditText != null && !UIUtil.isVisiable(mHideEditText)) {
            LayoutParams params = (LayoutParams) mHideEditText.getLayoutParams();
            params.setMargins(UIUtil.dip2px(59), 0, 0, 0);
            mHideEditText.setLayoutParams(params);
            UIUtil.setGone(false, mHideEditText);
        }
        if (mExpressionLayout != null && mBtnChatExpression != null) {
            mExpressionLayout.setPadding(0, 0, UIUtil.dip2px(20), 0);
            mBtnChatExpression.setVisibility(GONE);
        }
        if (mBtnSendBox != null) {
            LayoutParams params = (LayoutParams) mBtnSendBox.getLayoutParams();
            params.setMargins(UIUtil.dip2px(3), 0, UIUtil.dip2px(83), 0);
        }
        if (mSpaceView != null && !UIUtil.isVisiable(mSpaceView)) {
            UIUtil.setGone(false, mSpaceView);
        }
    }

    /**
     * Reverses the full-screen layout: brings back the expression button with 9 dp padding, moves
     * the send button's right margin to 12 dp, and hides the space view and the hide-edit text.
     */
    public void setPortraitScreenMode() {
        if (mExpressionLayout != null && mBtnChatExpression != null) {
            mExpressionLayout.setPadding(0, 0, UIUtil.dip2px(9), 0);
            mBtnChatExpression.setVisibility(VISIBLE);
        }
        if (mBtnSendBox != null) {
            LayoutParams params = (LayoutParams) mBtnSendBox.getLayoutParams();
            params.setMargins(UIUtil.dip2px(0), 0, UIUtil.dip2px(12), 0);
        }
        if (mSpaceView != null && UIUtil.isVisiable(mSpaceView)) {
            UIUtil.setGone(true, mSpaceView);
        }
        if (mHideEditText != null && UIUtil.isVisiable(mHideEditText)) {
            UIUtil.setGone(true, mHideEditText);
        }
    }
}
