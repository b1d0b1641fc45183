/*
 * Renders a received chat message whose JSON content holds text with ${key} placeholders and a
 * meta map of link definitions. bindViewHolder parses that JSON into the item's content field and
 * fills the portrait and warning views. initTextView then asks getLinkMatchItems to split the text
 * around each placeholder that has a meta entry, and asks getSpannableStringBuilder to join the
 * pieces back together with tappable, coloured link text. Tapping a link opens the link's action
 * URI and reports a click with the same spm and scm values that setTrackerParams attaches to the
 * content view for exposure tracking.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.ReceiveTextLinktem;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.resource.widget.YKCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiverTextLinkHolder extends BaseMessageItemHolder {

    /**
     * Shared by every instance and read from resources only while it is still 0, so the first
     * holder built loads the link colour and later holders reuse it.
     */
    private static int mTextLinkColor;
    /**
     * Matches one ${...} placeholder and captures the text between the braces as group 1, which is
     * used as the key into the meta map; "${a}" yields the key "a".
     */
    private static Pattern regex = Pattern.compile("\\$\\{([^}]*)\\}");
    /**
     * Holds the item bound most recently; the link click listener and both tracking methods read
     * it, so it must be set before initTextView and setTrackerParams run.
     */
    private ReceiveTextLinktem receiveTextLinktem;

    public ReceiverTextLinkHolder(View itemView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(itemView, context, dataList, chatFragmentListener);
        if (mTextLinkColor == 0) {
            mTextLinkColor = itemView.getContext().getResources().getColor(R.color.cb_1);
        }
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        if (itemView != null) {
            mTimeLine = (TextView) itemView.findViewById(R.id.chat_time_line);
            mPortrait = (YKCircleImageView) itemView.findViewById(R.id.chat_receive_portrait);
            mContent = (TextView) itemView.findViewById(R.id.chat_content);
            tvWarnInfo = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            mPortrait.setOnClickListener(this);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase msgItemBase, final int position) {
        super.bindViewHolder(msgItemBase, position);
        // Only ReceiveTextLinktem items are rendered here; for any other item, or when
        // getContent() is null, the views keep whatever a previous bind left in them.
        if (msgItemBase != null && msgItemBase instanceof ReceiveTextLinktem) {
            receiveTextLinktem = (ReceiveTextLinktem) msgItemBase;
            if (receiveTextLinktem.getContent() != null) {
                // The raw content string is parsed again on every bind, and the result replaces
                // content, which getLinkMatchItems and initTextView then read.
                receiveTextLinktem.content = JSON.parseObject(receiveTextLinktem.getContent(), ReceiveTextLinktem.ReceiveTextLinkContent.class);
                // An empty buddy icon URL falls back to the bundled default portrait.
                if (TextUtils.isEmpty(msgItemBase.getBuddyIcon())) {
                    mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
                } else {
                    mPortrait.setImageUrl(msgItemBase.getBuddyIcon());
                }

                if (msgItemBase.hasExtendInfo()) {
                    //有消息异常提示
                    tvWarnInfo.setVisibility(View.VISIBLE);
                    tvWarnInfo.setText(msgItemBase.getExtendInfoStr());
                } else {
                    tvWarnInfo.setVisibility(View.GONE);
                }

                initTextView();
                setTrackerParams();
            }
        }
    }

    /**
     * With at least one resolved link the view gets the built spannable; otherwise it shows the
     * parsed plain text, or the unparsed content string when the parsed text is missing or empty.
     */
    private void initTextView() {
        List<LinkMatchItem> linkMatchItems = getLinkMatchItems();
        if (linkMatchItems.size() > 0) {
            SpannableStringBuilder builder = getSpannableStringBuilder(linkMatchItems);
            // LinkMovementMethod routes taps on the text to the ClickableSpan objects; without it
            // the links would be drawn but would not respond.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mContent.setText(builder);
            mContent.setHighlightColor(0);      //设置被点击时没有颜色
        } else {
            if (receiveTextLinktem.content != null && !TextUtils.isEmpty(receiveTextLinktem.content.content)) {
                mContent.setText(receiveTextLinktem.content.content);
            } else {
                mContent.setText(receiveTextLinktem.getContent());
            }
        }

    }


    /**
     * Walks every placeholder match in order and makes one item for each placeholder whose key is
     * in meta. Each item carries the link's action, text and type, the text before it (from the
     * end of the previous resolved placeholder) and everything after it up to the end of the
     * string. A key with no meta entry is skipped without moving startPos, so its raw ${...} text
     * stays in the next item's preContent or in the last item's endContent. Example: "A${x}B${y}C"
     * with both keys present gives x with pre "A" and end "B${y}C", and y with pre "B" and end
     * "C".
     */
    private List<LinkMatchItem> getLinkMatchItems() {
        List<LinkMatchItem> linkMatchItems = new ArrayList<>();
        // A missing parsed content or empty text yields an empty list, which makes initTextView
        // use its plain-text fallback.
        if (receiveTextLinktem.content == null || TextUtils.isEmpty(receiveTextLinktem.content.content)) {
            return linkMatchItems;
        }

        String content = receiveTextLinktem.content.content;
        Map<String, ReceiveTextLinktem.TextLink> map = receiveTextLinktem.content.meta;
        Matcher m = regex.matcher(content);
        int startPos = 0;
        int length = content.length();

        while (m.find()) {
            LinkMatchItem linkMatchItem = new LinkMatchItem();
            MatchResult matchResult = m.toMatchResult();
            String key = m.group(1);
            ReceiveTextLinktem.TextLink textLink = map.get(key);

            if (textLink == null) {
                continue;
            }

            linkMatchItem.action = textLink.action;
            linkMatchItem.text = textLink.text;
            linkMatchItem.type = textLink.type;
            int matchStart = matchResult.start();
            int matchEnd = matchResult.end();
            String preValue = content.substring(startPos, matchStart);
            String endValue = content.substring(matchEnd, length);
            // startPos moves only past resolved placeholders, which keeps the preContent slices
            // back to back, so joining them with the links rebuilds the text with no gaps or
            // repeats.
            startPos = matchEnd;
            linkMatchItem.preContent = preValue;
            linkMatchItem.endContent = endValue;
            linkMatchItems.add(linkMatchItem);
        }

        return linkMatchItems;
    }

    /**
     * Appends each item's preContent and then its link text, which carries a click span and a
     * colour span. endContent is appended only for the last item, because every earlier item's
     * endContent is already covered by the later items' preContent and links. With link texts "X"
     * and "Y", "A${x}B${y}C" becomes "AXBYC", where "X" and "Y" are tappable.
     */
    private SpannableStringBuilder getSpannableStringBuilder(List<LinkMatchItem> linkMatchItems) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = linkMatchItems.size();
        int pos = 0;

        for (int i = 0; i < size; i++) {
            final LinkMatchItem linkMatchItem = linkMatchItems.get(i);

            if (linkMatchItem == null) {
                continue;
            }

            if (!TextUtils.isEmpty(linkMatchItem.preContent)) {
                builder.append(linkMatchItem.preContent);
                pos += linkMatchItem.preContent.length();
            }

            int len = linkMatchItem.text.length();
            SpannableString linkText = new SpannableString(linkMatchItem.text);
            // The listener captures this item through a final local, so each span opens its own
            // action URI.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Any exception from parsing or navigation is printed and swallowed;
                    // sendClickEvent comes after navigation in the same try, so a navigation that
                    // throws is not reported as a click.
                    try {
                        Nav.from(itemView.getContext()).toUri(Uri.parse(linkMatchItem.action.value));
                        sendClickEvent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to len makes both spans cover exactly the link text
            // and not spread onto text appended next to it.
            linkText.setSpan(new Clickable(listener), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTextLinkColor);
            linkText.setSpan(colorSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(linkText);


            if ((size - 1) == i && !TextUtils.isEmpty(linkMatchItem.endContent)) {
                builder.append(linkMatchItem.endContent);
            }


        }

        return builder;

    }

    /**
     * Tags the content view for exposure-only tracking with a fixed spm, arg1 "word" and an scm
     * ending in the chat id and the message id; chat 12 and message 34 give "20140670.api.12.34".
     * sendClickEvent builds the same spm and scm, so the exposure and click records match.
     */
    private void setTrackerParams() {
        Map<String, String> params = new HashMap<>();
        String spm = "a2h04.17659276.card.word";
        params.put("arg1", "word");
        params.put("spm", spm);
        String scm = "20140670.api." + receiveTextLinktem.getChatId() + "." + receiveTextLinktem.getMsgId();
        params.put("scm", scm);
        YKTrackerManager.getInstance().setTrackerTagParam(mContent, params, "default_exposure_only");
    }

    /**
     * Reports a click on the dialogue page; it runs only from a link's click listener, after
     * navigation has started.
     */
    private void sendClickEvent() {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        String spm = "a2h04.17659276.card.word";
        String scm = "20140670.api." + receiveTextLinktem.getChatId() + "." + receiveTextLinktem.getMsgId();
        param.withSpm(spm).withScm(scm).withArg1("word");
        IStaticsManager.reportClickEvent(param);
    }

    /**
     * A TextLink extended with the text around its placeholder; getLinkMatchItems fills it and
     * getSpannableStringBuilder uses it.
     */
    class LinkMatchItem extends ReceiveTextLinktem.TextLink {
        public String preContent;
        public String endContent;
    }

    /**
     * Adapts a plain View.OnClickListener to a ClickableSpan, so a tap on the span is forwarded to
     * the listener built for each link.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Replaces the default link styling so the span draws in the paint's link colour with the
         * underline turned off.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            //设置TAB连接显示的下划线
            ds.setUnderlineText(false);
        }
    }
}
