/*
 * Static helpers the login screens call. They stack fragments and dialogs on an activity and open
 * URLs through view intents. They turn a failed or unfinished login answer into an alert, a toast
 * or a follow-up page in MiscActivity, and run the slider check before an SMS code is sent again.
 * They also check phone numbers, store the server's config through LoginRecordManager, and build
 * drawables. Many methods read the shared PassportManager singleton for its config, context or
 * account, and the fragment helpers commit while allowing state loss.
 */
package com.youku.usercenter.passport.util;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;

import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.taobao.login4android.Login;
import com.youku.usercenter.passport.fragment.RegionListFragment;
import com.youku.usercenter.passport.result.LoginResult;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the passport screens: showing fragments and web pages, the common error alerts,
 * input checks, drawables and device values.
 */
public class MiscUtil {

    /** Whether the activities' lifecycle callbacks are the real ones (not a replayed host). */
    public static boolean IS_REAL_LIFECYCLE_ACTIVITY = true;

    /*
     * fragments and pages
     */

    public static void showFragment(Activity aActivity, Class<? extends Fragment> aFragment, Bundle aArgs) {
        // The short form always uses the slide animation.
        showFragment(aActivity, aFragment, aArgs, true);
    }

    /** Adds a new aFragment with aArgs over the activity's content, on the back stack. */
    public static void showFragment(Activity aActivity, Class<? extends Fragment> aFragment, Bundle aArgs, boolean aWithAnimation) {
        // A finishing activity or a null class shows nothing; failures below, such as a class
        // without a public no-argument constructor, are only logged.
        if (aActivity == null || aActivity.isFinishing() || aFragment == null) {
            return;
        }
        try {
            Fragment fragment = aFragment.newInstance();
            fragment.setArguments(aArgs);
            FragmentTransaction transaction = aActivity.getFragmentManager().beginTransaction();
            if (aWithAnimation) {
                // The same pair serves entering, exiting and the back-stack pop, so pressing back
                // slides the page out to the right again.
                transaction.setCustomAnimations(R.animator.passport_slide_in_right, R.animator.passport_slide_out_right,
                        R.animator.passport_slide_in_right, R.animator.passport_slide_out_right);
            }
            // The class name is both the tag and the back-stack name; dismissFragment finds the
            // fragment by that tag.
            transaction.add(android.R.id.content, fragment, aFragment.getName());
            transaction.addToBackStack(aFragment.getName());
            // Allowing state loss lets this run after onSaveInstanceState without an
            // IllegalStateException, but the change is lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

    /**
     * Handles both fragment libraries: a framework DialogFragment is added by tag alone, a support
     * one is shown through the support manager when the activity is a FragmentActivity, and a
     * plain framework Fragment falls back to showFragment without animation. Any other class, or a
     * support dialog on a non-support activity, shows nothing.
     */
    public static void showDialogFragment(Activity aActivity, Class<?> aFragment, Bundle aArgs) {
        if (aActivity == null || aActivity.isFinishing() || aFragment == null) {
            return;
        }
        try {
            Object fragment = aFragment.newInstance();
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).setArguments(aArgs);
                // Added with no container view, the dialog fragment shows itself as a dialog.
                aActivity.getFragmentManager().beginTransaction().add((DialogFragment) fragment, aFragment.getName()).commitAllowingStateLoss();
            } else if (fragment instanceof android.support.v4.app.DialogFragment && aActivity instanceof android.support.v4.app.FragmentActivity) {
                ((android.support.v4.app.DialogFragment) fragment).setArguments(aArgs);
                ((android.support.v4.app.DialogFragment) fragment).show(((android.support.v4.app.FragmentActivity) aActivity).getSupportFragmentManager(), aFragment.getName());
            } else if (fragment instanceof Fragment) {
                // The instance made above is dropped; showFragment builds a fresh one from the
                // same class.
                showFragment(aActivity, ((Fragment) fragment).getClass(), aArgs, false);
            }
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

    /**
     * Looks the fragment up by its class-name tag; a DialogFragment is dismissed so its dialog
     * window closes too, any other fragment is removed. Unlike the show methods, this also runs on
     * a finishing activity.
     */
    public static void dismissFragment(Activity aActivity, Class<? extends Fragment> aFragment) {
        if (aActivity == null || aFragment == null) {
            return;
        }
        FragmentManager manager = aActivity.getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(aFragment.getName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void showWebFragment(Activity aActivity, String aUrl, String aTitle) {
        showWebFragment(aActivity, aUrl, aTitle, null, null);
    }

    /** Opens aUrl in a web page of the app (or the browser); the login way and callback are for tracking only. */
    public static void showWebFragment(Activity aActivity, String aUrl, String aTitle, String aLoginType, Object aCallback) {
        if (aActivity == null || TextUtils.isEmpty(aUrl)) {
            return;
        }
        // Goes through the system view intent, so whatever activity claims the URL's scheme opens
        // it; the boolean answer is dropped.
        navUrlAndCatchException(aActivity, aUrl);
    }

    /** Opens a URL (a scheme page of the app or a web address); false when nothing can open it. */
    public static boolean navUrlAndCatchException(Context aContext, String aUrl) {
        if (aContext == null || TextUtils.isEmpty(aUrl)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));
            if (!(aContext instanceof Activity)) {
                // Starting an activity from a context that is not an activity needs a new task,
                // else startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When nothing can handle the URL, startActivity throws ActivityNotFoundException,
            // which the catch turns into false.
            aContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            PassportLogger.logException(e);
            return false;
        }
    }

    /*
     * results and errors
     */

    /** Shows the message of a failed request the way its code asks: an alert for a blocked account, else a toast. */
    public static void handleError(Activity aActivity, int aCode, String aMessage) {
        handleError(aActivity, aCode, aMessage, null, null);
    }

    public static void handleError(Activity aActivity, int aCode, String aMessage, String aLoginType, Object aCallback) {
        if (aActivity == null) {
            return;
        }
        // Both codes share one alert whose text is chosen by which of the two came; aMessage is
        // not shown for them.
        if (aCode == LoginResult.USER_FORBIDDEN || aCode == LoginResult.USER_CANCELLED) {
            showUserForbiddenAlert(aActivity, aCode == LoginResult.USER_CANCELLED);
        } else if (aCode == LoginResult.USER_LOGIN_EXCEED) {
            // A login-limit answer shows the server's own message in an alert rather than a toast.
            showLoginExceedAlert(aActivity, aMessage);
        } else if (aCode == PassportManager.NETWORK_ERROR || aCode == -101) {
            // Network failures use the built-in network-error text when the server sent no
            // message.
            ToastUtil2.show(aActivity, TextUtils.isEmpty(aMessage) ? aActivity.getString(R.string.aliuser_network_error) : aMessage, 3);
        } else {
            // Any other code toasts aMessage as it came.
            ToastUtil2.show(aActivity, aMessage, 2);
        }
    }

    /**
     * The pages a login answer still needs (device check, mobile binding, a risk page); answers
     * true when one was shown, false when there is nothing more to do.
     */
    public static boolean handleLoginResult(Activity aActivity, LoginResult aResult, String aLoginType, boolean aFinishOnDone) {
        // The checks run in order and the first that applies wins: device check before mobile
        // binding before the risk page. For example, an answer with NOT_TRUST_DEVICE and
        // mNeedBindMobile both set opens only the device check.
        if (aResult == null) {
            return false;
        }
        if (aResult.getResultCode() == LoginResult.NOT_TRUST_DEVICE) {
            showVerifyDevice(aActivity, aResult, aLoginType);
            return true;
        }
        if (aResult.mNeedBindMobile) {
            showBindMobileFragment(aActivity, aResult, aLoginType);
            return true;
        }
        if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
            // The risk page opens as an outside URL, and the caller's activity is not finished
            // here.
            showWebFragment(aActivity, aResult.mRiskUserInterceptorUrl, null);
            return true;
        }
        return false;
    }

    public static void showCommonAlert(Activity aActivity, String aMessage) {
        if (aActivity == null || aActivity.isFinishing()) {
            return;
        }
        // A button with no listener just closes the dialog.
        new AlertDialog.Builder(aActivity).setMessage(aMessage)
                .setPositiveButton(R.string.passport_dialog_known, null).show();
    }

    public static void showUserForbiddenAlert(Activity aActivity, boolean aCancelled) {
        showCommonAlert(aActivity, aCancelled ? LoginResult.ERROR_MSG_USER_CANCELLED : LoginResult.ERROR_MSG_USER_FORBIDDEN);
    }

    public static void showLoginExceedAlert(Activity aActivity, String aMessage) {
        showCommonAlert(aActivity, aMessage);
    }

    /** Opens the device check (SMS to the account's mobile) of a login from a new device. */
    public static void showVerifyDevice(Activity aActivity, LoginResult aResult, String aLoginType) {
        // aResult must not be null: its fields are read without a check. MiscActivity gets the
        // page type plus the account details from the login answer.
        Bundle args = new Bundle();
        args.putString("type", "verifydevice");
        args.putString("maskMobile", aResult.mMaskMobile);
        args.putString("mobile", aResult.mMobile);
        args.putString("ytid", aResult.mYtid);
        args.putString("userInfoToken", aResult.mUserInfoToken);
        args.putString("loginType", aLoginType);
        startMisc(aActivity, args);
    }

    public static void showBindMobileFragment(Activity aActivity, LoginResult aResult, String aLoginType) {
        showBindMobileFragment(aActivity, aResult, aLoginType, false, false);
    }

    /** Opens the page that binds a mobile number to the account a login answer names. */
    public static void showBindMobileFragment(Activity aActivity, LoginResult aResult, String aLoginType, boolean aFinish, boolean aSns) {
        Bundle args = new Bundle();
        // Same extras as showVerifyDevice apart from the type value.
        args.putString("type", "bindmobile");
        args.putString("mobile", aResult.mMobile);
        args.putString("maskMobile", aResult.mMaskMobile);
        args.putString("ytid", aResult.mYtid);
        args.putString("userInfoToken", aResult.mUserInfoToken);
        args.putString("loginType", aLoginType);
        startMisc(aActivity, args);
        // The caller closes only after the new activity has been started.
        if (aFinish && aActivity != null) {
            aActivity.finish();
        }
    }

    private static void startMisc(Activity aActivity, Bundle aArgs) {
        if (aActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // setClassName with a Context uses the caller's own package, so that app must declare
        // MiscActivity.
        intent.setClassName(aActivity, "com.youku.usercenter.passport.activity.MiscActivity");
        intent.putExtras(aArgs);
        aActivity.startActivity(intent);
    }

    /**
     * The slider check the server asked for before sending an SMS code: a pass sends the code again
     * with the slider's session, anything else fails the request as cancelled.
     */
    public static void startSliderForSMS(Activity aActivity, final CaptchaCallback<SMSResult> aCallback, final SMSData aData) {
        VerifyActivity.startSimpleVerifyUI(aActivity, VerifyType.NOCAPTCHA, "", null, new IActivityCallback() {
            @Override
            public void onResult(int aResultCode, Map<String, String> aMap) {
                // A result code of 1 counts as a pass: the slider's session id is put on the same
                // SMSData and the send runs again through PassportManager, so aCallback answers
                // for that retried send.
                if (aResultCode == 1) {
                    aData.mSlideCaptchaSessionId = aMap.get("sessionID");
                    PassportManager.getInstance().sendSMS(aCallback, aData);
                } else {
                    // Any other code closes the slider UI and fails with a fresh SMSResult
                    // carrying UPGRADE_CANCELED and no captcha data.
                    VerifyActivity.finishVerifyUI();
                    SMSResult result = new SMSResult();
                    result.setResultCode(LoginResult.UPGRADE_CANCELED);
                    aCallback.onFailure(result);
                }
            }

            // Back presses inside the slider trigger nothing here.
            @Override
            public void onNotifyBackPressed() {
            }
        });
    }

    /** The slider check of a login through another site: a pass is not possible here, so it fails as cancelled. */
    public static void startSliderForThirdPartyLogin(Activity aActivity, final SNSLoginResult aResult, SNSLoginData aData,
                                                     final SNSLoginCallback aCallback) {
        VerifyActivity.startSimpleVerifyUI(aActivity, VerifyType.NOCAPTCHA, "", null, new IActivityCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int aResultCode, Map<String, String> aMap) {
                // The login answer passed in is reused, so its other fields reach the callback
                // unchanged, only with the code set to UPGRADE_CANCELED.
                VerifyActivity.finishVerifyUI();
                aResult.setResultCode(LoginResult.UPGRADE_CANCELED);
                aCallback.onFailure(aResult);
            }

            @Override
            public void onNotifyBackPressed() {
            }
        });
    }

    /** Points the Taobao/Alipay member SDK at the environment of the passport's domain. */
    public static void setUccEnv() {
        com.youku.usercenter.passport.Domain domain = PassportManager.getInstance().getConfig().mDomain;
        // The SDK gets the domain constant's ordinal, so Domain's order has to line up with the
        // SDK's environment numbers; a null domain maps to 0.
        com.ali.user.open.core.AliMemberSDK.setEnvironment(domain == null ? 0 : domain.ordinal());
    }

    /** Ends the Taobao session of the Taobao login SDK, then runs aDone. */
    public static void logoutTaobao(Runnable aDone) {
        Login.logout();
        // aDone runs right after logout returns, on the caller's thread; null skips it.
        if (aDone != null) {
            aDone.run();
        }
    }

    /*
     * input
     */

    /** Checks a mobile number for a region (11 digits starting with 1 in mainland China); shows why it fails. */
    public static boolean validatePhoneNumber(Context aContext, String aPhone, RegionListFragment.RegionModel aRegion) {
        if (TextUtils.isEmpty(aPhone)) {
            // An empty number stops here with its own toast, before any region check.
            ToastUtil2.show(aContext, aContext.getString(R.string.passport_msg_phone_null), 0);
            return false;
        }
        // The region code wins over the region name; with no region at all the number is checked
        // as a mainland one.
        String code = aRegion == null ? null : (!TextUtils.isEmpty(aRegion.regionCode) ? aRegion.regionCode : aRegion.region);
        // CN in any case, 86 and +86 all count as mainland.
        boolean china = TextUtils.isEmpty(code) || "CN".equalsIgnoreCase(code) || "86".equals(code) || "+86".equals(code);
        // matches needs the whole string to fit. Mainland means 1 and ten more digits, so
        // 13800000000 passes and 23800000000 fails; elsewhere 4 to 15 digits, with no plus sign,
        // spaces or dashes.
        boolean ok = china ? aPhone.matches("1\\d{10}") : aPhone.matches("\\d{4,15}");
        if (!ok) {
            ToastUtil2.show(aContext, aContext.getString(R.string.passport_msg_phone_invalid), 0);
        }
        return ok;
    }

    /*
     * server config
     */

    /** Keeps the values of the server's passport config (the switches and texts the screens read). */
    public static void handleConfig(JSONObject aConfig) {
        Context context = PassportManager.getInstance().getContext();
        // Without a context in the shared manager there is nowhere to store, so nothing happens.
        if (aConfig == null || context == null) {
            return;
        }
        LoginRecordManager record = LoginRecordManager.getInstance(context);
        Iterator<String> keys = aConfig.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores each top-level value as text, so numbers, booleans and nested
            // objects keep their string form. A repeated key overwrites the stored value, and this
            // loop never removes keys missing from a newer config.
            record.setConfig(key, aConfig.optString(key));
        }
    }

