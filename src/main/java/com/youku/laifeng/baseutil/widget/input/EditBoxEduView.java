/*
 * A live-room chat input bar built from an inflated layout: an edit box, an expression panel with
 * its toggle button, a barrage switch and a send button. Typed or inserted text is capped at 30
 * length units in afterTextChanged. Sending goes to a horn listener, a chat-message request or a
 * gold-horn request, chosen by isUseHorn and the switch. Results return through EventBus
 * onEventMainThread handlers and are matched by sid. The expression button's tag string is shared
 * state that decides what a click does and whether the bar stays visible when the keyboard hides.
 * Handlers are registered on attach and unregistered on detach.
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
 * The view is its own listener for the switch, clicks, focus, text changes and editor actions, so
 * every listener registered in initView routes back into methods of this class.
 */
public class EditBoxEduView extends LinearLayout implements
		IAntiRubbishListener, CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, View.OnFocusChangeListener, TextWatcher,
		TextView.OnEditorActionListener {

	private static final String TAG = EditBoxEduView.class.getSimpleName();

	private final Context mContext;
	private final boolean isAchor;
	private CheckBox mBarrageSwitch;
	private EditTextPreIme mEditBox;
	private TextView mBtnSendBox;
	private ImageView mBtnChatExpression;
	private ExpressionPanel mExpressionContainer;
	private FrameLayout mExpressionLayout;
	private LinearLayout mInputLayout;
	private TextView mHideEditText;
	private View mSpaceView;
	
	/**
	 * Created lazily by onMessageClick or onHornClick and then reused; the result handlers ignore
	 * every event while it is still null, because only its isSpecifySid check accepts a response.
	 */
	private IMSendUpStreamRequest mIMSendUpStreamRequest;
	private RoomType mRoomType;

	private int mRoomId;
	private AnitRubbishDialog mDialog;
	private OnSendClickListener mOnSendClickListener;
	private boolean isUseHorn;
	
	private CharSequence mTemp;
	private boolean isStartRecognize;
	private boolean isRecognized;
	private StringBuffer mStrbuf;
	/**
	 * Time of the last accepted send click, used to throttle sends to one per 1000 ms; starting at
	 * 0 lets the first click through.
	 */
	private long mLastTime = 0;
	/**
	 * At most one popup is held; showVipTipsPopupWindow hides the previous one first, and
	 * hideTipsPopupWindow nulls it after dismissing.
	 */
	private VipTipsPopupWindow mVipTipsPopupWindow;// 充值提升弹层
	private OnHornSendListener mHornSendListener;
	/**
	 * 表情选中或取消事件
	 */
	private IExpressionSelectListener mExpressionListener;
	private String mScreenId = "";
	private String mOutArgs = "";
	
	public EditBoxEduView(Context context) {
		this(context, null);
	}

	public EditBoxEduView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public EditBoxEduView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Handles expression panel clicks: the delete key removes text before the cursor, and any
		// other expression is inserted at the cursor as its resource name covered by an image
		// span.
		mExpressionListener = new IExpressionSelectListener() {

			@Override
			public void onExpressionClick(String ResName, int ResId) {
				if (ResName.equals("lf_delete")) {
					Spanned s = mEditBox.getEditableText();
					int index = mEditBox.getSelectionStart();
					// Expression names are treated as four characters wide. If at least four
					// characters precede the cursor and they match an expression, the whole name
					// goes at once: for "hi" plus a four-character name with the cursor at 6,
					// indices 2 to 6 are removed. Otherwise one character is removed, and a cursor
					// at 0 removes nothing.
					if (index >= 4) {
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
					// The resource is decoded and scaled to an 18 by 18 dp bitmap for the inline
					// image.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							ResId);// 获得要显示的图片
					Bitmap bitmap = Bitmap.createScaledBitmap(bmp,
							Utils.DpToPx(18), Utils.DpToPx(18), true);
					ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
					SpannableString spannableString = new SpannableString(ResName);
					// The span covers indices 0 to 4, the same four-character width the delete
					// branch assumes.
					spannableString.setSpan(imageSpan, 0, 4,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					int index = mEditBox.getSelectionStart();
					Editable editable = mEditBox.getText();
					// The insert fires afterTextChanged, so inserted expressions count toward the
					// 30-unit cap like typed text.
					editable.insert(index, spannableString);
				}
			}
		};
		mContext = context;
		// Attributes are read with no default style and recycled at once, since a TypedArray must
		// be returned after use.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lf_EditBoxView, 0, 0);
		isAchor = typedArray.getBoolean(R.styleable.lf_EditBoxView_lf_isAchor, false);
		typedArray.recycle();
		initView();
	}

	/**
	 * Inflates with this view as parent, so the findViewById calls below search the inflated
	 * children; later methods use most of these fields without null checks.
	 */
	private void initView() {
		View.inflate(getContext(), R.layout.lf_view_show_editbox_viewer_edueditbox, this);
		mExpressionContainer = (ExpressionPanel) findViewById(R.id.expressionPanel);
		mExpressionLayout = (FrameLayout) findViewById(R.id.expressionLayout);
		mBarrageSwitch = (CheckBox) findViewById(R.id.lf_barrageSwitch);
		mEditBox = (EditTextPreIme) findViewById(R.id.lf_editBox);
		mBtnSendBox = (TextView) findViewById(R.id.lf_btnSendBox);
		mBtnChatExpression = (ImageView) findViewById(R.id.lf_btnChatExpression);
		mInputLayout = (LinearLayout) findViewById(R.id.lf_input_ll);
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
		// expressionTag is a field initializer, which Java runs before the constructor body, so
		// the tag is already set here even though the field is declared further down.
		mBtnChatExpression.setTag(expressionTag);
		mStrbuf = new StringBuffer();
		setOrientation(VERTICAL);
	}
	
	/**
	 * 设置初始内容
	 * @param strAtUserName
	 */
	public void setEditText(String strAtUserName){
		// setText fires afterTextChanged, so a preset over the limit is trimmed like typed text.
		// The cursor is then moved to the end so typing continues after it.
		mEditBox.setText(strAtUserName);
		mEditBox.setSelection(mEditBox.getText().length());
	}

	/**
	 * 根据键盘高度动态设置表情高度
	 *
	 * @param keybordHeight
	 */
	public void setExpressionContainerHeight(int keybordHeight) {
		// The cast requires the panel's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mExpressionContainer.getLayoutParams();
		params.height = keybordHeight;
		mExpressionContainer.setLayoutParams(params);
		// INVISIBLE rather than GONE keeps the panel's height reserved in the layout.
		mExpressionContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * 向外部通知初始化表情V层
	 */
	public void initExpressionViewByUser() {
		if (mExpressionContainer != null)
			mExpressionContainer.initExpressionView(getContext(), mExpressionListener);
	}

	/**
	 * 当键盘出现
	 */
	public void onSoftKeyBoardShow(int keyboardHeight) {
		setExpressionContainerHeight(keyboardHeight);
		// Resetting the tag to expression means a later keyboard hide collapses the bar, unless
		// the user has since switched to the panel.
		mBtnChatExpression.setTag(expressionTag);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 当键盘隐藏
	 */
	public void onSoftKeyBoardHide() {
		// A keybord tag means the keyboard was hidden by opening the expression panel, so the bar
		// stays visible. Any other tag, or none, hides the whole view.
		Object tag = mBtnChatExpression.getTag();
		if (tag != null) {
			if (tag.equals(keyBordTag)) {
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the register call in onAttachedToWindow and dismisses any VIP popup still
		// shown.
		EventBus.getDefault().unregister(this);
		hideTipsPopupWindow();
	}

	/**
	 * 获取焦点
	 */
	private void requireEditBoxFocus() {
		// Shows this view, focuses the edit box, then shows the keyboard in a posted runnable that
		// runs after the current message. The cast requires an Activity context.
		UIUtil.setGone(false, this);
		mEditBox.setFocusable(true);
		mEditBox.requestFocus();
		post(new Runnable() {
			@Override
			public void run() {
				UIUtil.showSoftInputBox((Activity) getContext());
			}
		});
	}

	public String getEditTextContent() {
		// Returns the raw text, with expression names not yet converted.
		return mEditBox.getText().toString();
	}

	/**
	 * 设置跳转参数
	 *
	 * @param ourArgs
	 */
	public void setOutArgs(String ourArgs) {
		mOutArgs = ourArgs;
	}

	/**
	 * RoomType类型
	 *
	 * @param type
	 */
	public void setRoomType(RoomType type) {
		// The stored type later selects the send method in onMessageClick and the statistics call
		// in editEditorAction. The barrage switch is made visible for the four listed types; other
		// types leave it as it is.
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
            default:
                break;
		}
	}

	/**
	 * 弹幕开关
	 *
	 * @param enable
	 */
	private boolean mBarrageSwitchEnable = true;
	/**
	 * The flag is kept so EditBoxClickEvent can reapply it, and so hideExpressionContainer turns
	 * the bar invisible only when the switch is enabled.
	 */
	public void setEnableBarrage(boolean enable) {
		mBarrageSwitchEnable = enable;
		if (enable) {
			mBarrageSwitch.setVisibility(VISIBLE);
		}else {
			mBarrageSwitch.setVisibility(GONE);
		}
	}

	public void setScreenId(String screen_id) {
		mScreenId = screen_id;
	}

	/**
	 * 表情点击
	 */
	public void expressionBtnClicked() {
		// A clear tag empties the text. That fires afterTextChanged, which sees the clear tag with
		// space left and resets the tag to expression. Any other tag toggles between the panel and
		// the keyboard.
		Object tag = mBtnChatExpression.getTag();
		if (tag != null && tag.equals(clearTag)) {
			mEditBox.setText("");
		} else {
			if (!UIUtil.isVisiable(mExpressionContainer)) {
				// Opening the panel sets the keybord tag before hiding the keyboard, so
				// onSoftKeyBoardHide keeps the bar visible.
				UIUtil.setGone(false, mExpressionContainer);
				mBtnChatExpression.setImageResource(R.drawable.lf_icon_jianpan);
				mBtnChatExpression.setTag(keyBordTag);
				UIUtil.hideSoftInputBox(getActivity());
			} else {
				// Closing uses INVISIBLE so the panel's space stays reserved until the keyboard
				// takes it.
				UIUtil.setInvisible(true, mExpressionContainer);
				mBtnChatExpression.setTag(expressionTag);
				UIUtil.showSoftInputBox((Activity) getContext());
				mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
			}
		}
	}

	/**
	 * Remaining budget: 30 minus the rounded length of the converted text, recomputed on every
	 * text change.
	 */
	private int mSpace = MAX_SIZE;
	private static final int MAX_SIZE = 30;
	
	/**
	 * The send button is enabled only while the text is non-empty.
	 */
	public void editAfterTextChanged(Editable s) {
		if(s!=null && !TextUtils.isEmpty(s.toString())){
			mBtnSendBox.setEnabled(true);
			mBtnSendBox.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			mBtnSendBox.setEnabled(false);
			mBtnSendBox.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// Expression names are converted before measuring. If StringUtils.getLengthCH gives 31.5,
		// Math.round makes it 32 and mSpace is -2, so a character is removed and the method runs
		// again on the shorter text.
		String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(null != s ? s.toString() : "");
		mSpace = MAX_SIZE - (int) Math.round(StringUtils.getLengthCH(newMsg));
		// When the expression button is hidden, only the trimming and toast run and the tag is
		// left alone.
		if (UIUtil.isVisiable(mBtnChatExpression)) {
			if (mSpace >= 0) {
				Object tag = mBtnChatExpression.getTag();
				// With space left, a missing or clear tag goes back to expression with the
				// expression icon, so the button opens the panel again.
				if (tag == null || tag.equals(clearTag)) {
					mBtnChatExpression.setTag(expressionTag);
					mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
				}
			} else {
				// Removing a character from inside afterTextChanged triggers this method again, so
				// an over-long text is trimmed one character per pass, with a toast each time,
				// until mSpace is no longer negative. So mSpace is now the trimmed text's, and the
				// clear tag is set only while the text is still over the limit.
				s.delete(s.length() - 1, s.length());
				ToastUtil.showToast(getContext(), "输入超过三十字字了呦",
						UIUtil.dip2px(50));
				Object tag = mBtnChatExpression.getTag();
				if (mSpace < 0 && (tag == null || tag.equals(expressionTag))) {
					mBtnChatExpression.setTag(clearTag);
				}
			}
		} else if (mSpace < 0) {
			// Same one-character trim as above, without any tag change.
			s.delete(s.length() - 1, s.length());
			ToastUtil.showToast(getContext(), "输入超过三十字了呦",
					UIUtil.dip2px(50));
		}
	}

	public void setRoomId(int roomId) {
		mRoomId = roomId;
	}

	public boolean editEditorAction(TextView v, int actionId, KeyEvent event) {
		// Sends on the IME Done action, or on a raw Enter key-down that arrives with actionId 0.
		// Returning true consumes the action; Enter key-up and other actions return false.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (actionId == 0 && event != null
				&& event.getAction() == KeyEvent.ACTION_DOWN && event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// The statistics call is made only for the two people room types.
			if (mRoomType == RoomType.VIEWER_PEOPLE || mRoomType == RoomType.SOPCAST_PEOPLE)
				LaifengService.getService(IEditBox.class)
						.onEvent_V30_PEOPLE_LIVE_COMMENT_SOFT_KEYBOARD(getContext());
			buildAndSendContent();
			return true;
		}
		return false;
	}

	/**
	 * The text is converted with ExpressionDict on every route. It is not cleared here; the result
	 * handlers clear it only on success, so a retry after verification resends the same text.
	 */
	public void buildAndSendContent() {
		if (isUseHorn) {
			// In horn mode nothing is sent if no horn listener was set.
			String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString());
			if (null != mHornSendListener)
				mHornSendListener.onSend(newMsg);
		}else {
			if (!mBarrageSwitch.isChecked()) { // 文本消息
				String newMsg = ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString());
				// The room id is passed as both the room and the anchor argument.
				onMessageClick(String.valueOf(mRoomId),String.valueOf(mRoomId), newMsg);
			} else { // 小喇叭消息
				onHornClick(String.valueOf(mRoomId), ExpressionDict.getInstance().getConvertStringWithResName(mEditBox.getText().toString()));
			}
		}
	}

	private void onMessageClick(String roomId,String anchorId, String content) {
		if (mIMSendUpStreamRequest == null)
			mIMSendUpStreamRequest = new IMSendUpStreamRequest();
		// Room types other than these four, including an unset type, send nothing.
		if (mRoomType == RoomType.SOPCAST_ACTOR || mRoomType == RoomType.VIEWER_ACTOR) {
			mIMSendUpStreamRequest.sendChatMessage(content,anchorId, roomId); // 调用服务器
		}else if (mRoomType == RoomType.SOPCAST_PEOPLE || mRoomType == RoomType.VIEWER_PEOPLE) {
			mIMSendUpStreamRequest.peopleLiveSendChatMessage(content,anchorId,roomId);
		}
	}

	private void onHornClick(String roomId, String content) {
		if (mIMSendUpStreamRequest == null)
			mIMSendUpStreamRequest = new IMSendUpStreamRequest();
		// The room type is passed through unchanged to the gold-horn request.
		mIMSendUpStreamRequest.sendGoldHorn(content, mRoomType);
	}

	/**
	 * 设置光标位置
	 *
	 * @param position
	 */
	public void setCursorPosition(int position) {
		mEditBox.setSelection(position);
	}

	/**
	 * 发送按钮点击事件
	 */
	public void sendBtnClicked() {
		long currentTimeMillis = System.currentTimeMillis();
		// Accepts at most one click per second: clicks at 5000 and 5600 ms leave only the first
		// accepted, and one at 6000 ms passes. mLastTime updates even when no listener is set.
		if (currentTimeMillis - mLastTime >= 1000) {
			mLastTime = currentTimeMillis;
			if (null != mOnSendClickListener) {
				// This path hands the raw text to the listener instead of sending it directly as
				// the editor action does.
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

	public boolean isVisiableForExpression(){
		return UIUtil.isVisiable(mExpressionContainer);
	}

	public void hideExpressionContainer(){
		UIUtil.setGone(true, mExpressionContainer);
		// When posted from the main thread, EventBus delivers this at once to this view's own
		// HideSoftKeyBoardEvent handler, which hides the keyboard and sets GONE. The next line may
		// then turn it INVISIBLE.
		EventBus.getDefault().post(new ViewerLiveEvents.HideSoftKeyBoardEvent(true, 0));
		if (mBarrageSwitchEnable) {
			setVisibility(View.INVISIBLE);
		}
	}

	public boolean closeKeyboardForResult() {
		return KeyBoardUtil.closeForResult(mContext, mEditBox);
	}

	/**
	 * Returns null for a non-Activity context. Callers other than onFocusChange use the result
	 * directly, so those paths require an Activity context.
	 */
	private Activity getActivity() {
		Activity result = null;
		if (getContext() instanceof Activity) {
			result = (Activity) getContext();
		}
		return result;
	}

	private InputMethodManager getInputManager() {
		return (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Methods named onEventMainThread are delivered by this EventBus on the main thread from
		// now until onDetachedFromWindow.
		EventBus.getDefault().register(this);
	}

	/**
	 * 房间信息获取
	 */
	public void onEventMainThread(ViewerLiveEvents.ActorRoomInfoGetEvent event) {
		// Rebuilds the expression panel once room info arrives.
		if (mExpressionContainer != null)
			mExpressionContainer.initExpressionView(mContext, mExpressionListener);
	}

	/**
	 * 圈子话题的输入框转义
	 */
	public void onEventMainThread(LiveRoomEvents.ImTopicClickEvent event) {
		// The topic name is followed by two spaces. Bold, color and a 15 dip size cover only the
		// name, so text typed afterward is plain.
		SpannableString spannableString = new SpannableString(event.topicName+"  ");
		spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,event.topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mEditBox.getContext(),R.color.lf_CTB02)),0,event.topicName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(15,true), 0, event.topicName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable editable = mEditBox.getText();
		editable.append(spannableString);
		// The text is set again from the same editable, then the cursor moves to the end. The
		// append also passes through the 30-unit cap.
		mEditBox.setText(editable);
		mEditBox.setSelection(editable.length());
	}

	/**
	 * 弹幕发送结果事件
	 */
	public void onEventMainThread(ImUpDownEvents.SendChatMessageEvent event) {
		IMChatMessage mChatMessage = FastJsonTools.deserialize(event.responseArgs, IMChatMessage.class);
		// Only responses whose sid matches a request sent through this instance's request object
		// are handled; all others are ignored.
		if (mIMSendUpStreamRequest != null && mIMSendUpStreamRequest.isSpecifySid(mChatMessage.body._sid)){
			if (!event.isTimeOut) {
				int cd = mChatMessage.body.cd;
				// cd 0 means success: the text is cleared and the normal hint restored.
				// UN_VIP_OUT_OF_RATE shows the VIP popup on this view. -24 opens the verification
				// dialog, whose success resends through verifySuccess. Any other code is passed to
				// isValiNoPhoneNumber, and the server message is shown as a toast.
				if (cd == 0) {
					LaifengService.getService(IEditBox.class)
							.onEvent_V30_SHOW_LIVEHOUSE_SEND_MSG_SUCCESS(getContext());
					mEditBox.setText("");
					mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
				} else if (UN_VIP_OUT_OF_RATE == cd) {
					showVipTipsPopupWindow(EditBoxEduView.this);
				} else if (-24 == cd) {
					showAntiRubbishVerifyDialog();
				}else {
					LFHttpClient.getInstance().isValiNoPhoneNumber((Activity)getContext(),cd);
					ToastUtil.showToast(getContext(), mChatMessage.body.m,UIUtil.dip2px(50));
				}
			} else
				ToastUtil.showToast(getContext(), "网络请求超时",UIUtil.dip2px(50));
		}
	}

	/**
	 * 显示验证码弹层
	 */
	private void showAntiRubbishVerifyDialog() {
		// The dialog is created once and reused, with this view as its result listener.
		if (mDialog == null)
			mDialog = new AnitRubbishDialog(getContext(), this);
		if (!mDialog.isShowing())
			mDialog.show();
	}

	/**
	 * 隐藏验证码弹层
	 */
	private void hideAntiRubbishVerifyDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 编辑点击
	 */
	public void onEventMainThread(ViewerLiveEvents.EditBoxClickEvent event) {
		// Switches back to normal chat: reapplies the switch visibility, sets the normal hint,
		// leaves horn mode, focuses the box and resets the icon and tag.
		if (mBarrageSwitchEnable) {
			mBarrageSwitch.setVisibility(VISIBLE);
		}else {
			mBarrageSwitch.setVisibility(GONE);
		}
		mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
		isUseHorn = false;
		requireEditBoxFocus();
		if (mBtnChatExpression != null) {
			mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
			mBtnChatExpression.setTag(expressionTag);
		}
	}
	
	/**
	 * 发送小喇叭
	 */
	public void useHornInput(OnHornSendListener listener) {
		// Horn mode hides the switch and routes buildAndSendContent to this listener. Unlike
		// EditBoxClickEvent, it leaves the tag unchanged.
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
	 * 申请audio权限回调
	 *
	 * @param event 事件
	 */
	public void onEventMainThread(CommonEvents.RequestMicPermissionResultEvent event) {
		// Refocuses the box whatever the permission result is.
		requireEditBoxFocus();
	}


	/**
	 * 重置小喇叭输入
	 */
	public void resetHornInput() {
		// Only acts in horn mode.
		if (isUseHorn) {
			mEditBox.setText("");
			mEditBox.setHint(R.string.lf_live_chatbox_horn_hint);
		}
	}

	/**
	 * 小喇叭发送结果事件
	 */
	public void onEventMainThread(final ImUpDownEvents.SendGoldHornEvent event) {
		IMGoldHornMessage mGoldHornMessage = FastJsonTools.deserialize(event.responseArgs, IMGoldHornMessage.class);
		// Success with a positive rbs lowers the stored coins by rbs: coins "100" and rbs 30
		// become "70". The text is cleared and the focus hint set. There is no VIP branch here;
		// -24 opens verification, and other codes toast the server message.
		if (mIMSendUpStreamRequest != null && mIMSendUpStreamRequest.isSpecifySid(mGoldHornMessage.body._sid)){
			if (!event.isTimeOut) {
				int cd = mGoldHornMessage.body.cd;
				if (cd == 0) {
					if (mGoldHornMessage.body.rbs > 0)
						UserInfo.getInstance().updateCoins(String.valueOf(StringUtils.parse2Long(UserInfo.getInstance().getUserInfo().getCoins())-mGoldHornMessage.body.rbs));
					mEditBox.setText("");
					mEditBox.setHint(R.string.lf_live_chatbox_focus_hint);
				} else if (-24 == cd) {
					showAntiRubbishVerifyDialog();
				} else {
					LFHttpClient.getInstance().isValiNoPhoneNumber((Activity)getContext(),cd);
					ToastUtil.showToast(getContext(), mGoldHornMessage.body.m);
				}
			} else {
				ToastUtil.showToast(getContext(), "网络访问超时");
			}
		}
	}

	/**
	 * 隐藏评论输入框
	 *
	 * @param event
	 */
	public void onEventMainThread(ViewerLiveEvents.HideSoftKeyBoardEvent event) {
		// This view posts this event itself from hideExpressionContainer.
		if (event.isHide) {
			UIUtil.hideSoftInputBox(getActivity());
			setVisibility(View.GONE);
		}
	}

	@Override
	public void verifySuccess() {
		// Dismisses the dialog, then resends the text still in the box through the same routing as
		// a normal send.
		hideAntiRubbishVerifyDialog();
		buildAndSendContent();
	}

	@Override
	public void verifyFailed() {}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
								 boolean isChecked) {
		// Checked sets the window to always-hidden, resizing soft input. If the panel is showing,
		// the keyboard is toggled and the panel removed, and the focus hint is set. Unchecked sets
		// the normal hint and toggles the keyboard only when the input manager is not active.
		if (isChecked) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			UIUtil.setGone(false, mBtnChatExpression);
			if (UIUtil.isVisiable(mExpressionContainer)) {
				getInputManager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 2);
				UIUtil.setGone(true, mExpressionContainer);
			}
			mEditBox.setHint(R.string.lf_live_chatbox_focus_hint);
		} else {
			UIUtil.setGone(false, mBtnChatExpression);
			mEditBox.setHint(R.string.lf_live_chatbox_normal_hint);
			if (!getInputManager().isActive()) {
				getInputManager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 2);
			}
		}
	}

	/**
	 * The three tag strings are the states of the expression button. The expression tag means a
	 * click opens the panel, keybord means a click returns to the keyboard, and clear means the
	 * next click empties the text. Tags are compared with equals.
	 */
	private String clearTag = "clear";
	private String expressionTag = "expression";
	private String keyBordTag = "keybord";

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// A tap on the edit box returns to keyboard mode: the panel goes invisible, the tag and
		// icon are reset and the keyboard is shown.
		if (id == R.id.lf_editBox) {
			if (UIUtil.isVisiable(mExpressionContainer)) {
				UIUtil.setInvisible(true, mExpressionContainer);
			}
			mBtnChatExpression.setTag(expressionTag);
			UIUtil.showSoftInputBox((Activity) getContext());
			mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
		} else if (id == R.id.lf_btnChatExpression) {
			expressionBtnClicked();
		} else if (id == R.id.lf_btnSendBox) {
			sendBtnClicked();
		} else if (id == R.id.spaceView) {
			// The space view and the hidden-edit text both act as outside taps.
			clickOuSide();
		} else if (id == R.id.hideEditTv) {
			clickOuSide();
		}
	}

	public void clickOuSide () {
		// The flag is set before posting so subscribers see a forced hide; this class does not
		// subscribe to this event.
		ViewerLiveEvents.VideoViewClickEvent event = new ViewerLiveEvents.VideoViewClickEvent();
		event.isForceHide = true;
		EventBus.getDefault().post(event);
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int id = view.getId();
		if (id == R.id.lf_editBox) {
			if (getActivity() != null) {
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			if (hasFocus) {
				if (mExpressionContainer != null && UIUtil.isVisiable(mExpressionContainer)) {
					mExpressionContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		mTemp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Every text change, including setText and programmatic inserts, goes through the length
		// cap here.
		editAfterTextChanged(editable);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		return editEditorAction(textView, actionId, keyEvent);
	}

	/**
	 * Anchors a new popup at the given view with zero offset, not closed by outside touches, and
	 * hides it 3000 ms later through a runnable posted on this view. Exceptions from creating or
	 * showing it are printed and swallowed.
	 */
	public void showVipTipsPopupWindow(View anchor) {

		//如果popWin存在,先隐藏掉
		hideTipsPopupWindow();

		VipTipsView contentView = new VipTipsView(getContext());
		try {
			mVipTipsPopupWindow = new VipTipsPopupWindow(
					getContext(), contentView, anchor);
			mVipTipsPopupWindow.setOffset(0, 0);
			mVipTipsPopupWindow.setOutsideTouchable(false);
			mVipTipsPopupWindow.show();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					hideTipsPopupWindow();
				}
			}, 3000);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void hideTipsPopupWindow() {
		try {
			// The reference is nulled only after a dismiss, so the next show starts from a fresh
			// popup.
			if (mVipTipsPopupWindow != null && mVipTipsPopupWindow.isShowing()) {
				mVipTipsPopupWindow.dismiss();
				mVipTipsPopupWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
		this.mOnSendClickListener = onSendClickListener;
	}

	public void setHint(String s){
		mEditBox.setHint(s);
	}

	public void initCommentEditText() {
		// Multi-line text input that wraps instead of scrolling sideways.
		mEditBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mEditBox.setSingleLine(false);
		mEditBox.setHorizontallyScrolling(false);
	}

	public EditTextPreIme getEditBox() {
		return mEditBox;
	}

	public void setBackEnable(boolean isEnable) {
		mEditBox.setBackEnable(isEnable);
	}

	public void setICloseInputSoft(
			EditTextPreIme.ICloseInputSoft closeSoftInputLinstener) {
		mEditBox.setICloseInputSoft(closeSoftInputLinstener);
	}

	public void initChatExpression() {
		if (mBtnChatExpression != null)
			mBtnChatExpression.setImageResource(R.drawable.lf_icon_biaoqing);
	}

	public void setRollInputPanel(boolean isGone) {
		// This UIUtil.setGone overload takes the view first and the gone flag second.
		if (mHideEditText != null)
			UIUtil.setGone(mHideEditText, isGone);
	}

	/**
	 * Shows the hidden-edit text with a 59 dp left margin, and the space view; both are tap
	 * targets for clickOuSide. Each is changed only if not already visible.
	 */
	public void setFullScreenMode() {
		//全屏
		if (mHideEditText != null && !UIUtil.isVisiable(mHideEditText)) {
			LayoutParams layoutParams = (LayoutParams) mHideEditText.getLayoutParams();
			layoutParams.setMargins(UIUtil.dip2px(59), 0, 0, 0);
			mHideEditText.setLayoutParams(layoutParams);
			UIUtil.setGone(false, mHideEditText);
		}
		if (mSpaceView != null && !UIUtil.isVisiable(mSpaceView)) {
			UIUtil.setGone(false, mSpaceView);
		}
	}

	/**
	 * Gives the expression layout 9 dp of right padding, shows the expression button, sets a 12 dp
	 * right margin on the send button, and hides the two full-screen tap targets.
	 */
	public void setPortraitScreenMode() {
		//非全屏
		if (mExpressionLayout != null && mBtnChatExpression != null) {
			mExpressionLayout.setPadding(0,0,UIUtil.dip2px(9),0);
			mBtnChatExpression.setVisibility(View.VISIBLE);
		}
		if (mBtnSendBox != null) {
			LayoutParams sendBoxParams = (LayoutParams) mBtnSendBox.getLayoutParams();
			sendBoxParams.setMargins(UIUtil.dip2px(0), 0, UIUtil.dip2px(12), 0);
		}

		//隐藏
		if (mSpaceView != null && UIUtil.isVisiable(mSpaceView)) {
			UIUtil.setGone(true, mSpaceView);
		}
		if (mHideEditText != null && UIUtil.isVisiable(mHideEditText)) {
			UIUtil.setGone(true, mHideEditText);
		}
	}
	// ----------------------inter interface----------------------
	public static final int UN_VIP_OUT_OF_RATE = -26;
	/**
	 * Receives the raw edit box text, with expression names unconverted, at most once per second
	 * from sendBtnClicked.
	 */
	public interface OnSendClickListener {
		void onSendClickListener(String message);
	}

	/**
	 * Receives the converted text when the bar is in horn mode.
	 */
	public interface OnHornSendListener {
		void onSend(String content);
	}
}
