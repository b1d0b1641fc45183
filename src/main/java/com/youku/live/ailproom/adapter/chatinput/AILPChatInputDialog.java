package com.youku.live.ailproom.adapter.chatinput;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.ailproom.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.OnInputBoxListener;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.yell.YellPanel;
import com.youku.live.dago.widgetlib.ailproom.manager.ChatResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat box: an input row at the bottom (at most limit characters, the hint and
 * text given), the page's topic above it, and with yells a yell button that opens the yell panel.
 * Send hands the input to the listener, a tap on the topic sends the topic, a tap on a yell sends
 * "[tag]". close is the page's own closing (isWeexCallClose tells it apart from the user's cancel).
 */
public class AILPChatInputDialog extends Dialog {

    public interface OnInputCompleteListener {
        void onTopicSend(String text);

        void onInputComplete(CharSequence input);
    }

    private final int mLimit;
    private final String mDefaultInput;
    private final String mText;
    private final int mOrientation;
    private final boolean mHasYell;
    private final boolean mShowYell;
    private final String mYellIconUrl;
    private final boolean mShowPanelGif;
    private List<YellInfoBean> mYellSource;
    private OnInputCompleteListener mListener;
    private String mTopic;
    private boolean mWeexCallClose;

    private EditText mEditBox;
    private TextView mTopicTv;
    private YellPanel mYellPanel;

    public AILPChatInputDialog(Context context, int theme, int limit, String defaultInput, String text, int orientation,
                               boolean hasYell, boolean showYell, String yellIconUrl, boolean showPanelGif,
                               List<YellInfoBean> yellSource, OnInputCompleteListener listener) {
        super(context, theme);
        mLimit = limit;
        mDefaultInput = defaultInput;
        mText = text;
        mOrientation = orientation;
        mHasYell = hasYell;
        mShowYell = showYell;
        mYellIconUrl = yellIconUrl;
        mShowPanelGif = showPanelGif;
        mYellSource = yellSource;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ailp_chat_input_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mEditBox = (EditText) findViewById(R.id.ailp_chat_input_edit);
        mEditBox.setHint(mDefaultInput);
        mEditBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        if (!TextUtils.isEmpty(mText)) {
            mEditBox.setText(mText);
            mEditBox.setSelection(mEditBox.length());
        }
        findViewById(R.id.ailp_chat_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInputComplete(mEditBox.getText());
                }
            }
        });

        mTopicTv = (TextView) findViewById(R.id.ailp_chat_input_topic);
        mTopicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTopicSend(mTopic);
                }
            }
        });
        showTopic();

        mYellPanel = (YellPanel) findViewById(R.id.ailp_chat_input_yell_panel);
        mYellPanel.setInputBoxListener(new OnInputBoxListener() {
            @Override
            public void onSendMessage(String message) {
                if (mListener != null) {
                    mListener.onInputComplete(message);
                }
            }
        });
        mYellPanel.setData(new ArrayList<>(mYellSource == null ? new ArrayList<YellInfoBean>() : mYellSource));
        mYellPanel.setVisibility(mHasYell && mShowYell ? View.VISIBLE : View.GONE);
        ImageView yellButton = (ImageView) findViewById(R.id.ailp_chat_input_yell);
        yellButton.setVisibility(mHasYell ? View.VISIBLE : View.GONE);
        if (mHasYell && !TextUtils.isEmpty(mYellIconUrl) && AILPImageLoader.getInstance() != null) {
            AILPImageLoader.getInstance().showDefault(getContext(), mYellIconUrl, yellButton);
        }
        yellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYellPanel.setVisibility(mYellPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mEditBox.requestFocus();
    }

    public void setTopic(String topic) {
        mTopic = topic;
        showTopic();
    }

    private void showTopic() {
        if (mTopicTv != null) {
            mTopicTv.setText(mTopic);
            mTopicTv.setVisibility(TextUtils.isEmpty(mTopic) ? View.GONE : View.VISIBLE);
        }
    }

    /** The yells as the resource manager holds them now, shown at once when the panel is up. */
    public void refreshYellData() {
        mYellSource = ChatResourceManager.getInstance().getYellSourceList();
        if (mYellPanel != null) {
            mYellPanel.setData(new ArrayList<>(mYellSource));
        }
    }

    /** What is typed, null before the box is shown. */
    public CharSequence getInput() {
        return mEditBox == null ? null : mEditBox.getText();
    }

    public boolean isWeexCallClose() {
        return mWeexCallClose;
    }

    /** Nothing more reaches the listener. */
    public void release() {
        mListener = null;
    }

    /** The page closes the box: the keyboard goes and the box is dismissed. */
    public void close() {
        mWeexCallClose = true;
        if (mEditBox != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditBox.getWindowToken(), 0);
            }
        }
        dismiss();
    }
}
