/*
 * Shows one chat Message as styled text in a single TextView. The image views for medals, guard
 * icons, first charge and gifts are built once in initView and handed to a
 * FloatChatMessageContent, which uses them while generating the span content. setMessage skips the
 * redraw when given the same Message object it last drew. setDefaultMsg shows fixed one-line text
 * and forgets the last message, so the next setMessage always redraws. setDiffLineBackground picks
 * a row background by line count after the next layout.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.Message;

import java.util.ArrayList;
import java.util.List;

public class FloatChatItemView extends LinearLayout {

	private ImageView mCostMedalPic;
	private LinearLayout mActiveMedalLayout;
	private ImageView mActiveMedalPic;
	private ImageView mFirstChargeView;
	private ImageView mGiftIconPic;
	private TextView mActiveMedalText;
	private List<ImageView> mGuardViews;
	private TextView mContextTextView;
	private FloatChatMessageContent mChatBoxContent;
	private Context mContext;
	/**
	 * Line count measured by the last layout listener; it stays 0 until that listener has run.
	 */
	private int mLineCount = 0;
	/**
	 * 最近一次设置的消息，相同消息不重复绘制
	 */
	private Message mMessage;

	public FloatChatItemView(Context context) {
		this(context, null);
	}

	public FloatChatItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	public void setDefaultMsg() {
		mContextTextView.setText("开播那么精彩，邀请朋友看一下吧~");
		mContextTextView.setMaxLines(1);
		// Forgetting the message makes the next setMessage draw even if it receives the object
		// shown before the placeholder.
		mMessage = null;
	}

	private void initView() {
		MyLog.i("ChatBoxAdapter", "ChatItemView.initView");
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);

		mContextTextView = new TextView(mContext);
		mContextTextView.setIncludeFontPadding(false);
		mContextTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		mContextTextView.setTextColor(mContext.getResources().getColor(R.color.lf_color_999999));
		mContextTextView.setBackgroundColor(mContext.getResources().getColor(R.color.lf_transparent));
		mContextTextView.setClickable(false);
		mContextTextView.setLineSpacing(0, 1.1f);
		mContextTextView.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mContextTextView);

		mCostMedalPic = new ImageView(mContext);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout stays detached until the content helper places
		// it.
		mActiveMedalLayout = (LinearLayout) inflater.inflate(R.layout.lf_layout_active_medal, null);
		mActiveMedalPic = (ImageView) mActiveMedalLayout.findViewById(R.id.lf_id_user_active_medal);
		mActiveMedalText = (TextView) mActiveMedalLayout.findViewById(R.id.lf_id_user_active_name);

		// Three guard icon views, reused for every message this row shows.
		mGuardViews = new ArrayList<ImageView>(3);
		for (int i = 0; i < 3; i++) {
			mGuardViews.add(new ImageView(mContext));
		}

		mFirstChargeView = new ImageView(mContext);
		mGiftIconPic = new ImageView(mContext);

		setPadding(0, UIUtil.dip2px(3), 0, UIUtil.dip2px(3));
	}

	public void setMessage(Message message) {
		setMessage(message, false);
	}

	public void setMessage(final Message message, boolean isSimple) {
		// Comparison is by reference, so an equal but different Message object is redrawn; on a
		// fresh view setMessage(null) returns here because both are null.
		if (message == mMessage) {
			MyLog.d("ChatBox", "Same message");
			return;
		}

		mMessage = message;
		// Lifts the one-line limit that setDefaultMsg may have set.
		mContextTextView.setMaxLines(Integer.MAX_VALUE);

		if (mChatBoxContent != null) {
			// The helper is reused across messages; its finish flag is reset before each new
			// message.
			mChatBoxContent.setFinish(false);
		} else {
			mChatBoxContent = new FloatChatMessageContent(mContext);
		}

		mChatBoxContent.setSimple(isSimple);
		mChatBoxContent.setBufferViews(mActiveMedalLayout,
				mActiveMedalPic, mActiveMedalText, mCostMedalPic, mGuardViews,
				mFirstChargeView, mGiftIconPic);
		SpannableStringBuilder spanContent = mChatBoxContent.generateSpanContent(mContextTextView, message);
		mContextTextView.setText(spanContent);
		mContextTextView.setBackgroundColor(Color.TRANSPARENT);
	}


	/**
	 * 设置消息内容省略规则
	 */
	public void setContentEllipsize(TextUtils.TruncateAt where) {
		if (mContextTextView != null) {
			mContextTextView.setEllipsize(where);
		}
	}

	/**
	 * 设置消息背景，根据行数区分
	 */
	public void setDiffLineBackground() {
		// The line count is known only after layout, so the choice waits for the next global
		// layout. The listener removes itself, so each call picks the background once.
		mContextTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mLineCount = mContextTextView.getLineCount();

				Log.d("FloatChatItemView", "消息行数：" + mLineCount);

				// Exactly one line gets the single-line background; any other count, including 0,
				// gets the other one.
				if (mLineCount == 1) {
					setBackgroundResource(R.drawable.lf_background_context_text);
				} else {
					setBackgroundResource(R.drawable.lf_background_context_more);
				}
				mContextTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
}
