/*
 * Shows the text of one EditText as four separate digit boxes, each with an underline that marks
 * the slot for the next character. initView inflates the layout and fills two lists that pair each
 * digit box with its underline by index 0 to 3. Each text change calls selectedTextView to redraw
 * the boxes. At four characters the watcher reads the digits back through getPsw and picks one
 * InputListener callback by the current title text, so the title set through setTitleAndDesc
 * decides which step receives the password.
 */
package com.youku.garbeto.baselib.teenager.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.garbeto.baselib.R;

import java.util.ArrayList;

public class PswInputView extends LinearLayout {

    private Context mContext;
    private EditText mPswInput;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mPswOne, mPswTwo, mPswThree, mPswFour;
    private View mLineOne, mLineTwo, mLineThree, mLineFour;
    /**
     * Digit boxes in display order; box i shows character i of the input, and getPsw joins them in
     * this order.
     */
    private ArrayList<TextView> mNumbers;
    /**
     * Underlines paired by index with mNumbers; selection marks the slot that takes the next
     * character.
     */
    private ArrayList<View> mLines;
    /**
     * Underline selected by the last selectedTextView call, so it can be deselected when the slot
     * moves; null until the first text change with fewer than four characters.
     */
    private View mLastLine;
    private InputListener mListener;


    public PswInputView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public PswInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public PswInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(final Context context) {

        View root = LayoutInflater.from(context).inflate(R.layout.lf_teenager_input_view, this);
        mTitle = (TextView) root.findViewById(R.id.lf_teenager_psw_title);
        mDesc = (TextView) root.findViewById(R.id.lf_teenager_pse_desc);
        mPswInput = (EditText) root.findViewById(R.id.lf_teenager_psw);
        mPswOne = (TextView) root.findViewById(R.id.psw_one);
        mPswTwo = (TextView) root.findViewById(R.id.psw_two);
        mPswThree = (TextView) root.findViewById(R.id.psw_three);
        mPswFour = (TextView) root.findViewById(R.id.psw_four);
        mLineOne = root.findViewById(R.id.line_one);
        mLineTwo = root.findViewById(R.id.line_two);
        mLineThree = root.findViewById(R.id.line_three);
        mLineFour = root.findViewById(R.id.line_four);

        mNumbers = new ArrayList<>();
        mNumbers.add(mPswOne);
        mNumbers.add(mPswTwo);
        mNumbers.add(mPswThree);
        mNumbers.add(mPswFour);

        mLines = new ArrayList<>();
        mLines.add(mLineOne);
        mLines.add(mLineTwo);
        mLines.add(mLineThree);
        mLines.add(mLineFour);

        mLines.get(0).setSelected(true);

        mPswInput.addTextChangedListener(mTextWatcher);
    }

    public EditText getPswInput() {
        return mPswInput;
    }

    /**
     * Builds the password from the boxes, not the EditText; e.g. boxes 1,2,3,4 give "1234", and
     * empty boxes add nothing.
     */
    public String getPsw(){
        StringBuilder psw = new StringBuilder();
        for (int i = 0; i < mNumbers.size(); i++) {
            psw.append(mNumbers.get(i).getText().toString());
        }
        return psw.toString();
    }

    private void selectedTextView(String psw) {
        int lengh;
        for (int i = 0; i < mNumbers.size(); i++) {
            mNumbers.get(i).getEditableText().clear();
        }
        for (int j = 0; j < psw.length(); j++) {
            mNumbers.get(j).setText(String.valueOf(psw.charAt(j)));
            mLines.get(j).setSelected(false);
        }
        lengh = psw.length();
        // At four characters the loop has already deselected every line and no next slot exists,
        // so no underline stays selected.
        if (lengh < 4) {
            if (mLastLine != null) {
                mLastLine.setSelected(false);
            }
            View l = mLines.get(lengh);
            l.setSelected(true);
            mLastLine = l;
        }
    }

    public void setTitleAndDesc(String title, String desc) {
        mTitle.setText(title);
        mDesc.setText(desc);
    }

    /**
     * requestFocus has no effect on a view that is not focusable in the current mode, so both
     * flags are set first.
     */
    public void requestFirstFocus(){
        mPswInput.setFocusable(true);
        mPswInput.setFocusableInTouchMode(true);
        mPswInput.requestFocus();
    }

    /**
     * Runs the redraw on every change, then at exactly four characters calls one listener method;
     * any title other than the three compared strings goes to onBackTeenager.
     */
    private TextWatcher mTextWatcher = new PswTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String psw = s.toString();
            selectedTextView(psw);
            if (psw.length() == 4) {
                String title = mTitle.getText().toString();
                if (mListener != null) {
                    if ("输入密码".equals(title)) {
                        mListener.onFirstInput(getPsw());
                    }else if ("确认密码".equals(title)) {
                        mListener.onSecondInput(getPsw());
                    }else if ("关闭青少年模式".equals(title)) {
                        mListener.onExitTeenager(getPsw());
                    }else{
                        mListener.onBackTeenager(getPsw());
                    }
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A later call replaces the listener; null turns off the four-digit callbacks.
     */
    public void setOnInputListener(InputListener listener) {
        mListener = listener;
    }


    public interface InputListener {
        void onFirstInput(String psw);
        void onSecondInput(String psw);
        void onExitTeenager(String psw);
        void onBackTeenager(String psw);
    }
}
