/*
 * Wraps an inflated layout holding a text box and a send button, and hands the typed text to an
 * OnInputChatListener when the button is clicked or the keyboard's Done/Enter action fires. The
 * view registers itself as every listener on its two children, so all input events come back
 * through its own callbacks. The send button is enabled only while the box holds text.
 * requireEditBoxFocus shows the view, fills and focuses the box and raises the soft keyboard, or
 * just hides the keyboard, and it works only when the context is an Activity.
 */
package com.youku.youkulive.room.widgets.chatinput;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;

public class InputChatView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {

    private static final int MAX_SIZE = 30;
    private Button mBtnSendBox;
    private EditText mEditBox;
    private OnInputChatListener onInputChatListener;
    private int mSpace = MAX_SIZE;

    public InputChatView(Context context) {
        super(context);
        initView();
    }

    public InputChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this view as the parent puts the layout's children inside it, which is why
     * findViewById on this view finds the edit box and the button. Every listener set here is this
     * object, so the callbacks below must handle both children.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.yklive_view_input_chat, this);
        mEditBox = (EditText) findViewById(R.id.editBox);
        mBtnSendBox = (Button) findViewById(R.id.btnSendBox);
        mBtnSendBox.setOnClickListener(this);
        mEditBox.setOnClickListener(this);
        mEditBox.setOnFocusChangeListener(this);
        mEditBox.addTextChangedListener(this);
        mEditBox.setOnEditorActionListener(this);
    }

    public void requireEditBoxFocus(boolean isShow) {
        requireEditBoxFocus(isShow, "");
    }

    /**
     * The work is posted so it runs later on the UI thread. The box is focused before
     * showSoftInputBox runs because that method opens the keyboard for the focused view. When
     * isShow is false, visibility and text are left unchanged and only the keyboard is hidden.
     */
    public void requireEditBoxFocus(final boolean isShow, final String defaultValue) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    setVisibility(VISIBLE);
                    mEditBox.setText(defaultValue);
                    mEditBox.requestFocus();
                    if (getActivity() != null) {
                        showSoftInputBox(getActivity());
                    }
                } else {
                    if (getActivity() != null) {
                        hideSoftInputBox(getActivity());
                    }
                }
            }
        });
    }

    /**
     * The decor view's window token selects the window whose keyboard is closed. If the decor view
     * has not been created yet, nothing happens.
     */
    public static void hideSoftInputBox(Activity activity) {
        View view = activity.getWindow().peekDecorView();//peekDecorView获取一个可能为null的View
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);//获取输入法管理类
        //隐藏软键盘
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputBox(Activity activity) {
        View view = activity.getWindow().peekDecorView();//peekDecorView获取一个可能为null的View
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);//获取输入法管理类
        //打开软键盘(强制打开)
        if (view != null) {
            // Shows the keyboard for the focused view, leaving it up if it is already visible.
            // SHOW_FORCED keeps it open until it is hidden explicitly.
            View focused = view.findFocus();
            // With no focused view, no keyboard is shown. This is why requireEditBoxFocus requests
            // focus first.
            if (focused != null) {
                imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the box sets the window to resize for the keyboard with the always-hidden state.
        // The same mode is set again on any focus change below.
        if (view.getId() == mEditBox.getId()) {
            if (getActivity() != null) {
                if (getActivity().getWindow() != null) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        }else if (view.getId() == mBtnSendBox.getId()) {
            if (onInputChatListener != null) {
                // The Editable from getText is passed on, and the box is not cleared here.
                onInputChatListener.onSendContent(mEditBox.getText());
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // This runs on both focus gain and focus loss, because the flag is ignored.
        if (view.getId() == mEditBox.getId()) {
            if (getActivity() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editAfterTextChanged(editable);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return editEditorAction(textView, actionId, keyEvent);
    }

    /**
     * Returns null when the view was created with a non-Activity context. In that case the callers
     * skip every keyboard and window call.
     */
    private Activity getActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    /**
     * Returns true for Done, for IME_NULL, or for an Enter key-down. Sending also needs the event
     * to be null or a key-down. For a hardware Enter press, the key-down sends once, and a
     * following key-up with IME_NULL still returns true but does not send again.
     */
    public boolean editEditorAction(TextView textView, int actionId, KeyEvent keyEvent){
        boolean flag = false;
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_NULL)
                ||
                ((keyEvent != null)
                        && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            flag = true;
            if (onInputChatListener != null
                    && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                onInputChatListener.onSendContent(mEditBox.getText());
            }
        }
        return flag;
    }


    public OnInputChatListener getOnInputChatListener() {
        return onInputChatListener;
    }

    public void setOnInputChatListener(OnInputChatListener onInputChatListener) {
        this.onInputChatListener = onInputChatListener;
    }

    public interface OnInputChatListener{
        public void onSendContent(Editable text);
    }

    public void editAfterTextChanged(Editable s) {
        // TextUtils.isEmpty checks only the length, so text made only of spaces still enables the
        // button.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            mBtnSendBox.setEnabled(true);
        }else {
            mBtnSendBox.setEnabled(false);
        }
    }
}
