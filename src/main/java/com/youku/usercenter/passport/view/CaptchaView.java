/*
 * A login captcha widget that shows a captcha image decoded from bytes, a code field capped at
 * four characters, and a refresh button. The button appears once the captcha's expiry delay passes
 * or a refresh fails. Callers push data in with updateCaptcha and read the key and the typed code
 * back. Tapping the image or the refresh button asks PassportManager for a new captcha of the set
 * type, and the result is applied through posted Runnables. The requesting flag, cleared only
 * inside those Runnables, blocks overlapping refresh requests, and listener callbacks report
 * display, clicks and focus on the code field.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

/**
 * Show captcha image, code input. Manage circulation between refresh captcha button and captcha.
 *
 */
public class CaptchaView extends FrameLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private EditText codeInput;
    private ImageView captchaImage;
    private ImageView refreshButton;

    /**
     * Raw image bytes of the current captcha, decoded each time it is shown.
     */
    private byte[] captchaData;
    private String captchaKey;

    private CaptchaListener callback;

    /**
     * Makes the refresh button visible when run; it is scheduled with the captcha's expiry delay
     * and cancelled on hide or detach.
     */
    private Runnable hideRefreshRunnable;

    /**
     * True while a refresh request is in flight; it is set on click and cleared only by the posted
     * success or failure Runnable.
     */
    private boolean requesting;

    /**
     * Passed to refreshCaptcha; it stays login unless setType changes it.
     */
    private String type = "login";

    private Activity activity;

    public interface CaptchaListener {

        @UiThread
        void onCaptchaShown();

        @UiThread
        void onCodeClicked();

        @UiThread
        void onCodeFocusChanged(boolean hasFocus);
    }

    public CaptchaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An Activity is required because failure toasts are shown with it, so any other context
        // fails at construction.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new IllegalArgumentException("CaptchaView can only be used in activity context");
        }
        LayoutInflater.from(context).inflate(R.layout.passport_captcha, this);
        initViews();
    }

    public CaptchaView(@NonNull Context context) {
        this(context, null);
    }

    public CaptchaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        codeInput = (EditText) findViewById(R.id.passport_captcha_code);
        captchaImage = (ImageView) findViewById(R.id.passport_captcha_image);
        refreshButton = (ImageView) findViewById(R.id.passport_captcha_refresh);

        captchaImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        codeInput.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
        codeInput.setOnFocusChangeListener(this);

        hideRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshButton.setVisibility(VISIBLE);
            }
        };

        // Casts the refresh button's background to a GradientDrawable and tints it with the
        // edit-text background color at alpha 225 of 255.
        GradientDrawable drawable = (GradientDrawable) refreshButton.getBackground();
        drawable.setColor(getResources().getColor(R.color.passport_edittext_bg_color));
        drawable.setAlpha(225);
    }

    /**
     * Load byte array to captcha image
     */
    private void showCaptcha(long aExpireTime) {
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);

        try {
            // A null captchaData throws here and is only logged, so the view is visible but the
            // image, expiry timer and listener call are skipped.
            Bitmap bitmap = BitmapFactory.decodeByteArray(captchaData, 0, captchaData.length);
            captchaImage.setImageBitmap(bitmap);
            // Cancelling first keeps only one pending timer, so an older captcha's delay cannot
            // reveal the button early.
            removeCallbacks(hideRefreshRunnable);
            // The expiry time is used directly as a postDelayed delay in milliseconds.
            postDelayed(hideRefreshRunnable, aExpireTime);
            if (callback != null) {
                callback.onCaptchaShown();
            }
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

    public void setCallback(CaptchaListener aCallback) {
        callback = aCallback;
    }

    public void setType(String aType) {
        type = aType;
    }

    /**
     * Update captcha data
     */
    @UiThread
    public void updateCaptcha(String aCaptchaKey, byte[] aData, long aExpiredTime) {
        captchaKey = aCaptchaKey;
        captchaData = aData;
        showCaptcha(aExpiredTime);
    }

    /**
     * Hide current captcha
     */
    @UiThread
    public void hideCaptcha() {
        setVisibility(GONE);
        removeCallbacks(hideRefreshRunnable);
    }

    @UiThread
    public void showRefreshButton() {
        refreshButton.setVisibility(VISIBLE);
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public String getCaptchaCode() {
        return codeInput.getText().toString();
    }

    @UiThread
    public void clearCode() {
        codeInput.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == captchaImage || v == refreshButton) {
            // Prevent user click refresh continuous.
            if (requesting) {
                return;
            }
            requesting = true;

            PassportManager.getInstance().refreshCaptcha(new ICallback() {
                @Override
                public void onSuccess(AbsResult aResult) {
                    handleSuccess((CaptchaResult) aResult);
                }

                @Override
                public void onFailure(AbsResult aResult) {
                    handleFailure((CaptchaResult) aResult);
                }

                public void handleSuccess(final CaptchaResult aResult) {
                    // Key and data are stored as soon as the callback runs; only showing them is
                    // posted to the view's thread.
                    captchaKey = aResult.mCaptchaKey;
                    captchaData = aResult.mCaptchaData;
                    final long expireTime = aResult.mCaptchaExpireTime;

                    post(new Runnable() {
                        @Override
                        public void run() {
                            showCaptcha(expireTime);
                            requesting = false;
                        }
                    });
                }

                public void handleFailure(CaptchaResult aResult) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            refreshButton.setVisibility(VISIBLE);
                            requesting = false;
                        }
                    });
                    // The toast is shown directly, outside the posted Runnable, with the result's
                    // message.
                    ToastUtil2.show(activity, aResult.getResultMsg());

                }
            }, type);
        }

        // Checked separately from the refresh branch; a tap on the code field reports only
        // onCodeClicked.
        if (callback != null && codeInput == v) {
            callback.onCodeClicked();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = codeInput.getText().toString();
        // Caps the code at four characters: typing or pasting 12345 becomes 1234, with the cursor
        // at the end. The setText call fires this watcher again, but the text is then four
        // characters long, so the recursion stops.
        if (code != null && code.length() > 4) {
            code = code.substring(0, 4);
            codeInput.setText(code);
            codeInput.setSelection(code.length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (codeInput == v && callback != null) {
            callback.onCodeFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending expiry Runnable so it does not fire after the view leaves the
        // window.
        removeCallbacks(hideRefreshRunnable);
    }
}
