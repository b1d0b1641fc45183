/*
 * Turns chat-box Message objects into styled SpannableStringBuilder text for a TextView, and
 * handles taps and long presses on user names in that text. generateSpanContent stores the message
 * and TextView in shared fields, then dispatches on the message type to a builder that appends
 * icons, a colored name and colored content. Network medal and gift icons are made by loading into
 * buffer views set through setBufferViews and snapshotting those views to bitmaps. Long presses go
 * through menuHandler to a popup menu, whose manage item sends a socket request.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baselib.utils.ActiveStageDictionaryV2;
import com.youku.laifeng.baselib.utils.LFFilePathUtils;
import com.youku.laifeng.baselib.utils.LevelStatic;
import com.youku.laifeng.baselib.utils.MedalsConfig;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.ImageUtils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.floatview.portrait.chatBox.ChatBoxCustomClickableSpan;
import com.youku.youkulive.room.floatview.portrait.chatBox.ChatBoxNetworkSpan;
import com.youku.youkulive.room.floatview.portrait.chatBox.UserRoleBean;
import com.youku.youkulive.room.floatview.portrait.chatBox.event.ShowUserEvent;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.AttentionMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.AttentionOtherMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.FirstSendStarMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.Message;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NoticeMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.PraiseMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.RoomShareMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.ChatMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.EnterMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.GiftMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.GrabRedPacketMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.GuardMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.ManageMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.MissionStateUpdateMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.RedPacketMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.ViewerRedPacketMessage;
import com.youku.youkulive.room.floatview.portrait.imageoptions.ImageOptions;
import com.youku.youkulive.room.floatview.portrait.model.MenuBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is rebound for each message: every generateSpanContent call overwrites mMessage and
 * mTextView. The click spans read mMessage when tapped, so a tap or menu acts on the message bound
 * most recently, not necessarily the one whose text was tapped.
 */
public class FloatChatMessageContent {

    /**
     * Placeholder texts that carry an image span. Each span is set over exactly the placeholder's
     * characters, so only their length matters to layout. Where a space is appended after a
     * placeholder, that space lies outside the span and separates one icon from the next.
     */
    private static final String CONTENT_ANCHOR_LEVEL = "anchor_level_";
    private static final String CONTENT_USER_LEVEL = "user_level_";
    private static final String CONTENT_MEDAL = "user_medal_";
    private static final String CONTENT_SUPER_MANAGER = "icon";
    private static final String CONTENT_GIFT_ICON = "gift_icon";

    public static final String REPORT_CONTENT_SDK = "content";
    public static final String REPORT_NAME_SDK = "name";
    public static final String REPORT_TYPE_SDK = "type";

    /**
     * Medal type ids compared against MedalsConfig.getAllMedalType in generateIcons. For types 7,
     * 8 and 9, subtracting 6 gives the active stage 1, 2 or 3 looked up in
     * ActiveStageDictionaryV2.
     */
    private static final int ACTIVE_MEDAL_LEVEL1_TYPE_ID = 7;
    private static final int ACTIVE_MEDAL_LEVEL2_TYPE_ID = 8;
    private static final int ACTIVE_MEDAL_LEVEL3_TYPE_ID = 9;
    private static final int ACTIVE_MEDAL_TYPE_ID_4 = 4;
    private static final int ACTIVE_MEDAL_TYPE_ID_5 = 5;
    private static final int ACTIVE_MEDAL_TYPE_ID_6 = 6;
    private static final int ACTIVE_MEDAL_TYPE_ID_2 = 2; // 主播守护
    private static final int COST_MEDAL_TYPE_ID = 10;

    /**
     * Target pixel height for level and medal icons. Widths are scaled from the bitmap so the
     * aspect ratio is kept.
     */
    private static final int ICON_HEIGHT = Utils.DpToPx(12); // Level and
    // medal icon
    // heigth

    private Context mContext;
    private Message mMessage;
    /**
     * Bound to the main looper; used here only to dismiss the popup menu three seconds after it is
     * shown.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper());
    private PopupWindow mPopWindow;
    /**
     * Starts true, so generateIcons returns an empty builder until setSimple(false) is called.
     */
    private boolean isSimple = true;
    /**
     * Checked by MyImageLoadingListener: once true, finished image loads no longer replace span
     * drawables.
     */
    private boolean isFinish; // 界面销毁或者重新绑定时候，异步加载的看是否继续

    // 主播守护
    private List<ImageView> mGuardViews;

    //活跃度勋章
    private ImageView mActiveMedalPic;
    private TextView mActiveText;

    //花费
    private ImageView mCostMedalPic;
    //首充
    private ImageView mFirstChargeView;

    /**
     * Buffer views for network icons. Each icon is loaded into one of these, and the view or its
     * container is then drawn into a bitmap for a span.
     */
    private ImageView mGiftIconView;
    private LinearLayout mActiveMedalLayout;


    /**
     * Set to false to add level and medal icons in front of names; true keeps messages to plain
     * text.
     */
    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public FloatChatMessageContent(Context context) {
        mContext = context;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Set to true when the hosting view is destroyed or rebound, so that late image loads stop
     * writing into spans of the old text.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Supplies the buffer views that generateIcons and the gift builders load into and snapshot.
     * Set them before generateSpanContent whenever icons can appear. Gift icons are generated even
     * when isSimple is true, so the gift view is needed for GIFT and GIFT_INCOME messages.
     */
    public void setBufferViews(
            LinearLayout activeMedalLayout,
            ImageView activeMedalPic,
            TextView activeText,
            ImageView costMedalPic,
            List<ImageView> guardViews,
            ImageView firstChargeView,
            ImageView giftView
    ) {
        mActiveMedalLayout = activeMedalLayout;
        mActiveMedalPic = activeMedalPic;
        mActiveText = activeText;
        mCostMedalPic = costMedalPic;
        mGuardViews = guardViews;
        mFirstChargeView = firstChargeView;
        mGiftIconView = giftView;
    }

    /**
     * Records the message and TextView for later click, menu and image-load callbacks, then picks
     * a builder by message type. The result is meant to be set as the TextView's text.
     */
    public SpannableStringBuilder generateSpanContent(TextView textView, Message message) {
        mMessage = message;
        mTextView = textView;
        // Returned unchanged for any message type that has no case below.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        switch (message.getType()) {
            case CHAT:
                builder = makeChatMessageSpanBuilder(message);
                break;
            case GIFT:
                builder = makeGiftMessageSpanBuilder(message);
                break;
            case GIFT_INCOME:
                builder = makeIncomeMessageSpanBuilder(message);
                break;
            case ENTER:
                builder = makeEnterMessageSpanBuilder(message);
                break;
            case MISSION_STATE_UPDATE:
                builder = makeMissionStateMessageSpanBuilder(message);
                break;
            case MANAGE:
                builder = makeManageMessageSpanBuilder(message);
                break;
            case GUARD:
                builder = makeGuardMessageSpanBuilder(message);
                break;
            case ROB_PACKET:
                builder = makeRedPacketMessageSpanBuilder(message);
                break;
            case ATTENTION:
                builder = makeAttentionMessageSpanBuilder(message);
                break;
            case ATTENTION_OTHER:
                builder = makeOtherAttentionMessageSpanBuilder(message);
                break;
            case NOTICE:
                builder = makeNoticeMessageSpanBuilder(message);
                break;
            case SHARE:
                builder = makeShareRoomMessageSpanBuilder(message);
                break;
            case GRAB_REDPACKET:
                builder = makeViewerGrabPacketMessageSpanBuilder(message);
                break;
            case PRAISE:
                builder = makePraiseMessageSpanBuilder(message);
                break;
            case FIRST_SEND_STAR:
                builder = makSendStarMessageSpanBuilder(message);
                break;
        }
        return builder;
    }

