/*
 * Runs a two-step phone registration screen. The first step collects a region, a phone number and
 * the agreement checkbox, asks PassportManager whether the number is already registered, and
 * triggers an SMS code. The second step collects that code and a password and submits the
 * registration. Both steps are inner views placed in one FrameLayout, and currentStep decides
 * which one is active, which page is tracked and what Back does. Server callbacks change the UI
 * through runOnUiThread, and every server error ends in handleRegisterError. finish() is
 * overridden to follow the redirect URLs from the launching intent unless navigateOnFinish has
 * been cleared.
 */
package com.youku.usercenter.passport.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.model.RegistParam;
import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.taobao.login4android.Login;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.data.PassportData;
import com.youku.usercenter.passport.data.RegisterData;
import com.youku.usercenter.passport.fragment.RegionListFragment;
import com.youku.usercenter.passport.fragment.SMSLoginFragment;
import com.youku.usercenter.passport.listener.GlobalLayoutListener;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.PassportExistResult;
import com.youku.usercenter.passport.result.RegisterResult;
import com.youku.usercenter.passport.sns.SendSMSComp;
import com.youku.usercenter.passport.source.TrackInfo;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.CaptchaView;
import com.youku.usercenter.passport.view.ClearableEditText;
import com.youku.usercenter.passport.view.CountingText;
import com.youku.usercenter.passport.view.LoadingButton;
import com.youku.usercenter.passport.view.ProtocolLinearLayout;
import com.youku.usercenter.passport.view.TopNoticeView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements RegionListFragment.OnRegionSelectedListener, GlobalLayoutListener.IInputMethodShown {
    private PhoneStepView phoneStep;
    private PasswordStepView passwordStep;
    private FrameLayout rootLayout;
    /**
     * 0 while only the phone step is shown, 1 once showPasswordStep has added the password view on
     * top. Tracking, Back handling and the SMS send callbacks all branch on it.
     */
    private int currentStep = 0;
    /**
     * Created in initViews and used to defer removing the password view. onDestroy clears its
     * pending callbacks.
     */
    private Handler handler;
    /**
     * Starts as a model with region code "CN" and is replaced by onRegionSelected. Phone-length
     * limits, validation and every request read the region from here.
     */
    private RegionListFragment.RegionModel selectedRegion;
    private String redirectUrl;
    private String failedRedirectUrl;
    /**
     * Dial code followed by the phone number, recorded when the password step is shown.
     * checkPhoneRegistered compares against it to skip a second query for the same number while
     * the SMS countdown is still running.
     */
    private String pendingPhoneKey;
    /**
     * Stays null on screens with density 1.5 or lower. On those screens onResume and onPause
     * register nothing, and the logo never animates.
     */
    private GlobalLayoutListener layoutListener;
    /**
     * When true, finish() navigates to redirectUrl or failedRedirectUrl. It is cleared before
     * finishing in cases where another screen takes over, so no redirect fires.
     */
    private boolean navigateOnFinish = true;
    private String fromSource;
    private boolean fromNewFragment;
    private String highlightPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registering flag is raised before the checks below, so the configuration fallback
        // branch lowers it again before handing off.
        PassportManager.getInstance().setRegistering(true);
        if (!PassportManager.getInstance().isInitialized()) {
            ToastUtil2.showNotInitToast(this);
            // Clearing the flag first makes the overridden finish() skip its redirect step.
            navigateOnFinish = false;
            finish();
            return;
        }
        boolean isOrangeEnabled = PassportConfigUtil.isOrangeEnabled("rollbackRegister2");
        if (!isOrangeEnabled) {
            // With the config switch off, registration is handed to Login.goRegister instead.
            // navigateOnFinish is still true here, so finish() runs its redirect step before the
            // intent extras have been read into the redirect fields.
            RegistParam param = new RegistParam();
            param.registSite = Login.getLoginSite();
            Login.goRegister(param);
            PassportManager.getInstance().setRegistering(false);
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Any failure reading the extras is only logged, and the screen still opens with
                // whatever fields were set before the failure.
                try {
                    fromSource = bundle.getString("from");
                    redirectUrl = bundle.getString("redirectURL");
                    failedRedirectUrl = bundle.getString("failedRedirectURL");
                    fromNewFragment = bundle.getBoolean("from_new_frg", false);
                    highlightPlatform = bundle.getString("highlightPlatform");
                } catch (Throwable e) {
                    PassportLogger.logException(e);
                }
            }
        }
        initViews();
    }

    /**
     * Only the phone step is attached at first. The password step is built now but stays detached
     * until showPasswordStep adds it, so both keep their input state across step changes.
     */
    protected void initViews() {
        handler = new Handler();
        rootLayout = new FrameLayout(this);
        rootLayout.setId(R.id.passport_root);
        setContentView(rootLayout);

        phoneStep = new PhoneStepView(this);
        passwordStep = new PasswordStepView(this);
        rootLayout.addView(phoneStep);

        selectedRegion = new RegionListFragment.RegionModel();
        selectedRegion.regionCode = "CN";
        final float density = getResources().getDisplayMetrics().density;
        // The keyboard listener exists only above density 1.5, for example on a 2.0 or 3.0 screen.
        // At 1.5 or below the logo never animates out.
        if (density > 1.5) {
            layoutListener = new GlobalLayoutListener(this, this);
        }
    }

    @Override
    public void onRegionSelected(RegionListFragment.RegionModel region) {
        // setRegion clears the phone input before selectedRegion is replaced, so the length check
        // in afterTextChanged runs on an empty string and cuts nothing.
        phoneStep.setRegion(region.regionName, region.dialCode);
        selectedRegion = region;
    }

    @Override
    public void onInputMethodShown() {
        // Both steps are told every time. Only PhoneStepView reacts, and its inputShown flag makes
        // repeated calls harmless.
        phoneStep.onInputMethodShown();
        passwordStep.onInputMethodShown();
    }

    @Override
    public void onInputMethodHide() {
        phoneStep.onInputMethodHide();
        passwordStep.onInputMethodHide();
    }

    /**
     * Shared base for both steps. The constructor inflates the subclass layout through
     * createContentView and then calls initCommonViews while the subclass is still being
     * constructed. Subclass fields must therefore be set inside initCommonViews and must not get
     * field initializers, because those would run afterwards and overwrite the values set there.
     */
    private abstract class RegisterStepView extends FrameLayout implements TextWatcher, View.OnClickListener, GlobalLayoutListener.IInputMethodShown, ClearableEditText.OnClearListener {
        protected View rootView;
        protected View registerLayout;
        protected LoadingButton nextButton;
        protected ImageView logoView;
        protected CaptchaView captchaView;
        protected TextView helpButton;
        protected boolean inputShown = false;

        public RegisterStepView(Context context) {
            super(context);
            rootView = createContentView(context);
            addView(rootView);
            initCommonViews(context);
        }

        protected abstract View createContentView(Context context);

        /**
         * Subclasses call this first and then look up their own views. The button starts disabled,
         * and afterTextChanged re-enables it through refreshButtonState once isInputFilled returns
         * true.
         */
        protected void initCommonViews(Context context) {
            TextView title = (TextView) rootView.findViewById(R.id.passport_titlebar_title);
            title.setText(R.string.passport_register);
            logoView = (ImageView) rootView.findViewById(R.id.passport_app_logo);
            registerLayout = rootView.findViewById(R.id.passport_register_layout);
            captchaView = (CaptchaView) rootView.findViewById(R.id.passport_captcha);
            nextButton = (LoadingButton) rootView.findViewById(R.id.passport_button);
            nextButton.setOnClickListener(this);
            helpButton = (TextView) rootView.findViewById(R.id.passport_titlebar_other);
            String helpStr = getString(R.string.passport_help);
            helpButton.setText(helpStr);
            helpButton.setOnClickListener(this);
            // The captcha view is looked up again through this view rather than rootView. Because
            // rootView is this view's only child, both lookups search the same tree.
            captchaView = (CaptchaView) findViewById(R.id.passport_captcha);
            captchaView.setType("reg");
            PassportTheme theme = PassportManager.getInstance().getConfig().mTheme;
            try {
                // A failing theme lookup is only logged, and the button keeps its layout text
                // colour.
                nextButton.setTextColor(theme.getPrimaryBtnTextColor());
            } catch (Exception e) {
                PassportLogger.logException(e);
            }

            final float density = getResources().getDisplayMetrics().density;
            // The logo is hidden below density 2.0, for example at 1.5. From 2.0 up it shows the
            // theme logo and falls back to the bundled drawable if loading the theme logo throws.
            if (density < 2) {
                logoView.setVisibility(View.GONE);
            } else {
                try {
                    Drawable logoDrawable = getResources().getDrawable(theme.getLogo());
                    logoView.setImageDrawable(logoDrawable);
                } catch (Exception e) {
                    PassportLogger.logException(e);
                    logoView.setImageResource(R.drawable.aliuser_youku_logo);
                }
            }
            setButtonEnabled(false);
        }

        public CaptchaView getCaptchaView() {
            return captchaView;
        }

        public void showButtonLoading() {
            nextButton.startLoading();
        }

        public void hideButtonLoading() {
            nextButton.stopLoading();
        }

        /**
         * The base returns false, so a subclass that does not override this keeps the button
         * disabled.
         */
        protected boolean isInputFilled() {
            return false;
        }

        /**
         * The button state is only flipped when it disagrees with isInputFilled. For example, the
         * phone step with text entered and the box checked goes from disabled to enabled once, and
         * later calls leave it alone.
         */
        protected void refreshButtonState() {
            if (nextButton.isEnabled() && !isInputFilled()) {
                setButtonEnabled(false);
            } else if (!nextButton.isEnabled() && isInputFilled()) {
                setButtonEnabled(true);
            }
        }

        /**
         * Only the alpha of the current text colour is rewritten, keeping red, green and blue. 255
         * is fully opaque and 154 is about 60 percent, which makes the disabled state look faded.
         */
        private void setButtonEnabled(boolean enabled) {
            if (enabled) {
                nextButton.setEnabled(true);
                int textColor = nextButton.getCurrentTextColor();
                nextButton.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            } else {
                nextButton.setEnabled(false);
                int textColor = nextButton.getCurrentTextColor();
                nextButton.setTextColor(Color.argb(154, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            }
        }

        /**
         * A touch that reaches the step background hides the soft keyboard. Returning true
         * consumes the event so it goes no further.
         */
        public boolean onTouchEvent(MotionEvent ev) {
            ToastUtil2.hideSoftInput(RegisterActivity.this);
            return true;
        }

        @Override
        public void onClearClicked(View view, boolean clear) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtonState();
        }

        @Override
        public void onInputMethodShown() {
        }

        @Override
        public void onInputMethodHide() {
        }

        public boolean isCaptchaShown() {
            return captchaView.getVisibility() == View.VISIBLE;
        }

        /**
         * Reverses animateLogoOut over 200 ms. The logo scales back to full size and the form
         * slides back to its layout position.
         */
        protected void animateLogoIn() {
            int width = logoView.getWidth();
            // The pivot is half the width at the top edge, for example 60 for a 120-pixel logo, so
            // the logo shrinks and grows toward its top centre.
            logoView.setPivotX(width >> 1);
            logoView.setPivotY(0);
            logoView.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(200)
                    .start();
            registerLayout.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
        }

        /**
         * Shrinks the logo to nothing over 200 ms and at the same time lifts the form by the
         * logo's height, so the inputs take the logo's place while the keyboard is up.
         */
        protected void animateLogoOut() {
            int width = logoView.getWidth();
            int height = logoView.getHeight();
            logoView.setPivotX(width >> 1);
            logoView.setPivotY(0);
            logoView.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(200)
                    .start();
            registerLayout.animate()
                    .translationY(-height)
                    .setDuration(200)
                    .start();
        }

        /**
         * Handles only the help button. Subclasses call this first and then check their own views.
         */
        @Override
        public void onClick(View v) {
            if (v == helpButton) {
                PassportConfig config = PassportManager.getInstance().getConfig();
                MiscUtil.showWebFragment(RegisterActivity.this, config.mPassportHelpUrl, getString(R.string.passport_help));
                UTTracker.trackClick("page_regpassport", "YKRegisterPageClickHelp", "a2h21.8280573.13.1");
            }
        }
    }

    private class PhoneStepView extends RegisterStepView implements View.OnClickListener {
        private View regionView;
        private ClearableEditText phoneInput;
        private TextView regionNameText;
        private TextView regionCodeText;
        private ImageView backButton;
        private ProtocolLinearLayout protocolLayout;

        public PhoneStepView(Context context) {
            super(context);
        }

        @Override
        protected View createContentView(Context context) {
            // Inflating with a null parent gives the view no parent layout parameters. The base
            // constructor then adds it to this FrameLayout.
            return LayoutInflater.from(context).inflate(R.layout.passport_register_step1, null);
        }

        @Override
        protected void initCommonViews(Context context) {
            super.initCommonViews(context);

            final Resources res = getResources();
            protocolLayout = (ProtocolLinearLayout) findViewById(R.id.passport_protocol_line);
            // Toggling the agreement box re-evaluates the button, because isInputFilled needs both
            // a phone number and the box checked.
            protocolLayout.setCallBack(new ProtocolLinearLayout.ProtocolCheckListener() {
                @Override
                public void onChecked(boolean checked) {
                    refreshButtonState();
                    UTTracker.trackClick("page_regpassport", "YKRegisterPhoneClickCheckBox", "a2h21.8280573.12.1");
                }
            });

            backButton = (ImageView) rootView.findViewById(R.id.passport_titlebar_back);
            backButton.setVisibility(View.VISIBLE);
            PassportConfig config = PassportManager.getInstance().getConfig();
            PassportTheme theme = config.mTheme;
            backButton.setImageResource(theme.getIconBack());
            backButton.setOnClickListener(this);

            findViewById(R.id.passport_titlebar_close).setVisibility(View.GONE);
            regionView = rootView.findViewById(R.id.passport_region);
            regionView.setOnClickListener(this);
            regionNameText = (TextView) rootView.findViewById(R.id.passport_region_desc);
            regionCodeText = (TextView) rootView.findViewById(R.id.passport_region_code);
            phoneInput = (ClearableEditText) rootView.findViewById(R.id.passport_username);
            phoneInput.setListener(this);
            nextButton.setDefaultText(res.getString(R.string.passport_register_next));
            TopNoticeView topNoticeView = (TopNoticeView) rootView.findViewById(R.id.passport_register_top_notice);
            // The notice view is hidden when LoginRecordManager has no notice data and filled from
            // that data otherwise.
            TrackInfo topNoticeData = LoginRecordManager.getInstance(RegisterActivity.this).getTopNotice();
            if (topNoticeData == null) {
                topNoticeView.setVisibility(View.GONE);
            } else {
                topNoticeView.setNoticeData(topNoticeData);
            }
            // Registered last, after every view this step reads in afterTextChanged and
            // isInputFilled has been looked up.
            phoneInput.addTextChangedListener(this);
        }

        public String getPhone() {
            return phoneInput.getText().toString();
        }

        /**
         * Clears focus on the two inputs of this step rather than on the view itself.
         */
        @Override
        public void clearFocus() {
            phoneInput.clearFocus();
            captchaView.clearFocus();
        }

        public void setRegion(String region, String regionCode) {
            if (regionNameText != null) {
                regionNameText.setText(region);
            }
            if (regionCodeText != null) {
                regionCodeText.setText(regionCode);
            }
            // Any number typed so far is discarded when the region changes, so it is checked
            // against the new region's length limit from scratch.
            phoneInput.setText("");
        }

        /**
         * Returns false after showing a toast when the number is empty, or when a visible captcha
         * has no code. With a visible captcha that holds a code, it returns true without calling
         * MiscUtil.validatePhoneNumber. Otherwise MiscUtil.validatePhoneNumber decides, using
         * selectedRegion.
         */
        private boolean validatePhone() {// 检查电话号码
            boolean result = false;
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_phone_null));
            } else if (captchaView.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(captchaView.getCaptchaCode())) {
                    ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_captcha_null));
                } else {
                    result = true;
                }
            } else {
                result = MiscUtil.validatePhoneNumber(getContext(), phoneInput.getText().toString(), selectedRegion);
            }
            return result;
        }

        /**
         * Truncates over-long input to 11 characters for region "CN" and 15 for any other region.
         * For example, pasting 13 digits under "CN" keeps the first 11. The setText call fires
         * this method again, but the shortened text is within the limit, so the second pass
         * changes nothing. The cursor is then moved to the end.
         */
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String phoneNumber = phoneInput.getText().toString();
            final int maxLength = TextUtils.equals(selectedRegion.regionCode, "CN") ? 11 : 15;
            if (phoneNumber.length() > maxLength) {
                phoneNumber = phoneNumber.substring(0, maxLength);
                phoneInput.setText(phoneNumber);
                phoneInput.setSelection(phoneNumber.length());
            }
        }

        @Override
        protected boolean isInputFilled() {
            return !TextUtils.isEmpty(phoneInput.getText().toString()) && protocolLayout.isChecked();
        }

        /**
         * Clicks on the next button while it is loading are ignored, but the click is still
         * tracked. A valid number leads to checkPhoneRegistered, which shows the button's loading
         * state.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v == backButton) {
                navigateToLogin(null);
                UTTracker.trackClick("page_regpassport", "YKRegisterSignInButtonClick", "a2h21.8280573.10.1");
            } else if (v == regionView) {
                openRegionList();
                UTTracker.trackClick("page_regpassport", "YKRegisterPhoneRegionChoose", "a2h21.8280573.1.1");
            } else if (v == nextButton) {
                if (!nextButton.isLoading()) {
                    if (validatePhone()) {
                        checkPhoneRegistered();
                    }
                }
                UTTracker.trackClick("page_regpassport", "YKRegisterNextStepClick", "a2h21.8280573.4.1");
            }
        }

        @Override
        public void onInputMethodShown() {
            // The inputShown guard ensures repeated keyboard-shown notifications start only one
            // logo animation. Only a hide notification lets it run again.
            if (!inputShown) {
                inputShown = true;
                animateLogoOut();
            }
        }

        @Override
        public void onInputMethodHide() {
            if (inputShown) {
                inputShown = false;
                animateLogoIn();
            }
        }

        @Override
        public void onClearClicked(View view, boolean clear) {
            if (view.equals(phoneInput)) {
                if (clear) {
                    UTTracker.trackClick("page_regpassport", "YKRegisterPhoneInputClearClick", "a2h21.8280573.3.1");
                } else {
                    UTTracker.trackClick("page_regpassport", "YKRegisterPhoneInputFrameClick", "a2h21.8280573.2.1");
                }
            }

        }

        /**
         * Does nothing once the activity is finishing. The region picked in the fragment comes
         * back through onRegionSelected.
         */
        private void openRegionList() {
            if (!isFinishing()) {
                phoneInput.clearFocus();
                captchaView.clearFocus();
                MiscUtil.showFragment(RegisterActivity.this, RegionListFragment.class, null);
            }
        }
    }

    private class PasswordStepView extends RegisterStepView implements View.OnClickListener {
        private ImageView backButton;
        private EditText smsCodeInput;
        private CountingText smsCountButton;
        private ImageView passwordToggle;
        private ClearableEditText passwordInput;
        private TextView voiceSmsText;
        private boolean passwordVisible;
        private SendSMSComp smsSender;

        public PasswordStepView(Context context) {
            super(context);
        }

        @Override
        protected View createContentView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.passport_register_step2, null);
        }

        /**
         * The logo is always hidden on this step, whatever the density check in the base class
         * decided. This step also does not override the keyboard callbacks.
         */
        @Override
        protected void initCommonViews(Context context) {
            super.initCommonViews(context);

            backButton = (ImageView) rootView.findViewById(R.id.passport_titlebar_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            View right = rootView.findViewById(R.id.passport_titlebar_close);
            right.setVisibility(View.GONE);

            smsCodeInput = (EditText) rootView.findViewById(R.id.passport_sms_code);
            smsCodeInput.setOnClickListener(this);
            smsCodeInput.setHint(R.string.passport_hint_sms_register);
            smsCountButton = (CountingText) rootView.findViewById(R.id.passport_get_sms);
            passwordInput = (ClearableEditText) rootView.findViewById(R.id.passport_password);
            passwordInput.setListener(this);
            // The password field starts masked, matching passwordVisible set to false below. The
            // toggle in onClick keeps the field and the flag in step.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggle = (ImageView) rootView.findViewById(R.id.passport_password_visible);
            passwordToggle.setOnClickListener(this);
            passwordVisible = false;
            nextButton.setDefaultText(getResources().getString(R.string.passport_register_complete));
            voiceSmsText = (TextView) findViewById(R.id.passport_voice_sms);
            // The SMS component is tied to this step's countdown and voice-code views and tracks
            // under "page_regpassport2". checkPhoneRegistered sets its number and region before
            // each send.
            smsSender = new SendSMSComp(RegisterActivity.this, smsCountButton, voiceSmsText, "page_regpassport2");
            smsSender.setBizType("register");
            smsSender.setShowCodeTypeDialog(false);
            smsSender.bindListeners();

            logoView.setVisibility(View.GONE);
            smsCodeInput.addTextChangedListener(this);
            passwordInput.addTextChangedListener(this);
            PassportTheme theme = PassportManager.getInstance().getConfig().mTheme;
            backButton.setImageResource(theme.getIconBack());
        }

        private SendSMSComp getSmsSender() {
            return smsSender;
        }

        @Override
        protected boolean isInputFilled() {
            return !TextUtils.isEmpty(smsCodeInput.getText().toString()) && !TextUtils.isEmpty(passwordInput.getText().toString());
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v == backButton) {
                backToPhoneStep();
                UTTracker.trackClick("page_regpassport2", "YKRegisterReturnClick", "a2h21.8281891.5.1");
            } else if (v == nextButton) {
                // The button starts loading before the request. The captcha key and code are sent
                // only while this step's captcha is visible and are otherwise null.
                if (!nextButton.isLoading() && validateInputs()) {
                    nextButton.startLoading();
                    String captchakey = null;
                    String captchaCode = null;
                    if (isCaptchaShown()) {
                        captchakey = captchaView.getCaptchaKey();
                        captchaCode = captchaView.getCaptchaCode();
                    }
                    registerAccount(phoneStep.getPhone(), passwordStep.getSmsCode(), passwordStep.getPassword(), captchaCode, captchakey);
                }
                UTTracker.trackClick("page_regpassport2", "YKRegisterFinishRegisterClick", "a2h21.8281891.11.1");
            } else if (v == smsCodeInput) {
                UTTracker.trackClick("page_regpassport2", "YKRegisterCodeInputFrameClick", "a2h21.8281891.2.1");
            } else if (v == passwordToggle) {
                // Changing the input type moves the cursor, so afterwards the selection is put
                // back at the end of any existing text.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.passport_password_invisible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    UTTracker.trackClick("page_regpassport2", "YKRegisterHideSecretClick", "a2h21.8281891.10.1");
                } else {
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.passport_password_visible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    UTTracker.trackClick("page_regpassport2", "YKRegisterShowSecretClick", "a2h21.8281891.9.1");
                }
                String passwd = passwordInput.getText().toString();
                if (!TextUtils.isEmpty(passwd)) {
                    passwordInput.setSelection(passwd.length());
                }
            }
        }

        @Override
        public void onClearClicked(View view, boolean clear) {
            if (view.equals(passwordInput)) {
                if (clear) {
                    UTTracker.trackClick("page_regpassport2", "YKRegisterPasswordInputClearClick", "a2h21.8281891.4.1");
                } else {
                    UTTracker.trackClick("page_regpassport2", "YKRegisterPasswordInputFrameClick", "a2h21.8281891.3.1");
                }
            }

        }

        /**
         * Runs for both inputs. The SMS code is cut to 6 characters and the password to 16, for
         * example a 20-character paste keeps its first 16. As in the phone step, the setText call
         * fires this method once more with text that is already short enough.
         */
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String smsCode = smsCodeInput.getText().toString();
            if (smsCode != null && smsCode.length() > 6) {
                smsCode = smsCode.substring(0, 6);
                smsCodeInput.setText(smsCode);
                smsCodeInput.setSelection(smsCode.length());
            }
            String password = passwordInput.getText().toString();
            if (password != null && password.length() > 16) {
                password = password.substring(0, 16);
                passwordInput.setText(password);
                passwordInput.setSelection(password.length());
            }
        }

        /**
         * Checks in order: the SMS code must not be empty, the password must not be empty, and
         * then validatePassword applies. Each failed check shows its own toast.
         */
        private boolean validateInputs() {// 检查验证码和密码
            boolean result = false;
            if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
                ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_sms_null));
            } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_null));
            } else {
                result = validatePassword();
            }
            return result;
        }

        /**
         * Accepts 6 to 16 characters made up only of digits, ASCII letters and the listed symbols,
         * with at least two of these kinds present. For example, "abc123" passes, "abcdef" fails
         * as letters only, and "abc 12" fails at the space as an invalid character.
         * Character.isDigit also accepts non-ASCII digits.
         */
        private boolean validatePassword() {// 检查密码的正确性
            boolean result = false;
            String password = passwordInput.getText().toString();
            if (!TextUtils.isEmpty(password) && password.length() <= 16 && password.length() >= 6) {
                HashSet<String> passWordType = new HashSet<String>();
                for (int i = 0; i < password.length(); i++) {
                    char item = password.charAt(i);
                    if (Character.isDigit(item)) {
                        passWordType.add("number");
                    } else if (isLetter(item)) {
                        passWordType.add("letter");
                    } else if ("~!@#$%^&*(){}[]:\\\";',.?|".contains(String.valueOf(item))) {
                        passWordType.add("symbol");
                    } else {
                        ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_symbol_invalid));
                        return result;
                    }
                }
                if (passWordType.size() < 2) {
                    if (passWordType.contains("number")) {
                        ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_digit_only));
                    } else if (passWordType.contains("letter")) {
                        ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_letter_only));
                    } else if (passWordType.contains("symbol")) {
                        ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_symbol_only));
                    }
                } else {
                    result = true;
                }
            } else {
                ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_password_length_invalid));
            }
            return result;
        }

        /**
         * Accepts only ASCII letters: 65 to 90 is 'A' to 'Z' and 97 to 122 is 'a' to 'z'.
         */
        private boolean isLetter(int ch) {
            return (65 <= ch && ch <= 90) || (97 <= ch && ch <= 122);
        }

        public String getSmsCode() {
            return smsCodeInput.getText().toString();
        }

        public void clearSmsCode() {
            smsCodeInput.setText("");
        }

        public String getPassword() {
            return passwordInput.getText().toString();
        }

        public void clearPassword() {
            passwordInput.setText("");
        }

        /**
         * A disabled countdown button is read as an SMS countdown still running.
         * checkPhoneRegistered uses this to avoid sending a new code for the same number.
         */
        public boolean isSmsCountEnabled() {
            return smsCountButton.isEnabled();
        }

        /**
         * Called from onDestroy so the SMS component can release its resources.
         */
        public void releaseSmsSender() {
            smsSender.destroy();
        }
    }

    /**
     * Every call in this class passes null, so the phone and region extras are only added for a
     * non-empty number. FLAG_ACTIVITY_FORWARD_RESULT hands this screen's pending result to the
     * login screen. navigateOnFinish is cleared before finish() so no redirect URL is opened as
     * well.
     */
    private void navigateToLogin(String phone) {
        Intent intent = new Intent();
        intent.setClass(this, PassportManager.getInstance().getConfig().mLoginActivity);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("passport", phone);
            intent.putExtra("region", selectedRegion.regionCode);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("from", fromSource);
        intent.putExtra("redirectURL", redirectUrl);
        intent.putExtra("failedRedirectURL", failedRedirectUrl);
        intent.putExtra("highlightPlatform", highlightPlatform);
        if (fromNewFragment) {
            intent.putExtra("intercepted_by_sns", true);
        } else {
            intent.putExtra("intercepted_by_sns", false);
        }
        startActivity(intent);
        navigateOnFinish = false;
        finish();
        overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
    }

    /**
     * Skips the server query when the SMS countdown is still running and the dial code plus number
     * equal pendingPhoneKey, and simply shows the password step again. Otherwise the button starts
     * loading and queryPassportExist is called with this callback.
     */
    private void checkPhoneRegistered() {
        if (!passwordStep.isSmsCountEnabled() && TextUtils.equals(pendingPhoneKey, selectedRegion.dialCode + phoneStep.getPhone())) {
            showPasswordStep();
        } else {
            CaptchaCallback<PassportExistResult> callback = new CaptchaCallback() {
                @Override
                public void onCaptchaRequired(final CaptchaResult result) {
                    handleCaptchaRequired((PassportExistResult) result);
                }

                @Override
                public void onSliderRequired(final CaptchaResult result) {
                    handleSliderRequired((PassportExistResult) result);
                }

                @Override
                public void onSuccess(final AbsResult result) {
                    handleSuccess((PassportExistResult) result);
                }

                @Override
                public void onFailure(final AbsResult result) {
                    handleFailure((PassportExistResult) result);
                }

                public void handleCaptchaRequired(final PassportExistResult result) {

                }

                public void handleSliderRequired(final PassportExistResult result) {

                }

                // An unregistered number gets an SMS, and a successful send moves to step 2.
                // Status "D" is reported as error 590 and status "C" as error 644. Any other
                // registered number opens the SMS login fragment prefilled with the number and
                // region.
                public void handleSuccess(final PassportExistResult result) {
                    if (!result.mPassportExist) { // 手机未注册
                        SendSMSComp sendSMSComp = passwordStep.getSmsSender();
                        sendSMSComp.setPhoneNumber(phoneStep.getPhone());
                        sendSMSComp.setRegion(selectedRegion);
                        // Any running countdown is stopped before a new code is requested for the
                        // number just entered.
                        sendSMSComp.stopCountdown();
                        sendSMSComp.sendSms(false);
                        sendSMSComp.setSendListener(new SendSMSComp.SendSMSListener() {
                            @Override
                            public void onSendSuccess() {
                                // The send succeeding only advances from step 0. A resend
                                // triggered while the password step is showing leaves the inputs
                                // alone.
                                if (currentStep == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The SMS code, password and captcha are cleared
                                            // before the step is shown, so input typed for an
                                            // earlier number is not submitted.
                                            passwordStep.clearSmsCode();
                                            passwordStep.clearPassword();
                                            passwordStep.getCaptchaView().clearCode();
                                            showPasswordStep();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSendFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        phoneStep.hideButtonLoading();
                                    }
                                });
                                // A failed send shows the empty-captcha toast only when the
                                // current step has a visible captcha without a code.
                                if (currentStep == 1 && passwordStep.isCaptchaShown() && TextUtils.isEmpty(passwordStep.getCaptchaView().getCaptchaCode())) {
                                    ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_captcha_null));
                                } else if (currentStep == 0 && phoneStep.isCaptchaShown() && TextUtils.isEmpty(phoneStep.getCaptchaView().getCaptchaCode())) {
                                    ToastUtil2.showToast(RegisterActivity.this, getResources().getString(R.string.passport_msg_captcha_null));
                                }
                            }
                        });
                    } else if (TextUtils.equals(result.mPassportStatus, "D")) {
                        // The message text here is not used, because handleRegisterError shows the
                        // forbidden alert for code 590.
                        handleRegisterError(590, "该星河账号存在风险，暂被锁定，请稍后再尝试登录。如有疑问，请联系客服4001234567。");
                    } else if (TextUtils.equals(result.mPassportStatus, "C")) {
                        handleRegisterError(644, "该星河账号已被注销。如有疑问，请联系客服4001234567。");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                phoneStep.clearFocus();
                                phoneStep.hideButtonLoading();
                                Bundle args = new Bundle();
                                args.putString("mobile", phoneStep.getPhone());
                                args.putString("region", selectedRegion.regionCode);
                                MiscUtil.showFragment(RegisterActivity.this, SMSLoginFragment.class, args);
                            }
                        });
                    }
                }

                public void handleFailure(final PassportExistResult result) {
                    handleRegisterError(result.getResultCode(), result.getResultMsg());
                }
            };
            phoneStep.showButtonLoading();
            queryPassportExist(callback);
        }
    }

    /**
     * Returns false and does nothing if the password step is already showing. The phone button
     * stays in its loading state until the slide-in animation ends.
     */
    private boolean showPasswordStep() {
        boolean result = true;
        if (currentStep == 0) {
            // Recorded before the step changes, so a later return to this step with the same
            // number and the countdown still running skips the existence query.
            pendingPhoneKey = selectedRegion.dialCode + phoneStep.getPhone();
            rootLayout.addView(passwordStep);
            passwordStep.requestFocus();
            currentStep = 1;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.passport_slide_in_right);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation anim) {
                }

                public void onAnimationRepeat(Animation anim) {
                }

                public void onAnimationEnd(Animation anim) {
                    phoneStep.hideButtonLoading();
                }
            });
            passwordStep.startAnimation(anim);
            trackCurrentPage();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns false when already on the phone step, which lets onBackPressed open the login screen
     * instead. currentStep changes at once, but the view is removed only after the slide-out ends.
     */
    private boolean backToPhoneStep() {
        boolean result = true;
        if (currentStep == 1) {
            currentStep = 0;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.passport_slide_out_right);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation anim) {
                }

                public void onAnimationRepeat(Animation anim) {
                }

                public void onAnimationEnd(Animation anim) {
                    // Posting delays the removal until after the animation callback has returned.
                    // The pending post is dropped if onDestroy clears the handler first.
                    handler.post(new Runnable() {
                        public void run() {
                            rootLayout.removeView(passwordStep);
                            passwordStep.getCaptchaView().hideCaptcha();
                        }
                    });
                }
            });
            passwordStep.startAnimation(anim);
            trackCurrentPage();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Closes the current page record and opens a new one named after the step now active, so step
     * changes inside this one activity are tracked as separate pages.
     */
    private void trackCurrentPage() {
        UTTracker.pageDisappear(this);
        UTTracker.pageAppear(this);
        if (currentStep == 0) {
            UTTracker.trackPage(this, "page_regpassport", "a2h21.8280573", null);
        } else {
            UTTracker.trackPage(this, "page_regpassport2", "a2h21.8281891", null);
        }
    }

    /**
     * The existence check sends the raw phone text with the selected region code, marked as a
     * mobile number for registration.
     */
    private void queryPassportExist(CaptchaCallback<PassportExistResult> callback) {
        String phone = phoneStep.getPhone();
        PassportData data = new PassportData();
        data.mData = phone;
        data.mBizType = "register";
        data.mRegion = selectedRegion.regionCode;
        data.mDataType = "mobile";
        PassportManager.getInstance().isPassportExist(callback, data);
    }

    /**
     * The request is built on a thread-pool thread. The send type is "voiceCode" when the SMS
     * component reports a voice code was sent, and "mobileCode" otherwise. The callback's UI
     * changes go through runOnUiThread, except in the success path.
     */
    private void registerAccount(final String mobile, final String smsCode, final String password, final String captchaCode, final String captchaKey) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final RegisterData data = new RegisterData();
                data.mPassport = mobile;
                data.mMobileCode = smsCode;
                data.mSendCodeType = passwordStep.getSmsSender().isVoiceSent() ? "voiceCode" : "mobileCode";
                data.mPassword = password;
                data.mRegion = selectedRegion.regionCode;
                data.mCaptchaCode = captchaCode;
                data.mCaptchaKey = captchaKey;
                data.mFrom = fromSource;
                data.mUMID = MiscUtil.getSecurityUMID(RegisterActivity.this);
                data.mWua = MiscUtil.getSecurityWUA(RegisterActivity.this);
                CaptchaCallback<RegisterResult> callback = new CaptchaCallback() {
                    @Override
                    public void onCaptchaRequired(final CaptchaResult result) {
                        handleCaptchaRequired((RegisterResult) result);
                    }

                    @Override
                    public void onSliderRequired(final CaptchaResult result) {
                        handleSliderRequired((RegisterResult) result);
                    }

                    @Override
                    public void onSuccess(final AbsResult result) {
                        handleSuccess((RegisterResult) result);
                    }

                    @Override
                    public void onFailure(final AbsResult result) {
                        handleFailure((RegisterResult) result);
                    }

                    // The captcha is filled with the key, data and expiry time from the response
                    // only while the activity is not finishing. The user then enters the code and
                    // presses the button again.
                    public void handleCaptchaRequired(final RegisterResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    passwordStep.hideButtonLoading();
                                    passwordStep.getCaptchaView().updateCaptcha(result.mCaptchaKey, result.mCaptchaData, result.mCaptchaExpireTime);
                                }
                            }
                        });
                    }

                    public void handleSliderRequired(final RegisterResult result) {
                        // The same callback and data object are passed on, so the resubmission
                        // after a slider check reports back through these same handlers.
                        verifyThenRegister(this, data);
                    }

                    // finish() runs before the nickname popup is requested. The overridden
                    // finish() redirects according to the login state and tracks a successful
                    // registration when logged in.
                    public void handleSuccess(final RegisterResult result) {
                        ToastUtil2.showToastWithDuration(RegisterActivity.this, result.getResultMsg(), 1);
                        LoginRecordManager.getInstance(RegisterActivity.this).recordLoginType(RegisterData.REGISTER_MOBILE);
                        setResult(RESULT_OK);
                        finish();

                        if (result.mShowNicknamePop) {
                            PassportManager.getInstance().getNicknameManager().showNicknamePop("register", null);
                        }
                    }

                    public void handleFailure(RegisterResult result) {
                        handleRegisterError(result.getResultCode(), result.getResultMsg());
                    }
                };
                PassportManager.getInstance().register(callback, data);
            }
        });
    }

    /**
     * On result code 1 the slider session ID is stored and the same data is resubmitted with the
     * same callback. A further captcha or slider request therefore goes back through the same
     * handlers. Any other code is logged and the verify UI is closed. An exception while starting
     * the verify UI is logged and ends the button's loading.
     */
    private void verifyThenRegister(final CaptchaCallback<RegisterResult> callback, final RegisterData registerData) {
        try {
            VerifyActivity.startSimpleVerifyUI(this, VerifyType.NOCAPTCHA, "", null, new IActivityCallback() {
                @Override
                public void onResult(int code, Map<String, String> msgMap) {
                    switch (code) {
                        case 1:
                            registerData.mSlideCaptchaSessionId = msgMap.get("sessionID");
                            PassportManager.getInstance().register(callback, registerData);
                            break;
                        default:
                            PassportLogger.logDebug("Verify errorCode = " + msgMap.get("errorCode"));
                            VerifyActivity.finishVerifyUI();
                            break;
                    }
                }

                @Override
                public void onNotifyBackPressed() {

                }
            });
        } catch (Exception e) {
            PassportLogger.logException(e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passwordStep.hideButtonLoading();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the base class's tabMap holds entries, Back is left to the base class. Otherwise
        // Back leaves the password step, or from the phone step opens the login screen.
        if (tabMap != null && tabMap.size() != 0) {
            super.onBackPressed();
        } else {
            if (!backToPhoneStep()) {
                if (currentStep == 0) {
                    navigateToLogin(null);
                    UTTracker.trackClick("page_regpassport", "YKRegisterSignInButtonClick", "a2h21.8280573.10.1");
                }
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // The keyboard listener is attached only while the screen is resumed, and onPause detaches
        // it. The page tracked matches the active step.
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        if (observer != null && layoutListener != null) {
            observer.addOnGlobalLayoutListener(layoutListener);
        }
        if (currentStep == 0) {
            UTTracker.trackPage(this, "page_regpassport", "a2h21.8280573", null);
        } else {
            UTTracker.trackPage(this, "page_regpassport2", "a2h21.8281891", null);
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        if (currentStep == 0) {
            UTTracker.trackPage(this, "page_regpassport", "a2h21.8280573", null);
        } else {
            UTTracker.trackPage(this, "page_regpassport2", "a2h21.8281891", null);
        }
    }

    protected void onPause() {
        super.onPause();
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        if (observer != null && layoutListener != null) {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK passes success on to the caller and closes the
        // screen. Any other result is left to the base class.
        if (requestCode == 285212673 && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Every finish while logged in is tracked as a successful registration, whatever path led
     * here. The redirect step opens redirectUrl when logged in and failedRedirectUrl otherwise.
     */
    @Override
    public void finish() {
        super.finish();
        if (navigateOnFinish) {
            if (PassportManager.getInstance().isLogin()) {
                MiscUtil.navUrlAndCatchException(this, redirectUrl);
            } else {
                MiscUtil.navUrlAndCatchException(this, failedRedirectUrl);
            }
        }

        if (PassportManager.getInstance().isLogin()) {
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("from", fromSource);
            UTTracker.trackClickWithArgs("page_regpassport2", "YKRegisterFinishRegisterSuccess", "a2h21.8281891.11.2", args);
        }
    }

    @Override
    protected void onDestroy() {
        // passwordStep is null when onCreate finished the screen before initViews ran.
        if (passwordStep != null) {
            passwordStep.releaseSmsSender();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Both buttons stop loading whichever step is active. Codes 307, 502 and 644 clear the captcha
     * and then fall through to the dialog shared with 313 and 540. Code 509 clears the captcha and
     * shows a toast, codes 510 to 512 only show the captcha refresh button, code 590 shows the
     * forbidden alert without the message, and any other code shows the message as a toast.
     */
    private void handleRegisterError(final int errorCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                phoneStep.hideButtonLoading();
                passwordStep.hideButtonLoading();
                switch (errorCode) {
                    case 307:
                    case 502:
                    case 644:
                        passwordStep.getCaptchaView().clearCode();
                        // falls through to show the message dialog
                    case 313:
                    case 540:
                        showErrorDialog(errorMsg);
                        break;
                    case 509:
                        passwordStep.getCaptchaView().clearCode();
                        ToastUtil2.showToast(RegisterActivity.this, errorMsg);
                        break;
                    case 510:
                    case 511:
                    case 512:
                        passwordStep.getCaptchaView().showRefreshButton();
                        break;
                    case 590:
                        passwordStep.getCaptchaView().clearCode();
                        MiscUtil.showUserForbiddenAlert(RegisterActivity.this, false);
                        break;
                    default:
                        ToastUtil2.showToast(RegisterActivity.this, errorMsg);
                        break;
                }
            }
        });
    }

    private void showErrorDialog(String msg) {
        // No dialog is shown while the activity is finishing, because its window is going away.
        // The single button only dismisses the dialog.
        if (!isFinishing()) {
            final PopupDialog dialog = new PopupDialog(this);
            dialog.setOneButtonStyle(true);
            dialog.setOkText(getResources().getString(R.string.passport_dialog_known));
            dialog.setMessage(msg);
            dialog.setOkClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