    /*
     * device and security values: the security SDK is not in this build, so they are empty
     */

    public static String getSecurityUMID(Context aContext) {
        return "";
    }

    public static String getSecurityWUA(Context aContext) {
        return "";
    }

    /** The signed-in user as the login tips show it: nickname, else the masked mobile. */
    public static String getCurrentLoginUserInfo() {
        com.youku.usercenter.passport.AccountInfo2 account = PassportManager.getInstance().getAccount();
        // Nobody signed in answers an empty string rather than null.
        if (account == null) {
            return "";
        }
        return !TextUtils.isEmpty(account.nickname) ? account.nickname : com.youku.usercenter.passport.AccountInfo2.getDisplayName(account.mobile);
    }

    /*
     * drawables
     */

    public static RoundedBitmapDrawable createRoundedDrawable(Resources aRes, byte[] aData) {
        if (aData == null) {
            return null;
        }
        // Bytes BitmapFactory cannot decode give a null bitmap, which turns into a null drawable
        // instead of a crash.
        Bitmap bitmap = BitmapFactory.decodeByteArray(aData, 0, aData.length);
        return bitmap == null ? null : createRoundedDrawable(aRes, bitmap);
    }

    public static RoundedBitmapDrawable createRoundedDrawable(Resources aRes, Bitmap aBitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(aRes, aBitmap);
        // A circular drawable clips to a circle whose diameter is the bitmap's shorter side.
        drawable.setCircular(true);
        return drawable;
    }

