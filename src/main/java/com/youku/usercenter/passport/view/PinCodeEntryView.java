/*
 * Draws a row of digit boxes separated by divider strips and sends all typing through a hidden
 * EditText with zero size. Tapping any box focuses that EditText and raises the keyboard. Its
 * TextWatcher then copies each character into the matching box, clears every box when the text
 * becomes empty, and hides the keyboard once the text reaches codeLength. The listener is called
 * after every non-empty change, not only when the code is complete. Box and divider sizes are
 * computed once in init, from the fields as they stand at construction time.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PinCodeEntryView extends LinearLayout {

    public interface PinCodeEnteredListener {
        void onCodeEntered(CharSequence code);
    }

    private int textSize;
    private float cornerRadius;

    /**
     * 组件的宽度
     */
    private int totalWidth;

    /**
     * Boxes的宽度
     */
    private int boxWidth;

    /**
     * Boxes的高度
     */
    private int boxHeight;
    private int strokeWidth;

    /**
     * Boxes高度相对宽度减少的值
     */
    private int heightDelta;
    /**
     * Boxes的填充
     */
    private int padding;
    private int textColor;
    private int backgroundColor;

    /**
     * Divider颜色
     */
    private int lineColor;
    /**
     * Sets the number of boxes, the maximum length of the hidden input and the divisor for the box
     * width; init reads it only once, so changing it later does not rebuild the boxes.
     */
    private int codeLength = 6;

    /**
     * 分隔符宽度
     */
    private int dividerWidth;

    private PinCodeEnteredListener codeListener;
    private List<TextView> boxViews = new ArrayList<TextView>();
    private InputMethodManager inputMethodManager;

    /**
     * 接受用户输入的文本框
     */
    private EditText hiddenInput;
    /**
     * Holds the Editable object handed to afterTextChanged itself, not a copied String.
     */
    private CharSequence code;

    public PinCodeEntryView(Context context) {
        super(context);
        init();
    }

    public PinCodeEntryView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinCodeEntryView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMaxWidth(int width) {
        this.invalidate();
    }

    private void init() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setPadding(padding, padding, padding, padding);
        // Splits the width left after codeLength - 1 dividers and the padding on both sides evenly
        // among the boxes; for example, totalWidth 600, dividerWidth 2, padding 10 and six boxes
        // give (600 - 10 - 20) / 6 = 95, and heightDelta 15 then makes each box 80 high.
        boxWidth = (totalWidth - (dividerWidth * (codeLength - 1)) - padding * 2) / codeLength;
        boxHeight = boxWidth - heightDelta;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, lineColor);
        //noinspection deprecation
        setBackgroundDrawable(background);

        setGravity(Gravity.CENTER);

        // add box views
        for (int i = 0; i < codeLength; i++) {
            TextView boxView = new TextView(getContext());
            boxView.setBackgroundColor(backgroundColor);
            boxView.setTextColor(textColor);
            // Each box is tagged with its index, which matches its position in boxViews and the
            // character index that showCode writes into it.
            boxView.setTag(i);

            boxView.setTypeface(Typeface.DEFAULT_BOLD);
            boxView.setGravity(Gravity.CENTER);
            boxView.setTextSize(textSize);
            // The boxes never hold focus or text input themselves; a tap only brings up the
            // keyboard for the hidden input.
            boxView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
            boxViews.add(boxView);
            addView(boxView, boxWidth, boxHeight);
            // A divider goes only between boxes, so six boxes get five dividers, which matches the
            // dividerWidth * (codeLength - 1) term above.
            if (i != codeLength - 1) {
                TextView divider = new TextView(getContext());
                divider.setBackgroundColor(lineColor);
                //noinspection deprecation
                addView(divider, new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
            }
        }

        hiddenInput = new EditText(getContext());
        hiddenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        hiddenInput.setEms(1);
        hiddenInput.addTextChangedListener(textWatcher);
        hiddenInput.setCursorVisible(false);

        InputFilter[] filters = new InputFilter[1];
        // Caps the hidden input at codeLength characters, so showCode never receives more
        // characters than there are boxes.
        filters[0] = new InputFilter.LengthFilter(codeLength);
        hiddenInput.setFilters(filters);
        hiddenInput.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        //noinspection deprecation
        addView(hiddenInput, new LayoutParams(0, 0));
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            code = s;
            if (code.length() == 0) {
                clearBoxes();
            } else {
                // When the last box is filled the keyboard is dismissed, but the listener below
                // still receives the full code.
                if (code.length() == codeLength) {
                    hideKeyboard();
                }
                showCode(code);
                if (codeListener != null) {
                    codeListener.onCodeEntered(code);
                }
            }
        }
    };

    /**
     * Writes character i into box i and blanks every box past the end; for "123" with six boxes,
     * boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are emptied, which also clears digits left
     * over after a deletion.
     */
    private void showCode(CharSequence code) {
        for (int i = 0; i < codeLength; i++) {
            if (i < code.length()) {
                boxViews.get(i).setText(String.valueOf(code.charAt(i)));
            } else {
                boxViews.get(i).setText("");
            }
        }
    }

    private void clearBoxes() {
        for (TextView boxView : boxViews) {
            boxView.setText("");
        }
    }

    private void showKeyboard() {
        hiddenInput.requestFocus();
        // The soft input request is posted so it runs on a later pass of the UI loop, after
        // requestFocus has taken effect.
        hiddenInput.post(new Runnable() {
      @Override
      public void run() {
        inputMethodManager.showSoftInput(hiddenInput, 0);
      }
    });
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(hiddenInput.getWindowToken(), 0);
    }

    /**
     * Passing null stops notifications, because the watcher checks for null before calling the
     * listener.
     */
    public void setOnCodeEnteredFinishedListener(PinCodeEnteredListener aOnCodeEnteredFinishedListener) {
        this.codeListener = aOnCodeEnteredFinishedListener;
    }
}