    /**
     * 礼物收益显示
     *
     * @param message
     * @return
     */
    private SpannableStringBuilder makeIncomeMessageSpanBuilder(Message message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        GiftMessage giftMessage = (GiftMessage) message;

        // 用户等级勋章
        SpannableStringBuilder iconsSpan = generateIcons(giftMessage);
        builder.append(iconsSpan);

        SpannableString giftUserNameSpan = new SpannableString(giftMessage.getUserName());
        colorSpan(giftUserNameSpan, R.color.lf_color_666666);
        builder.append(giftUserNameSpan);
        builder.append(" ");


        // The content object comes from the message itself, and the color span is set on that
        // object rather than on a copy made here.
        SpannableString giftMessageSpan = giftMessage.getContent(SpannableString.class);
        colorSpan(giftMessageSpan, R.color.lf_color_ff9324);
        builder.append(giftMessageSpan);
        builder.append("  ");

        String giftID = giftMessage.getGiftId();

        ChatBoxNetworkSpan imageSpan = generateGiftIconImageSpan(giftID);
        SpannableString giftSpan = new SpannableString(CONTENT_GIFT_ICON);
        // The image span covers the whole "gift_icon" placeholder, so the icon is drawn in place
        // of that word.
        giftSpan.setSpan(imageSpan, 0, giftSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(giftSpan);

        return builder;
    }

    /**
     * Each color helper sets one ForegroundColorSpan across the whole string, reading the color
     * from resources at call time.
     */
    private void grayColorSpan(SpannableString span) {
        ForegroundColorSpan mLightColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lf_color_cccccc));
        span.setSpan(mLightColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void whiteColorSpan(SpannableString span) {
        ForegroundColorSpan mLightColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lf_color_white));
        span.setSpan(mLightColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void colorSpan(SpannableString span, int color) {
        ForegroundColorSpan mLightColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(color));
        span.setSpan(mLightColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void yellowColorSpan(SpannableString span) {
        ForegroundColorSpan mYellowColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lf_color_FFF7D5));
        span.setSpan(mYellowColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void purpleColorSpan(SpannableString span) {
        ForegroundColorSpan mYellowColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lf_color_ffc6f6));
        span.setSpan(mYellowColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Parses a color string such as "#FFFF0000". If parsing throws, for example with a malformed
     * string, the name falls back to the FFF7D5 yellow from yellowColorSpan.
     */
    private void setColorSpan(SpannableString span, String color) {
        MyLog.i("vip", "setColorSpan color= " + color);
        try {
            ForegroundColorSpan mYellowColorTextSpan = new ForegroundColorSpan(Color.parseColor(color));
            span.setSpan(mYellowColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            MyLog.e("vip", "vip color exception!");
            yellowColorSpan(span);
        }
    }

    private void handleNameSpan(SpannableString nameSpan, Message message) {
        handleNameSpan(nameSpan, message, false);
    }

    /**
     * Picks the name color and makes the name clickable. A VIP color wins over both defaults;
     * otherwise the caller chooses yellow or gray.
     */
    private void handleNameSpan(SpannableString nameSpan, Message message, boolean isNeedYellow) {
        MyLog.i("vip", "handleNameSpan message= " + message.toString());

        // The VIP color is stored without alpha, so "#FF" is prepended. For example, "FF0000"
        // becomes "#FFFF0000", which is opaque red. A value that already holds eight digits would
        // be ten long after the prefix, fail to parse, and fall back to yellow.
        if (message instanceof NormalMessage && isColor(((NormalMessage) message).getVipColor())) {
            MyLog.i("vip", "handleNameSpan is vip");
            setColorSpan(nameSpan, "#FF" + ((NormalMessage) message).getVipColor());
        } else {
            MyLog.i("vip", "handleNameSpan not vip");
            if (isNeedYellow) {
                yellowColorSpan(nameSpan);
            } else {
                grayColorSpan(nameSpan);
            }
        }

        // Replayed messages keep their color but get no click span, so their names open neither a
        // profile nor the long-press menu.
        if (!message.isReplay) {
            clickableSpan(nameSpan);
        }
    }

    /**
     * Only checks for non-empty; whether the text is a valid color is left to setColorSpan's parse
     * and fallback.
     */
    private boolean isColor(String color) {
        return !TextUtils.isEmpty(color);
    }

    /**
     * The gift target's name first gets the normal name handling, which adds myClickableSpan when
     * the message is not a replay. A second clickable span that opens the gift target's profile is
     * then laid over the same range.
     */
    private void handleReturnGiftNameSpan(SpannableString nameSpan, NormalMessage message) {
        handleNameSpan(nameSpan, message);
        clickableReturnGiftUserNameSpan(nameSpan);
    }

    /**
     * Packet sender names are always yellow and clickable; they skip the VIP and replay checks of
     * handleNameSpan.
     */
    private void handleSenderPacketNameSpan(SpannableString nameSpan, NormalMessage message) {
        yellowColorSpan(nameSpan);
        clickableSendPacketNameSpan(nameSpan);
    }

    /**
     * The same span instance is attached to every name string built by this object.
     */
    private void clickableSpan(SpannableString span) {
        span.setSpan(myClickableSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void clickableSendPacketNameSpan(SpannableString span) {
        span.setSpan(senderPacketNameClickableSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void clickableReturnGiftUserNameSpan(SpannableString span) {
        span.setSpan(returnGiftUserNameClickableSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 互动消息
     *
     * @return
     */
    private SpannableStringBuilder makeChatMessageSpanBuilder(Message message) {
        // Chat layout: icons, then the name with a full-width colon in 999999, then the message
        // text in 666666.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        ChatMessage chatMessage = (ChatMessage) message;

        // 用户等级勋章
        SpannableStringBuilder iconsSpan = generateIcons(chatMessage);
        builder.append(iconsSpan);

        SpannableString chatUserNameSpan = new SpannableString(chatMessage.getUserName() + "：");
        colorSpan(chatUserNameSpan, R.color.lf_color_999999);
        builder.append(chatUserNameSpan);

        SpannableString chatMessageSpan = chatMessage.getContent(SpannableString.class);
        colorSpan(chatMessageSpan, R.color.lf_color_666666);
        builder.append(chatMessageSpan);

        return builder;
    }

    /**
     * 礼物消息
     *
     * @param message
     * @return
     */
    private SpannableStringBuilder makeGiftMessageSpanBuilder(Message message) {
        // Gift layout. When the message targets the anchor, the text reads name, "gave", clickable
        // target name, and count with gift name. Otherwise the message's own content is followed
        // by the gift icon.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        GiftMessage giftMessage = (GiftMessage) message;

        // 用户等级勋章
        SpannableStringBuilder iconsSpan = generateIcons(giftMessage);
        builder.append(iconsSpan);

        SpannableString giftUserNameSpan = new SpannableString(giftMessage.getUserName());
        colorSpan(giftUserNameSpan, R.color.lf_color_999999);
        builder.append(giftUserNameSpan);
        builder.append(" ");

        // The target name opens the gift target's profile through returnGiftUserNameClickableSpan.
        if (giftMessage.isAnchorMsg()) { // 目标主播是自己的消息
            SpannableString giftMessageSpan = new SpannableString("赠送了 ");
            colorSpan(giftMessageSpan, R.color.lf_color_999999);
            builder.append(giftMessageSpan);
            SpannableString giftUserNameSpan2 = new SpannableString(giftMessage.getGiftTargetName());
            handleReturnGiftNameSpan(giftUserNameSpan2, giftMessage);
            builder.append(giftUserNameSpan2);
            builder.append(" ");
            // With a gift count of 3 and a gift name "X", this produces "3个X", drawn in the app
            // theme color.
            SpannableString giftMessageSpan2 = new SpannableString(giftMessage.getGiftNum() + "个" + giftMessage.getGiftName());
            orangeColorSpan(giftMessageSpan2);
            builder.append(giftMessageSpan2);
        } else {
            SpannableString giftMessageSpan = giftMessage.getContent(SpannableString.class);
            colorSpan(giftMessageSpan, R.color.lf_color_ff9324);
            builder.append(giftMessageSpan);
            builder.append("  ");
            String giftID = giftMessage.getGiftId();
            ChatBoxNetworkSpan imageSpan = generateGiftIconImageSpan(giftID);
            SpannableString giftSpan = new SpannableString(CONTENT_GIFT_ICON);
            // The span end uses the placeholder constant's length, which is the same as
            // giftSpan.length().
            giftSpan.setSpan(imageSpan, 0, CONTENT_GIFT_ICON.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(giftSpan);
        }

        return builder;
    }

    private void orangeColorSpan(SpannableString span) {
        ForegroundColorSpan mOrangeColorTextSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lf_app_theme));
        span.setSpan(mOrangeColorTextSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 进入消息
     *
     * @param message
     * @return
     */
    private SpannableStringBuilder makeEnterMessageSpanBuilder(Message message) {
        // Enter layout: icons, the name and the plain-text content, both in 999999, with a space
        // between them.
        EnterMessage enterMessage = (EnterMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 用户等级勋章
        SpannableStringBuilder iconsSpan = generateIcons(enterMessage);
        builder.append(iconsSpan);

        SpannableString enterUserNameSpan = new SpannableString(enterMessage.getUserName());
        colorSpan(enterUserNameSpan, R.color.lf_color_999999);
        builder.append(enterUserNameSpan);
        builder.append(" ");

        String enterContent = enterMessage.getContent(String.class);

        SpannableString enterContentSpan = new SpannableString(enterContent);
        colorSpan(enterContentSpan, R.color.lf_color_999999);
        builder.append(enterContentSpan);

        return builder;
    }

    /**
     * 送星成功
     *
     * @param message
     * @return
     */
    private SpannableStringBuilder makSendStarMessageSpanBuilder(Message message) {
        // Layout: icons, name, "赠送了" ("gave"), then the content in FFB800. The parts are separated
        // by single spaces.
        FirstSendStarMessage starMessage = (FirstSendStarMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableStringBuilder iconsSpan = generateIcons(starMessage);
        builder.append(iconsSpan);

        SpannableString starUserNameSpan = new SpannableString(starMessage.getUserName());
        colorSpan(starUserNameSpan, R.color.lf_color_999999);
        builder.append(starUserNameSpan);
        builder.append(" ");

        SpannableString sendSpan = new SpannableString("赠送了");
        colorSpan(sendSpan, R.color.lf_color_999999);
        builder.append(sendSpan);
        builder.append(" ");

        String content = starMessage.getContent(String.class);
        SpannableString contentSpan = new SpannableString(content);
        colorSpan(contentSpan, R.color.lf_color_FFB800);
        builder.append(contentSpan);

        return builder;
    }

    private SpannableStringBuilder makeMissionStateMessageSpanBuilder(Message message) {
        // The content is copied into a new SpannableString and colored FFF7D5. This type gets no
        // icons and no name.
        MissionStateUpdateMessage missionMessage = (MissionStateUpdateMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString noticeContentSpan = new SpannableString(missionMessage.getContent(SpannableString.class));
        colorSpan(noticeContentSpan, R.color.lf_color_FFF7D5);
        builder.append(noticeContentSpan);

        return builder;
    }

    private SpannableStringBuilder makeManageMessageSpanBuilder(Message message) {
        // Same layout as the enter message: icons, then name and content, both in 999999.
        ManageMessage manageMessage = (ManageMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加icon
        SpannableStringBuilder iconsSpan = generateIcons(manageMessage);
        builder.append(iconsSpan);


        SpannableString manageUserNameSpan = new SpannableString(manageMessage.getUserName());
        colorSpan(manageUserNameSpan, R.color.lf_color_999999);
        builder.append(manageUserNameSpan);
        builder.append(" ");

        String manageMessageString = manageMessage.getContent(String.class);

        SpannableString contentSpan = new SpannableString(manageMessageString);
        colorSpan(contentSpan, R.color.lf_color_999999);
        builder.append(contentSpan);

        return builder;
    }

    private SpannableStringBuilder makeGuardMessageSpanBuilder(Message message) {
        // Guard messages use the same layout: icons, then name and content in 999999.
        GuardMessage guardMessage = (GuardMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加icon
        SpannableStringBuilder iconsSpan = generateIcons(guardMessage);
        builder.append(iconsSpan);


        SpannableString guardUserNameSpan = new SpannableString(guardMessage.getUserName());
        colorSpan(guardUserNameSpan, R.color.lf_color_999999);
        builder.append(guardUserNameSpan);
        builder.append(" ");

        String guardContent = guardMessage.getContent(String.class);

        SpannableString contentSpan = new SpannableString(guardContent);
        colorSpan(contentSpan, R.color.lf_color_999999);

        builder.append(contentSpan);

        return builder;
    }

    private SpannableStringBuilder makeRedPacketMessageSpanBuilder(Message message) {
        // The name goes through handleNameSpan, so it can take a VIP color and open the menu. The
        // packet content is pink ffc6f6.
        RedPacketMessage redPacketMessage = (RedPacketMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加icon
        SpannableStringBuilder iconsSpan = generateIcons(redPacketMessage);
        builder.append(iconsSpan);


        SpannableString packetUserNameSpan = new SpannableString(redPacketMessage.getUserName());
        handleNameSpan(packetUserNameSpan, redPacketMessage);
        builder.append(packetUserNameSpan);
        builder.append(" ");
        String packetContent = redPacketMessage.getContent(String.class);

        SpannableString contentSpan = new SpannableString(packetContent);
        colorSpan(contentSpan, R.color.lf_color_ffc6f6);
        builder.append(contentSpan);
        return builder;
    }


    /**
     * The message content stands where the name would be. A newline and two placeholder characters
     * follow, and the envelope drawable replaces those characters. On a 1080 px wide screen the
     * drawable is (int)(1080×0.48)=518 by (int)(1080×0.11)=118 px.
     */
    private SpannableStringBuilder makeViewerRedPacketMessageSpanBuilder(final Message message) {
        ViewerRedPacketMessage redPacketMessage = (ViewerRedPacketMessage) message;
        // Viewer端红包消息组装
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString packetUserNameSpan = new SpannableString("" + redPacketMessage.getContent(String.class));
        handleNameSpan(packetUserNameSpan, redPacketMessage);
        builder.append(packetUserNameSpan);

        Drawable d = mContext.getResources().getDrawable(R.drawable.lf_envelope_user);
        d.setBounds(0, 0, (int) (UIUtil.getScreenWidth(mContext) * 0.48), (int) (UIUtil.getScreenWidth(mContext) * 0.11));
        builder.append("\n图片");
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // 用红包图片替换末尾的两个占位字符
        builder.setSpan(span, builder.length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A clickable span covers the same two placeholder characters as the envelope image. With
        // no network it shows a toast and returns.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mMessage instanceof ViewerRedPacketMessage) {
                    if (!NetWorkUtil.isNetworkConnected(mContext)) {
                        ToastUtil.showToast(mContext, "网络不给力");
                        return;
                    }
                    ViewerRedPacketMessage msg = (ViewerRedPacketMessage) mMessage;
                }
            }
        }, builder.length() - 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Layout: the grabber's nickname, "领取了" ("received"), the sender's nickname, and a pink suffix
     * with the coin count. No icons are added.
     */
    private SpannableStringBuilder makeViewerGrabPacketMessageSpanBuilder(Message message) {
        GrabRedPacketMessage redPacketMessage = (GrabRedPacketMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString packetUserNameSpan = new SpannableString(redPacketMessage.nickName);
        colorSpan(packetUserNameSpan, R.color.lf_color_999999);
        builder.append(packetUserNameSpan);
        builder.append(" ");

        String content = "领取了";
        SpannableString spContent = new SpannableString(content);
        colorSpan(spContent, R.color.lf_color_999999);
        builder.append(spContent);
        builder.append(" ");

        String senderNickName = redPacketMessage.senderNickName;
        SpannableString senderNickNameContent = new SpannableString(senderNickName);
        // The sender name is yellow and clickable first. The 999999 color span is then added over
        // the same range.
        handleSenderPacketNameSpan(senderNickNameContent, redPacketMessage);
        colorSpan(senderNickNameContent, R.color.lf_color_999999);
        builder.append(senderNickNameContent);
        builder.append(" ");

        // With coins equal to 50, the suffix reads "发的红包获得了50星币".
        content = "发的红包获得了" + redPacketMessage.coins + "星币";
        spContent = new SpannableString(content);
        colorSpan(spContent, R.color.lf_color_ffc6f6);
        builder.append(spContent);

        return builder;
    }

    /**
     * Name and follow text, both in 999999. No icons are added and no click span is set.
     */
    private SpannableStringBuilder makeAttentionMessageSpanBuilder(Message message) {
        AttentionMessage attentionMessage = (AttentionMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString attentionUserNameSpan = new SpannableString(attentionMessage.getUserName());
        colorSpan(attentionUserNameSpan, R.color.lf_color_999999);
        builder.append(attentionUserNameSpan);
        builder.append(" ");

        String attentionContent = attentionMessage.getAttentionContent();

        SpannableString spContent = new SpannableString(attentionContent);
        colorSpan(spContent, R.color.lf_color_999999);
        builder.append(spContent);
        return builder;
    }

    /**
     * Like the plain follow message, with a suffix in fff7c0 that names the other anchor's room.
     */
    private SpannableStringBuilder makeOtherAttentionMessageSpanBuilder(Message message) {
        AttentionOtherMessage attentionMessage = (AttentionOtherMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString attentionUserNameSpan = new SpannableString(attentionMessage.getUserName());
        colorSpan(attentionUserNameSpan, R.color.lf_color_999999);
        builder.append(attentionUserNameSpan);
        builder.append(" ");

        String attentionContent = attentionMessage.getAttentionContent();

        SpannableString spContent = new SpannableString(attentionContent);
        colorSpan(spContent, R.color.lf_color_999999);
        builder.append(spContent);


        // The suffix opens with an ASCII "(" and closes with a full-width "）".
        String attentionOtherContent = " " + "(来自" + attentionMessage.otherAnchorName + "的直播间）";

        SpannableString spOtherContent = new SpannableString(attentionOtherContent);
        colorSpan(spOtherContent, R.color.lf_color_fff7c0);
        builder.append(spOtherContent);


        MyLog.d("ChatBox", "touch makeOtherAttentionMessageSpanBuilder string = " + builder.toString());
        return builder;
    }

    /**
     * Name and praise text, both in 999999. No icons are added and no click span is set.
     */
    private SpannableStringBuilder makePraiseMessageSpanBuilder(Message message) {
        PraiseMessage praiseMessage = (PraiseMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString attentionUserNameSpan = new SpannableString(praiseMessage.getUserName());
        colorSpan(attentionUserNameSpan, R.color.lf_color_999999);
        builder.append(attentionUserNameSpan);
        builder.append(" ");

        String content = praiseMessage.getPraiseContent();

        SpannableString spContent = new SpannableString(content);
        colorSpan(spContent, R.color.lf_color_999999);
        builder.append(spContent);
        return builder;
    }

    /**
     * Notice name and notice content, both in 999999, with a space between them.
     */
    private SpannableStringBuilder makeNoticeMessageSpanBuilder(Message message) {
        NoticeMessage noticeMessage = (NoticeMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString noticeNameSpan = new SpannableString(noticeMessage.getNoticeName());
        colorSpan(noticeNameSpan, R.color.lf_color_999999);
        builder.append(noticeNameSpan);
        builder.append(" ");

        SpannableString noticeContentSpan = new SpannableString(noticeMessage.getNoticeContent());
        colorSpan(noticeContentSpan, R.color.lf_color_999999);
        builder.append(noticeContentSpan);

        return builder;
    }

    private SpannableStringBuilder makeShareRoomMessageSpanBuilder(Message message) {
        RoomShareMessage shareMessage = (RoomShareMessage) message;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The name is colored 999999 first. handleNameSpan then adds a VIP or gray span and the
        // click span over the same range.
        SpannableString shareNameSpan = new SpannableString(shareMessage.getUserName());
        colorSpan(shareNameSpan, R.color.lf_color_999999);
        handleNameSpan(shareNameSpan, message);
        builder.append(shareNameSpan);
        builder.append(" ");

        SpannableString contentSpan = new SpannableString(shareMessage.getShareContent());
        colorSpan(contentSpan, R.color.lf_color_999999);

        builder.append(contentSpan);
        return builder;
    }

    /**
     * Variant icon builder that only emits type-5 medals. It ignores isSimple, adds no level icon
     * and does not touch UserRoleBean.
     */
    private SpannableStringBuilder generateIconsPeopleRoom(NormalMessage message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        /** 守护勋章 主播等级勋章 */
        String medalIds = message.getMedals();

        if (TextUtils.isEmpty(medalIds) || medalIds.equals("0")) {
            return builder;
        }

        try {
            JSONArray medalJsonArray = new JSONArray(medalIds);
            for (int i = 0; i < medalJsonArray.length(); i++) {
                int medalId = medalJsonArray.getInt(i);
                long medalType = MedalsConfig.getInstance().getAllMedalType(
                        medalId);
                String medalUrl = MedalsConfig.getInstance().getAllMedalUrl(
                        medalId);

                if (medalType == ACTIVE_MEDAL_TYPE_ID_5) { // 5 是超管、房管的，所以用的是普通房间的
                    SpannableString spanString = new SpannableString(CONTENT_SUPER_MANAGER + " ");
                    int endIndex = CONTENT_SUPER_MANAGER.length();
                    ChatBoxNetworkSpan imageSpan = generateCostMedalImageSpan(medalUrl);
                    spanString.setSpan(imageSpan, 0, endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spanString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 生成 用户等级|守护|主播等级勋章，活跃度|花费
     *
     * @param message
     * @return
     */
    private SpannableStringBuilder generateIcons(NormalMessage message) {
        // Builds the icon prefix from the user level and the medal id list. As a side effect, when
        // the message is from the logged-in user, it updates that user's manager and super-manager
        // flags in UserRoleBean.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (isSimple) { // 只显示文本内容
            return builder;
        }

        // Official messages get no user-level icon, but their medals are still processed.
        if (!message.isOfficia()) {
            // 用户等级勋章
            SpannableString userIconSpanStr = generateUserLevelIcon(message);
            builder.append(userIconSpanStr);
        }

        /** 守护勋章 主播等级勋章 */
        String medalIds = message.getMedals();

        // Medals arrive as a JSON array string such as "[12,34]". An empty string or "0" means no
        // medals, so only the level icon is kept.
        if (TextUtils.isEmpty(medalIds) || medalIds.equals("0")) {
            return builder;
        }

        try {
            JSONArray medalJsonArray = new JSONArray(medalIds);
            // Active-stage and cost medals are shown at most once per message, even if the array
            // lists several.
            boolean isActiveAdded = false;
            boolean isCostAdded = false;

            // Counts guard medals so that each one in a message is loaded into its own buffer view
            // while views remain.
            int guardPos = 0;
            for (int i = 0; i < medalJsonArray.length(); i++) {
                int medalId = medalJsonArray.getInt(i);
                int medalType = MedalsConfig.getInstance().getAllMedalType(medalId);
                String medalUrl = MedalsConfig.getInstance().getAllMedalUrl(medalId);

                if (medalType == ACTIVE_MEDAL_LEVEL1_TYPE_ID
                        || medalType == ACTIVE_MEDAL_LEVEL2_TYPE_ID
                        || medalType == ACTIVE_MEDAL_LEVEL3_TYPE_ID) {

                    if (!isActiveAdded) { // 一条消息只有一个活跃度图标
                        // Flags are applied in array order, so a later medal can undo an earlier
                        // one. For the logged-in user, [type-5 medal, type-7 medal] ends with the
                        // super-manager flag false, because the active-stage branch clears it.
                        if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                            UserRoleBean.getInstance().setIsManager(false);
                            UserRoleBean.getInstance().setIsSuperManager(false);
                        }
                        // Types 7, 8 and 9 map to stages 1, 2 and 3. If the dictionary has no text
                        // for the stage, the fallback "普通" is used.
                        String text = ActiveStageDictionaryV2.getInstance().getActiveStage(medalType - 6);
                        if (TextUtils.isEmpty(text)) {
                            text = "普通";
                        }
                        SpannableString spanString = new SpannableString(CONTENT_MEDAL + " ");
                        int endIndex = CONTENT_MEDAL.length();
                        ChatBoxNetworkSpan imageSpan = generateActiveMedalImageSpan(medalUrl, text);
                        spanString.setSpan(imageSpan, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(spanString);

                        isActiveAdded = true;
                    }

                } else if (medalType == COST_MEDAL_TYPE_ID) {//消费勋章
                    if (!isCostAdded) {
                        if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                            UserRoleBean.getInstance().setIsManager(false);
                            UserRoleBean.getInstance().setIsSuperManager(false);
                        }
                        SpannableString spanString = new SpannableString(CONTENT_MEDAL + " ");
                        int endIndex = CONTENT_MEDAL.length();
                        ChatBoxNetworkSpan imageSpan = generateCostMedalImageSpan(medalUrl);
                        spanString.setSpan(imageSpan, 0, endIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(spanString);

                        isCostAdded = true;
                    }
                } else if (medalType == ACTIVE_MEDAL_TYPE_ID_5) { // 5 是超管、房管的，所以用的是普通房间的
                    if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                        UserRoleBean.getInstance().setIsSuperManager(true);
                    }
                    SpannableString spanString = new SpannableString(CONTENT_SUPER_MANAGER + " ");
                    int endIndex = CONTENT_SUPER_MANAGER.length();
                    final ChatBoxNetworkSpan imageSpan = generateCostMedalImageSpan(medalUrl);
                    spanString.setSpan(imageSpan, 0, endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spanString);

                } else if (medalType == ACTIVE_MEDAL_TYPE_ID_6) { // 6 是房管
                    if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                        UserRoleBean.getInstance().setIsManager(true);
                    }

                } else if (medalType == ACTIVE_MEDAL_TYPE_ID_2 && medalId != 1) {// 主播守护
                    if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                        UserRoleBean.getInstance().setIsManager(false);
                        UserRoleBean.getInstance().setIsSuperManager(false);
                    }
                    SpannableString spanString = new SpannableString(CONTENT_MEDAL + " ");
                    int endIndex = CONTENT_MEDAL.length();
                    // Views are reused cyclically. With two guard views, the third guard medal
                    // loads into view 0 again, replacing what that view showed before.
                    ChatBoxNetworkSpan imageSpan = generateGuardMedalImageSpan(mGuardViews.get(guardPos % mGuardViews.size()), medalUrl);
                    spanString.setSpan(imageSpan, 0, endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spanString);
                    guardPos++;

                } else if (medalType == ACTIVE_MEDAL_TYPE_ID_4) { // 首充
                    if (message.getUserId().equals(UserInfo.getInstance().getUserID())) {
                        UserRoleBean.getInstance().setIsManager(false);
                        UserRoleBean.getInstance().setIsSuperManager(false);
                    }
                    SpannableString spanString = new SpannableString(CONTENT_MEDAL + " ");
                    int endIndex = CONTENT_MEDAL.length();
                    ChatBoxNetworkSpan imageSpan = generateFirstChargeMedalImageSpan(medalUrl);
                    spanString.setSpan(imageSpan, 0, endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spanString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 生成主播等级
     *
     * @param message
     * @return
     */
    private SpannableString generateAnchorLevelIcon(NormalMessage message) {
        SpannableString string;

        String anchorLevel = message.getAnchorLevel();

        if (TextUtils.isEmpty(anchorLevel) || anchorLevel.equals("0")) {
            string = new SpannableString("");
            return string;
        }

        Bitmap levelBtm = LevelStatic.getInstance().getAnchorLevelById(
                anchorLevel);

        if (levelBtm != null) {
            int btmWidth = levelBtm.getWidth();
            int btmHeight = levelBtm.getHeight();

            BitmapDrawable drawable = new BitmapDrawable(mTextView.getResources(), levelBtm);

            // Scales to ICON_HEIGHT and keeps the aspect ratio. For example, a 60×30 bitmap with
            // ICON_HEIGHT at 24 px gives a width of 60×(24/30)=48.
            int finalWidth = (int) ((float) btmWidth * ((float) ICON_HEIGHT / btmHeight));

            drawable.setBounds(0, 0, finalWidth, ICON_HEIGHT);

            ChatBoxNetworkSpan imageSpan = new ChatBoxNetworkSpan();
            imageSpan.setDrawable(drawable);
            string = new SpannableString(CONTENT_ANCHOR_LEVEL + " ");
            int endIndex = CONTENT_ANCHOR_LEVEL.length();
            string.setSpan(imageSpan, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return string;
        } else {
            string = new SpannableString("");
            return string;
        }
    }

    /**
     * 生成用户等级
     *
     * @param message
     * @return
     */
    private SpannableString generateUserLevelIcon(NormalMessage message) {
        // Same steps as the anchor level icon, but it reads the user level and the user-level
        // bitmaps.
        SpannableString string;

        String userLevel = message.getUserLevel();

        if (TextUtils.isEmpty(userLevel) || userLevel.equals("0")) {
            string = new SpannableString("");
            return string;
        }

        Bitmap levelBtm = LevelStatic.getInstance().getUserLevelById(userLevel);

        if (levelBtm != null) {
            int btmWidth = levelBtm.getWidth();
            int btmHeight = levelBtm.getHeight();

            BitmapDrawable drawable = new BitmapDrawable(mTextView.getResources(), levelBtm);

            int finalWidth = (int) ((float) btmWidth * ((float) ICON_HEIGHT / btmHeight));

            drawable.setBounds(0, 0, finalWidth, ICON_HEIGHT);

            ChatBoxNetworkSpan imageSpan = new ChatBoxNetworkSpan();
            imageSpan.setDrawable(drawable);
            string = new SpannableString(CONTENT_USER_LEVEL + " ");
            int endIndex = CONTENT_USER_LEVEL.length();
            string.setSpan(imageSpan, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return string;
        } else {
            string = new SpannableString("");
            return string;
        }
    }

    /**
     * 生成主播花费
     *
     * @param medalUrl
     * @return
     */
    private ChatBoxNetworkSpan generateCostMedalImageSpan(String medalUrl) {
        // The cost medal view is both the load target and the snapshot source.
        return generateNetworkImageSpan(mCostMedalPic, mCostMedalPic,
                medalUrl, ICON_HEIGHT);
    }

    /**
     * 生成主播守护
     *
     * @param medalUrl
     * @return
     */
    private ChatBoxNetworkSpan generateGuardMedalImageSpan(ImageView imageView, String medalUrl) {
        // The caller picks the guard view, so several guard medals in one message can load in
        // parallel into different views.
        return generateNetworkImageSpan(imageView, imageView, medalUrl, ICON_HEIGHT);
    }

    private ChatBoxNetworkSpan generateFirstChargeMedalImageSpan(String medalUrl) {
        // The first-charge view is both the load target and the snapshot source.
        return generateNetworkImageSpan(mFirstChargeView, mFirstChargeView,
                medalUrl, ICON_HEIGHT);
    }

    /**
     * 生成活跃度勋章
     *
     * @param medalUrl
     * @param text
     * @return
     */
    private ChatBoxNetworkSpan generateActiveMedalImageSpan(String medalUrl, String text) {
        // The stage text is set before the snapshot, so the container bitmap shows the medal
        // picture together with its text.
        mActiveText.setText(text);
        return generateNetworkImageSpan(mActiveMedalLayout, mActiveMedalPic,
                medalUrl, ICON_HEIGHT);
    }


    private ChatBoxNetworkSpan generateGiftIconImageSpan(String giftID) {
        String mGiftIconFilePath = "file://" + LFFilePathUtils.getInstance().getGiftsDirPath() + File.separator + "xingmeng_gift_" + giftID;
        return generateNetworkGiftImageSpan(mGiftIconView, mGiftIconView, mGiftIconFilePath, Utils.DpToPx(20));
    }

    /**
     * 网络加载
     *
     * @param containor 存放imageView的最外层ViewGroup
     * @param imageView imageSpan将使用这个ImageView生成bitmap
     * @param url       网络路径
     * @return imageSpan
     */
    private ChatBoxNetworkSpan generateNetworkImageSpan(View containor,
                                                        ImageView imageView, String url, int height) {
        DisplayImageOptions options = ImageOptions.getInstance()
                .getChatMedalOption();

        ChatBoxNetworkSpan imageSpan = new ChatBoxNetworkSpan();

        //异步加载
        MyImageLoadingListener myImageLoadingListener = new MyImageLoadingListener(
                mTextView, imageSpan, containor, this);

        imageView.setAdjustViewBounds(true);
        // Starts the load; the result arrives later through the listener.
        ImageLoader.getInstance().displayImage(url, imageView,
                options, myImageLoadingListener);

        MyLog.d("float_chatBox", "Network load");

        // Drawn right after the load starts, so the bitmap can still show the view's earlier
        // content. If the snapshot is null, the span has no drawable yet.
        Bitmap bitmap = ImageUtils.convertViewToBitmap(containor);

        if (bitmap != null) {
            int btmWidth = bitmap.getWidth();
            int btmHeight = bitmap.getHeight();

            BitmapDrawable drawable = new BitmapDrawable(mTextView.getResources(), bitmap);

            // Scales the snapshot to the requested height and keeps its aspect ratio, in the same
            // way as the level icons.
            int finalWidth = (int) ((float) btmWidth * ((float) height / btmHeight));

            drawable.setBounds(0, 0, finalWidth, height);

            imageSpan.setDrawable(drawable);
        }

        return imageSpan;
    }

    /**
     * Same as generateNetworkImageSpan, except that the height is also passed to the listener. The
     * re-snapshot after loading then keeps the gift icon's 20 dp height rather than ICON_HEIGHT.
     */
    private ChatBoxNetworkSpan generateNetworkGiftImageSpan(View containor,
                                                            ImageView imageView, String url, int height) {
        DisplayImageOptions options = ImageOptions.getInstance()
                .getChatMedalOption();

        ChatBoxNetworkSpan imageSpan = new ChatBoxNetworkSpan();

        //异步加载
        MyImageLoadingListener myImageLoadingListener = new MyImageLoadingListener(
                mTextView, imageSpan, containor, this, height);

        imageView.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage(url, imageView,
                options, myImageLoadingListener);

        MyLog.d("float_chatBox", "Network load");

        Bitmap bitmap = ImageUtils.convertViewToBitmap(containor);

        if (bitmap != null) {
            int btmWidth = bitmap.getWidth();
            int btmHeight = bitmap.getHeight();

            BitmapDrawable drawable = new BitmapDrawable(mTextView.getResources(), bitmap);

            int finalWidth = (int) ((float) btmWidth * ((float) height / btmHeight));

            drawable.setBounds(0, 0, finalWidth, height);

            imageSpan.setDrawable(drawable);
        }

        return imageSpan;
    }

    /**
     * Builds a horizontal menu from initMenuData, puts it in a PopupWindow above mTextView, and
     * dismisses it automatically after three seconds. selectUserName is the long-pressed name used
     * for copy, @ and report.
     */
    private void ShowMenuPopupWindow(final String selectUserName) {
        LinearLayout mPopWindowView = new LinearLayout(mContext);
        mPopWindowView.setBackgroundResource(R.drawable.lf_im_longclick_menu_bg);
        mPopWindowView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mPopWindowView.setLayoutParams(layoutParams);

        List<MenuBean> btList = new ArrayList<MenuBean>();
        // Also fills roomActorId, roomId and targetUserId, which the click handlers and
        // menuHandler read later.
        initMenuData(btList);

        for (int i = 0; i < btList.size(); i++) {
            final MenuBean menu = btList.get(i);

            View item = View.inflate(mContext, R.layout.lf_longpress_menu_item_layout, null);
            LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemparams.gravity = Gravity.CENTER;
            item.setLayoutParams(itemparams);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the action runs. The copy, @ and report items call
                    // dismiss a second time.
                    if (mPopWindow != null)
                        mPopWindow.dismiss();

                    switch (menu.id) {
                        case 1://复制
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(selectUserName);
                            mPopWindow.dismiss();
                            break;
                        case 2://@
                            EventBus.getDefault().post(new ViewerLiveEvents.AtUserEvent(selectUserName));
                            mPopWindow.dismiss();
                            break;
                        case 3://举报
                            if (roomActorId > 0 && StringUtils.valueOf(roomActorId).equals(targetUserId)) {//主播就用这个举报
                                EventBus.getDefault().post(new ViewerLiveEvents.ReportEvent());
                            } else {
                                String myName = UserInfo.getInstance().getUserInfo().getNickName();
                                String content = selectUserName;
                                Map<String, String> params = new HashMap<>();
                                params.put(REPORT_TYPE_SDK, "1");
                                params.put(REPORT_NAME_SDK, myName);
                                params.put("isroom", String.valueOf(true));
                                params.put(REPORT_CONTENT_SDK, content);
                                EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mContext, "lf://report", params));
                            }
                            mPopWindow.dismiss();
                            break;
                        case 4://管理
                            // Manage goes through menuHandler, which sends the socket request
                            // using the roomId and targetUserId set by initMenuData.
                            android.os.Message message = android.os.Message.obtain();
                            message.what = MESSAGE_MANAGE;
                            menuHandler.sendMessage(message);
                            break;
                    }

                }
            });

            TextView content = (TextView) item.findViewById(R.id.menuName);
            content.setText(menu.content);
            mPopWindowView.addView(item);

            // Dividers go only between items: n items get n−1 white lines, each 1 px wide and 36
            // dp high.
            if (i != btList.size() - 1) {
                View line = new View(mContext);
                line.setBackgroundResource(R.color.lf_color_white);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, UIUtil.dip2px(36));
                params.gravity = Gravity.CENTER;
                line.setLayoutParams(params);
                mPopWindowView.addView(line);
            }
        }

        // The content view is measured first; the window width is WRAP_CONTENT and its height is
        // fixed at 36 dp.
        mPopWindowView.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopWindow = new PopupWindow(mPopWindowView);

        mPopWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(UIUtil.dip2px(36));
        mPopWindow.setFocusable(true);
        // A transparent background drawable, together with setFocusable(true), lets a touch
        // outside dismiss the window.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        int[] location = new int[2];
        mTextView.getLocationOnScreen(location);

        // The window is placed at a quarter of the TextView width from the left, with a 10 dp gap
        // above the TextView. For a TextView 400 px wide at y=800, with 36 dp=72 px and 10 dp=20
        // px, it appears at (100, 708).
        mPopWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY,
                mTextView.getWidth() / 4,
                location[1] - mPopWindow.getHeight() - UIUtil.dip2px(10));


        // Dismisses after 3000 ms even if the user has not chosen an item.
        mWeakHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Reads the target user and room from the current message. The four type checks run in order,
     * and a later match overrides an earlier one. If none match, roomId and targetUserId keep
     * their values from the previous call.
     */
    private void initMenuData(List<MenuBean> list) {
        roomActorId = mMessage.getRoomAnchorId();//房间主播id
        if (mMessage instanceof NormalMessage) {
            NormalMessage normalMessage = (NormalMessage) mMessage;
            roomId = normalMessage.getRoomId();
            targetUserId = normalMessage.getUserId();
        }

        if (mMessage instanceof AttentionMessage) {
            AttentionMessage attentionMessage = (AttentionMessage) mMessage;
            roomId = attentionMessage.getRoomId();
            targetUserId = attentionMessage.getUserId();
        }

        if (mMessage instanceof PraiseMessage) {
            PraiseMessage praiseMessage = (PraiseMessage) mMessage;
            roomId = praiseMessage.getRoomId();
            targetUserId = praiseMessage.getUserId();
        }

        if (mMessage instanceof RoomShareMessage) {
            RoomShareMessage shareMessage = (RoomShareMessage) mMessage;
            roomId = shareMessage.getRoomId();
            targetUserId = shareMessage.getUserId();
        }

        // For your own name, the menu only offers copy.
        if (UserInfo.getInstance().getUserID().equals(targetUserId)) {//自己
            list.add(new MenuBean(1, "复制"));
        } else {//其他人
            list.add(new MenuBean(1, "复制"));
            list.add(new MenuBean(2, "@TA"));
            list.add(new MenuBean(3, "举报"));
            /*
            1.主播自己
            2.超管　
            3.房管 看普通用户
             */
            if (StringUtils.valueOf(roomActorId).equals(UserInfo.getInstance().getUserID())
                    || (UserRoleBean.getInstance().isManager() && !targetUserId.equals(StringUtils.valueOf(roomActorId)))
                    || (UserRoleBean.getInstance().isSuperManager())) {
                list.add(new MenuBean(4, "管理"));
            }
        }
    }

    /**
     * Finishes an asynchronous icon load by taking a new snapshot of the container into the span.
     * All references are weak, so a pending load does not keep the TextView, span or content
     * object alive.
     */
    private static class MyImageLoadingListener extends
            SimpleImageLoadingListener {
        private WeakReference<ChatBoxNetworkSpan> mImageSpanRef;
        private WeakReference<TextView> mTextViewRef;
        private WeakReference<View> mContainerRef;
        private WeakReference<FloatChatMessageContent> mContent;
        private int mHeight = ICON_HEIGHT;

        public MyImageLoadingListener(TextView textView,
                                      ChatBoxNetworkSpan imageSpan, View container, FloatChatMessageContent content) {
            // The references are filled only when all four arguments are non-null.
            if (textView != null && imageSpan != null && container != null && content != null) {
                mTextViewRef = new WeakReference<TextView>(textView);
                mImageSpanRef = new WeakReference<ChatBoxNetworkSpan>(imageSpan);
                mContainerRef = new WeakReference<View>(container);
                mContent = new WeakReference<FloatChatMessageContent>(content);
            }
        }

        public MyImageLoadingListener(TextView textView,
                                      ChatBoxNetworkSpan imageSpan, View container, FloatChatMessageContent content, int height) {
            if (textView != null && imageSpan != null && container != null && content != null) {
                mTextViewRef = new WeakReference<TextView>(textView);
                mImageSpanRef = new WeakReference<ChatBoxNetworkSpan>(imageSpan);
                mContainerRef = new WeakReference<View>(container);
                mContent = new WeakReference<FloatChatMessageContent>(content);
                mHeight = height;
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Recycled or null bitmaps are ignored.
            if (loadedImage != null && !loadedImage.isRecycled()) {
                MyLog.d("float_chatBox", "onLoadingComplete loadedImage not null");

                TextView textView = mTextViewRef.get();
                ChatBoxNetworkSpan imageSpan = mImageSpanRef.get();
                View container = mContainerRef.get();
                FloatChatMessageContent content = mContent.get();
                if (textView != null && imageSpan != null
                        && container != null && content != null) {
                    // Skips the update once setFinish(true) has been called, so text that has been
                    // rebound or destroyed is left alone.
                    if (!content.isFinish()) {
                        boolean needInvalidate = false;
                        // An invalidate is requested only when the span already had a drawable
                        // from the first snapshot.
                        if (imageSpan.getDrawable() != null) {
                            MyLog.d("float_chatBox", "Network load arrived");

                            needInvalidate = true;
                        }

                        // The container now holds the loaded image, so this snapshot replaces the
                        // possibly outdated one taken when the span was created.
                        Bitmap bitmap = ImageUtils.convertViewToBitmap(container);
                        if (bitmap != null) {
                            MyLog.d("float_chatBox", "bitmap not null");

                            int btmWidth = bitmap.getWidth();
                            int btmHeight = bitmap.getHeight();

                            int finalWidth = (int) ((float) btmWidth * ((float) mHeight / btmHeight));

                            BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);

                            drawable.setBounds(0, 0, finalWidth, mHeight);

                            imageSpan.setDrawable(drawable);

                            if (needInvalidate) {
                                textView.invalidate();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 当前聊天房间 id
     */
    private String roomId;

    /**
     * Set by initMenuData from the current message. The report item compares it with targetUserId,
     * and initMenuData compares it with the user id to decide whether to show manage.
     */
    private long roomActorId;//当前房间主播id

    /**
     * 当前操作目标用户 id
     */
    private String targetUserId;

    /**
     * The TextView passed to the latest generateSpanContent call. It anchors the popup and
     * supplies resources for drawables.
     */
    private TextView mTextView;
    private String selectUserName;

    // 字段名即序列化后的 JSON 键
    private static class SendObj implements Serializable {
        public String _sid, r, ti;

        public SendObj() {

        }

        /**
         * The manage handler fills this with the saved sid, roomId and targetUserId, in that
         * order.
         */
        public SendObj(String _sid, String r, String ti) {
            this._sid = _sid;
            this.r = r;
            this.ti = ti;
        }
    }

    /**
     * The what codes for menuHandler: MESSAGE_SHOW_MENU opens the popup, and MESSAGE_MANAGE sends
     * the manage request.
     */
    final int MESSAGE_MANAGE = 0, MESSAGE_SHOW_MENU = 1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object. The long-press spans post here rather than building the popup inside
     * the touch callback.
     */
    Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SHOW_MENU) {
                // msg.obj holds the long-pressed name put there by one of the click spans.
                ShowMenuPopupWindow((String) msg.obj);
            } else if (msg.what == MESSAGE_MANAGE) {
                try {
                    String name = "XiuLiveCardInfo";
                    // Gets the sid for the "XiuLiveCardInfo" event name and stores it in
                    // UserRoleBean before sending the request.
                    String _sid_save = SocketIOClient.getInstance().getSid(name);
                    UserRoleBean.getInstance().setSid(_sid_save);
                    SendObj info = new SendObj(_sid_save, roomId, targetUserId);
                    // The object is serialized to a JSON string and parsed back into a JSONObject,
                    // because sendUp takes a JSONObject. Any failure is caught and only printed.
                    String ret = FastJsonTools.serialize(info);
                    JSONObject args = new JSONObject(ret);
                    SocketIOClient.getInstance().sendUp(_sid_save, name, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shared by every name string that handleNameSpan makes clickable. A tap posts a ShowUserEvent
     * for the current message's user and room, and a long press opens the menu.
     */
    private ChatBoxCustomClickableSpan myClickableSpan = new ChatBoxCustomClickableSpan() {
        @Override
        public void onLongClick(String selectUserName) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MESSAGE_SHOW_MENU;
            msg.obj = selectUserName;
            menuHandler.sendMessage(msg);
        }

        @Override
        public void onClick(View widget) {
            // The four type checks are independent, so a message that matches more than one type
            // posts one event for each match.
            if (mMessage instanceof NormalMessage) {
                NormalMessage normalMessage = (NormalMessage) mMessage;
                String roomId = normalMessage.getRoomId();
                String userId = normalMessage.getUserId();

                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Int(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), StringUtils.parse2Long(userId), "");
                EventBus.getDefault().post(event);
            }

            if (mMessage instanceof AttentionMessage) {
                AttentionMessage attentionMessage = (AttentionMessage) mMessage;
                String roomId = attentionMessage.getRoomId();
                String userId = attentionMessage.getUserId();

                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Int(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), StringUtils.parse2Long(userId), "");
                EventBus.getDefault().post(event);
            }

            if (mMessage instanceof PraiseMessage) {
                PraiseMessage praiseMessage = (PraiseMessage) mMessage;
                String roomId = praiseMessage.getRoomId();
                String userId = praiseMessage.getUserId();

                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Int(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), StringUtils.parse2Long(userId), "");
                EventBus.getDefault().post(event);
            }

            if (mMessage instanceof RoomShareMessage) {
                RoomShareMessage shareMessage = (RoomShareMessage) mMessage;
                String roomId = shareMessage.getRoomId();
                String userId = shareMessage.getUserId();

                // For share messages the room id is parsed with parse2Long; the other branches use
                // parse2Int.
                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Long(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), StringUtils.parse2Long(userId), "");
                EventBus.getDefault().post(event);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除超链接的下划线
        }
    };

    /**
     * Used for the packet sender's name. A tap opens the profile of the user id held by the
     * GrabRedPacketMessage, and a long press opens the menu.
     */
    private ChatBoxCustomClickableSpan senderPacketNameClickableSpan = new ChatBoxCustomClickableSpan() {
        @Override
        public void onLongClick(String name) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MESSAGE_SHOW_MENU;
            msg.obj = name;
            menuHandler.sendMessage(msg);
        }

        @Override
        public void onClick(View widget) {
            if (mMessage instanceof GrabRedPacketMessage) {
                GrabRedPacketMessage normalMessage = (GrabRedPacketMessage) mMessage;
                String roomId = normalMessage.getRoomId();
                long userId = normalMessage.userId;
                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Int(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), userId, "");
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除超链接的下划线
        }
    };

    /**
     * Used for the gift target's name. A tap opens the profile of the gift target id, parsed to a
     * long, and a long press opens the menu.
     */
    private ChatBoxCustomClickableSpan returnGiftUserNameClickableSpan = new ChatBoxCustomClickableSpan() {
        @Override
        public void onLongClick(String selectUserName) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MESSAGE_SHOW_MENU;
            msg.obj = selectUserName;
            menuHandler.sendMessage(msg);

        }

        @Override
        public void onClick(View widget) {
            if (mMessage instanceof GiftMessage) {
                GiftMessage normalMessage = (GiftMessage) mMessage;
                String roomId = normalMessage.getRoomId();
                long userId = StringUtils.parse2Long(normalMessage.getGiftTargetId());

                ShowUserEvent event = new ShowUserEvent(StringUtils.parse2Int(roomId), mMessage.getRoomAnchorId(), mMessage.getRoomType(), userId, "");
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除超链接的下划线
        }
    };
}
