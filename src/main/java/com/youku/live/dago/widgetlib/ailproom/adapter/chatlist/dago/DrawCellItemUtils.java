/*
 * Builds one SpannableString for each kind of chat line piece; the callers join them into a line.
 * Text and buttons get colour spans, and images and gifts get a grey square ImageSpan sized to the
 * text line. Medals and levels become orange badges with white text. The clickable helper gives
 * text, image and button pieces one ClickableSpan that calls the OnCellClickListener first and the
 * button's removal second.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.AnchorLevelCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.BaseCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.ButtonCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.FaceCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.GiftCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.ImageCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.MedalCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.TextCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.UserLevelCellItem;

/**
 * Turns the pieces of a chat line into styled text: coloured text, tappable words and pictures
 * (a plain placeholder the size of the line, the picture itself is not loaded here), faces by
 * name, gift counts, medals and levels as labelled badges.
 */
public class DrawCellItemUtils {

    /** Told the text of a button piece to take it out of the line once it was tapped. */
    public interface DeleteTextSpanCallBack {
        void removeText(String aButtonContent);
    }

    /**
     * Opaque ARGB colours: orange for badges and buttons, grey for picture placeholders.
     */
    private static final int BADGE_COLOR = 0xFFFF8A00;
    private static final int PICTURE_COLOR = 0xFFB0B0B0;

    /**
     * Rounds to the nearest pixel using the system display density rather than a view's context.
     * For example, 18 dp at density 3 gives 54.5, which becomes 54.
     */
    private static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Accepts colours with or without a leading '#', so "FF0000" is read as "#FF0000". An empty or
     * unparsable string gives defColor.
     */
    private static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    /**
     * With neither a listener nor an after action, no span is added and the piece is not tappable.
     * The TextView showing it needs a movement method such as LinkMovementMethod for taps to reach
     * the span.
     */
    private static void clickable(SpannableString s, final BaseCellItem item, final OnCellClickListener listener, final Runnable after) {
        if (listener == null && after == null) {
            return;
        }
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onCellClick(item);
                }
                if (after != null) {
                    after.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static SpannableString picture(int size) {
        // The object replacement character is the single character that the ImageSpan draws over.
        SpannableString s = new SpannableString("\uFFFC");
        Drawable d = new ColorDrawable(PICTURE_COLOR);
        // An ImageSpan sizes itself from the drawable's bounds, so without them the placeholder
        // would take no space.
        d.setBounds(0, 0, size, size);
        s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private static SpannableString badge(String text) {
        // The spaces pad the coloured background on both sides of the label.
        SpannableString s = new SpannableString(" " + text + " ");
        s.setSpan(new BackgroundColorSpan(BADGE_COLOR), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence drawTextCellItem(TextCellItem item, OnCellClickListener listener) {
        if (item == null || TextUtils.isEmpty(item.text)) {
            return "";
        }
        SpannableString s = new SpannableString(item.text);
        // Uses white when the item has no colour or the colour can't be parsed.
        s.setSpan(new ForegroundColorSpan(parseColor(item.color, Color.WHITE)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickable(s, item, listener, null);
        return s;
    }

    public static CharSequence drawImageCellItem(TextView textView, ImageCellItem item, OnCellClickListener listener) {
        // The picture is at least 18 dp and grows to the text's line height. For example, at
        // density 3 with a line height of 60 px it is max(54, 60) = 60 px.
        int size = textView == null ? dp(18) : Math.max(dp(18), textView.getLineHeight());
        SpannableString s = picture(size);
        clickable(s, item, listener, null);
        return s;
    }

    public static CharSequence drawImageCellItem(ImageCellItem item, OnCellClickListener listener) {
        return drawImageCellItem(null, item, listener);
    }

    public static CharSequence drawFaceCellItem(FaceCellItem item) {
        // Gives "[name]", the same bracket form the chat input sends.
        return item == null || TextUtils.isEmpty(item.name) ? "" : "[" + item.name + "]";
    }

    public static CharSequence drawGiftCellItem(TextView textView, GiftCellItem item) {
        if (item == null) {
            return "";
        }
        int size = textView == null ? dp(20) : Math.max(dp(20), textView.getLineHeight());
        // For example, a count of "5" gives the placeholder followed by " x5"; an empty count
        // gives the placeholder alone.
        CharSequence count = TextUtils.isEmpty(item.count) ? "" : " x" + item.count;
        return TextUtils.concat(picture(size), count);
    }

    public static CharSequence drawGiftCellItem(GiftCellItem item) {
        return drawGiftCellItem(null, item);
    }

    /**
     * The medal's name with its level; the room's fan group name stands in when the medal has none.
     */
    public static CharSequence drawMedalCellItem(TextView textView, MedalCellItem item, String aJoinGroupName) {
        if (item == null) {
            return "";
        }
        String name = TextUtils.isEmpty(item.name) ? aJoinGroupName : item.name;
        // For example, a medal "Fans" at level 3 gives " Fans 3 ". With no medal name and no group
        // name the badge shows only the level.
        return badge((TextUtils.isEmpty(name) ? "" : name + " ") + item.level);
    }

    public static CharSequence drawMedalCellItem(MedalCellItem item) {
        return drawMedalCellItem(null, item, null);
    }

    public static CharSequence drawAnchorLevelCellItem(AnchorLevelCellItem item) {
        // For example, level 5 gives the badge " Lv.5 ".
        return item == null ? "" : badge("Lv." + item.level);
    }

    public static CharSequence drawUserLevelCellItem(UserLevelCellItem item) {
        return item == null ? "" : badge("Lv." + item.level);
    }

    /**
     * A tappable word: the tap goes to the listener, then the word is taken out of the line.
     */
    public static CharSequence drawButtonCellItem(final ButtonCellItem item, OnCellClickListener listener, final DeleteTextSpanCallBack callBack) {
        if (item == null || TextUtils.isEmpty(item.text)) {
            return "";
        }
        SpannableString s = new SpannableString(item.text);
        s.setSpan(new ForegroundColorSpan(BADGE_COLOR), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a callBack, the word only goes to the listener, and with no listener either it
        // is not tappable. The removal runs after the listener has been told.
        clickable(s, item, listener, callBack == null ? null : new Runnable() {
            @Override
            public void run() {
                // Passes the word's text, and not its position, to the callback.
                callBack.removeText(item.text);
            }
        });
        return s;
    }
}
