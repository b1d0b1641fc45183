/*
 * Shows a received text message with links, the sender's portrait and an optional warning line.
 * initViews looks up its own views instead of calling the parent's. It also installs a pre-draw
 * listener that picks the text gravity and background from the rendered line count, so the bubble
 * adapts to whatever text was last bound. Only portrait taps are handled, and they call doAction.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.ReceiveTextItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

public class ReceiveTextItemHolder extends BaseMessageItemHolder{

    public ReceiveTextItemHolder(View rootView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        // A null root view leaves every view field unassigned and no listener installed.
        if (rootView != null) {
            mTimeLine = (TextView) rootView.findViewById(R.id.chat_time_line);
            mPortrait = (YKCircleImageView) rootView.findViewById(R.id.chat_receive_portrait);
            mContent = (TextView) rootView.findViewById(R.id.chat_content);
            tvWarnInfo = (TextView) rootView.findViewById(R.id.message_chat_warn_info);

            mPortrait.setOnClickListener(this);

            // single-line text is centered, multi-line text is left-aligned with a larger background
            ViewTreeObserver vto = mContent.getViewTreeObserver();
            // Registered once per holder and run before every draw for as long as the view tree
            // lives; returning true lets each draw go ahead.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = mContent.getLineCount();
                    // Zero lines, as before the text has been laid out, counts as single-line.
                    if(lineCount <= 1){
                        mContent.setGravity(Gravity.CENTER);
                        // getDrawable makes a new drawable each call, so the backgrounds are compared by their
                        // constant state; comparing the objects would set the background on every pre-draw and
                        // redraw without end.
                        if (mContent.getBackground() == null || mContent.getBackground().getConstantState() != mContext.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg).getConstantState()) {
                            mContent.setBackground(mContext.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg));
                        }
                    }else{
                        // With two or more lines the text starts at the left, vertically centred,
                        // on the larger background, and the same constant-state check keeps it
                        // from being reset on every pass.
                        mContent.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                        if (mContent.getBackground() == null || mContent.getBackground().getConstantState() != mContext.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg_big).getConstantState()) {
                            mContent.setBackground(mContext.getResources().getDrawable(R.drawable.message_chat_receive_text_item_bg_big));
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase item, int position) {
        super.bindViewHolder(item, position);
        if(item instanceof ReceiveTextItem){
            // Links in the text are styled with the cb_1 colour through
            // ChatUtil.setTextLinkContent; the pre-draw listener then picks gravity and background
            // from the new line count on the next draw.
            int cb1Color = itemView.getResources().getColor(R.color.cb_1);
            String text = item.getContent();
            ChatUtil.setTextLinkContent(mContent, text, cb1Color);
            if (TextUtils.isEmpty(item.getBuddyIcon())) {
                mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
            } else {
                mPortrait.setImageUrl(item.getBuddyIcon());
            }
            // The warning line is hidden explicitly when absent, so a recycled row doesn't keep
            // the warning from an earlier message.
            if(item.hasExtendInfo()){
                tvWarnInfo.setVisibility(View.VISIBLE);
                tvWarnInfo.setText(item.getExtendInfoStr());
            }else{
                tvWarnInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Overrides the parent's handler: the portrait runs doAction, and a click from any other
        // view is ignored here.
        if(v == mPortrait){
            doAction();
        }
    }

}
