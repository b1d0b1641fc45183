/*
 * Shows a received image message with the sender's portrait, opens the item's jump value through
 * Nav when the image is tapped, and tags the image for the tracker. The click listener is set once
 * in initViews and reads the receiveImageItem field, so it acts on the item bound most recently.
 * bindViewHolder updates that field, the images and the tracker tags.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveBigImageItem;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveMsgImageHolder extends BaseMessageItemHolder{

    private TUrlImageView mIconView;
    private ReceiveBigImageItem receiveImageItem;

    /**
     * 接收图片item
     */
    public ReceiveMsgImageHolder(View rootView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mIconView = (TUrlImageView) rootView.findViewById(R.id.chat_image);
        mPortrait.setOnClickListener(this);
        mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first bind the field is null and a tap does nothing; an empty jump
                // value is also ignored, and any exception from navigation is printed rather than
                // thrown.
                if(receiveImageItem != null){
                    String jumpValue = receiveImageItem.getValue();
                    if(!TextUtils.isEmpty(jumpValue)){
                        try {
                            Nav.from(rootView.getContext()).toUri(jumpValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindViewHolder(MsgItemBase item, int position) {
        super.bindViewHolder(item, position);
        // Items that are not ReceiveImageItem leave the field, images and tags as they were.
        if(item instanceof ReceiveImageItem){
            receiveImageItem = (ReceiveBigImageItem) item;
            String headImg = item.getBuddyIcon();
            mPortrait.setImageUrl(headImg);

            String src = receiveImageItem.getImgUrl();
            mIconView.setImageUrl(src);

            setTrackerParams();
        }
    }

    /**
     * scm joins the fixed prefix with the chat id and message id, e.g. chat "c1" and message "m9"
     * give a value ending ".c1.m9"; the tags attach to the image view.
     */
    private void setTrackerParams(){
        Map<String, String> params = new HashMap<>();
        String spm = "a2h04.17659276.card.picture";
        params.put("arg1", "picture");
        params.put("spm", spm);
        String scm = "20140670.api." + receiveImageItem.getChatId() + "." + receiveImageItem.getMsgId();
        params.put("scm", scm);
        YKTrackerManager.getInstance().setTrackerTagParam(mIconView, params, "");
    }
}
