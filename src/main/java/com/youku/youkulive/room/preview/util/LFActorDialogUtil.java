/*
 * Builds and immediately shows the prompts of the broadcaster's live room: each static method
 * constructs an LFDialog with a title, a message, a cancel-slot label, a confirm-slot label, the
 * caller's Context and the ActorDialogStyle theme, then adjusts it after show(). The methods share
 * no state, and the caller's listeners decide what a button press does. Single-button prompts pass
 * an empty cancel label and hide the cancel button with View.GONE, while two-button prompts keep
 * it VISIBLE. The methods that return the dialog give the caller a reference to it after it is
 * already on screen.
 */
package com.youku.youkulive.room.preview.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.youkulive.room.actor.R;

public class LFActorDialogUtil {
    // 认证成功
    public static void showVerifySucDialog(Context context) {
        // The confirm handler has an empty body, so pressing the button has only whatever effect
        // LFDialog itself gives a click.
        LFDialog.OnClickListener mOnClickListener = new LFDialog.OnClickListener() {
            @Override
            public void onClick() {

            }
        };
        LFDialog dialog = new LFDialog("认证成功", "恭喜成为来疯认证主播\n快开启第一次直播吧!",
                "", "知道啦",  context, R.style.ActorDialogStyle, mOnClickListener);
        dialog.show();
        // The secondary line is set after show(), on the dialog that is already displayed; the
        // identity prompt below adds the same agreement line.
        dialog.setViceText("认证即同意《来疯主播协议》");
        dialog.setCancelBtnVisible(View.GONE);
        // Tapping outside dismisses this prompt, so the user can leave it without pressing the
        // button at all.
        dialog.setCanceledOnTouchOutside(true);
    }

    // 封面上传失败
    public static void showCoverUploadFailDialog(Context context, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("封面审核未通过", "由于您的封面未通过官方审核\n请重新上传封面后开播",
                "", "上传海报", context, R.style.ActorDialogStyle,listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
    }

    // 身份认证
    public static void showIdentityVerifyDialog(Context context, int type, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("主播认证", "您还不是认证主播\n请先完成身份认证哦!",
                "", "支付宝一键认证",  context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setViceText("认证即同意《来疯主播协议》");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
    }

    // 不支持开播机型
    public static void showUnsupportPhoneModelDialog(Context context,LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("开播提醒", "抱歉，您当前的机型无法支持录屏直播\n试试其他型号的手机吧~",
                "", "知道了", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
    }

    //开启悬浮权限
    public static void showFloatingWindowDialog(Context context, LFDialog.OnClickListener listener, LFDialog.OnCancelListener onCancelListener) {
        // This overload takes an OnCancelListener alongside the click listener, and both are
        // passed through to LFDialog.
        LFDialog dialog = new LFDialog("", "需要获得悬浮权限才能开播\n是否开启？",
                "取消", "确定",  context, R.style.ActorDialogStyle, listener, onCancelListener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
    }

    //插入耳机继续开播
    public static void showHeadsetDialog(Context context, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("开播提醒", "插入耳机时，观众无法听到游戏声音",
                "稍后开播", "继续开播", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Has the same texts as showHeadsetDialog but only one button, and it returns the dialog so
     * the caller can keep a reference while it is shown.
     */
    public static LFDialog showHeadsetLivingDialog(Context context, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("开播提醒", "插入耳机时，观众无法听到游戏声音",
                "", "我知道了", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //实名验证
    public static LFDialog showUserRealIdentifyDialog(Context context, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("实名一对一提示", "您的身份证绑定了多个账号，为了\n不影响您的使用，需进行账号认证",
                "我再想想", "去认证", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //直播清晰度弹窗提示
    public static LFDialog showSwitchDefinitionDialog(boolean netStateGood, Context context, LFDialog.OnClickListener listener) {
        // netStateGood picks one of two messages: true gives the good-network wording and false
        // the poor-network wording, while both button labels stay the same.
        LFDialog dialog = new LFDialog("清晰度提示", netStateGood ?
                "检测到当前网络状态良好，建议您使\n用超清模式更清晰" : "检测到当前网络状态不佳，建议您使\n用超清模式更流畅", "不使用", "使用超清", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    //退出投屏
    public static LFDialog showEndScreenProjectDialog(Context context, LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("", "是否要退出投屏", "取消", "退出",  context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        // Outside taps do not dismiss this dialog, so the user must choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //直播重试弹窗
    public static LFDialog showRetryLivingDialog(Context context, String errorCode, LFDialog.OnClickListener listener,LFDialog.OnCancelListener cancelListener) {
        String content = "你已断开连接\n请检查网络后重试";
        // TextUtils.isEmpty is true for both null and an empty string, so in either case nothing
        // is appended to the message.
        if(!TextUtils.isEmpty(errorCode)){
            // The code is appended with no separator; for example, errorCode "502" makes the
            // message end in 重试502.
            content += errorCode;
        }
        LFDialog dialog = new LFDialog("", content
                , "结束直播", "重试", context, R.style.ActorDialogStyle, listener, cancelListener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        // As with the screen-projection prompt, outside taps cannot dismiss this dialog, so the
        // user must pick end or retry.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //没有语音权限
    public static void showNoVoicePermissionDialog(Context context,LFDialog.OnClickListener listener) {
        LFDialog dialog = new LFDialog("", "您当前不具备语音开播权限\n请联系机构",
                "", "知道了", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
    }

    //其他设备推流
    public static void showOtherDevicePushDialog(Context context, String content, LFDialog.OnClickListener listener) {
        // The message text comes from the caller, unlike the fixed texts in the other prompts.
        LFDialog dialog = new LFDialog("", content, "",
                "知道了", context, R.style.ActorDialogStyle, listener);
        dialog.show();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
    }

    //回语音直播间
    public static void showBackVoiceRoomDialog(Context context, LFDialog.OnClickListener sureListener,LFDialog.OnCancelListener cancelListener) {
        LFDialog dialog = new LFDialog("", "您正在语音直播中\n无法开启其他直播",
                "回语音直播间", "取消", context, R.style.ActorDialogStyle, sureListener, cancelListener);
        dialog.show();
        dialog.setCancelBtnVisible(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
    }
}