    /** The picture in aData with rounded corners (aRadius px), scaled to aHeight px high when aHeight > 0. */
    public static RoundedBitmapDrawable createRoundCornerDrawable(Resources aRes, byte[] aData, int aRadius, int aHeight) {
        if (aData == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(aData, 0, aData.length);
        if (bitmap == null) {
            return null;
        }
        // Scaling keeps the aspect ratio: a 300x100 picture asked for at 50 px high becomes
        // 150x50. Integer division rounds down, and Math.max keeps the width at least 1 px.
        if (aHeight > 0 && bitmap.getHeight() > 0 && bitmap.getHeight() != aHeight) {
            int width = Math.max(1, bitmap.getWidth() * aHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, aHeight, true);
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(aRes, bitmap);
        drawable.setCornerRadius(aRadius);
        return drawable;
    }

    /** A rounded button background: aNormal, and aPressed while pressed. */
    public static StateListDrawable getStateListDrawable(int aNormal, int aPressed, int aRadius) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(aPressed);
        pressed.setCornerRadius(aRadius);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(aNormal);
        normal.setCornerRadius(aRadius);
        // States are matched in the order added, so the pressed state must come before the empty
        // set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /** Shows aText with its part aBold in bold and aColor. */
    public static void setBoldText(TextView aView, String aText, String aBold, int aColor) {
        if (aView == null || aText == null) {
            return;
        }
        SpannableString span = new SpannableString(aText);
        // Only the first occurrence of aBold is styled, and an empty or absent part leaves plain
        // text. For example, aText "Sign in now" with aBold "now" styles characters 8 to 11.
        int start = TextUtils.isEmpty(aBold) ? -1 : aText.indexOf(aBold);
        if (start >= 0) {
            int end = start + aBold.length();
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(aColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        aView.setText(span);
    }

    /** A grey copy of a drawable (round when aRounded). */
    public static Drawable createGrayDrawable(Resources aRes, Drawable aDrawable, boolean aRounded) {
        // A drawable with no intrinsic size, such as a plain colour, gives null, since there is no
        // size to draw at.
        if (aDrawable == null || aDrawable.getIntrinsicWidth() <= 0 || aDrawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(aDrawable.getIntrinsicWidth(), aDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bounds stay on the caller's drawable after this call.
        aDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        aDrawable.draw(canvas);
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its grey level while keeping alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return aRounded ? createRoundedDrawable(aRes, gray) : new BitmapDrawable(aRes, gray);
    }

    /*
     * reflection
     */

    /** A field's value found up the class tree, or null. */
    public static Object getField(Object aObject, String aName) {
        // Walks from the runtime class up to Object, so a private field of any superclass is
        // found; the first class declaring the name wins, so a subclass field hides one of the
        // same name above it.
        for (Class<?> c = aObject == null ? null : aObject.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(aName);
                // setAccessible lets private and protected fields be read.
                field.setAccessible(true);
                return field.get(aObject);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any failure other than a missing field, such as access being refused, answers
                // null at once without looking further up.
                return null;
            }
        }
        return null;
    }
}
