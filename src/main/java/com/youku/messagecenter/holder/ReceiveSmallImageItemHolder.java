/*
 * Shows a received small-image message with a description text, an image and the sender's
 * portrait, inside a content area that opens the item's jump value through Nav when tapped. The
 * listener on the whole content area is set once in initViews and reads the receiveImageItem
 * field. It therefore follows whichever item bindViewHolder stored last. The tracker tags go on
 * the same content area.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

public class ReceiveSmallImageItemHolder extends BaseMessageItemHolder{

    private TUrlImageView mIconView;
    private TextView mDescText;
    private View mContentView;

    private ReceiveBigImageItem receiveImageItem;

    /**
     * 接收图片item
     */
    public ReceiveSmallImageItemHolder(View rootView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mContentView = rootView.findViewById(R.id.chat_image_layout);
        mDescText = (TextView) rootView.findViewById(R.id.chat_text_view);
        mIconView = (TUrlImageView) rootView.findViewById(R.id.chat_image);
        mPortrait.setOnClickListener(this);

        // Tapping anywhere in the content area, not only the image, navigates. A null item before
        // any bind, or an empty jump value, does nothing, and a failing Nav call is printed and
        // swallowed.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Only ReceiveImageItem instances are bound; for any other item the views keep their
        // previous contents.
        if(item instanceof ReceiveImageItem){
            receiveImageItem = (ReceiveBigImageItem) item;
            String text = item.getContent();
            // The description comes from the item's content text, and the image from its image
            // URL.
            mDescText.setText(text);

            String headImg = item.getBuddyIcon();
            mPortrait.setImageUrl(headImg);

            String src = receiveImageItem.getImgUrl();
            mIconView.setImageUrl(src);
            setTrackerParams();
        }
    }

    /**
     * Uses the same scm layout as the large-image holder: the fixed prefix, then the chat id and
     * message id separated by dots.
     */
    private void setTrackerParams(){
        Map<String, String> params = new HashMap<>();
        String spm = "a2h04.17659276.card.smallpic";
        params.put("arg1", "smallpic");
        params.put("spm", spm);
        String scm = "20140670.api." + receiveImageItem.getChatId() + "." + receiveImageItem.getMsgId();
        params.put("scm", scm);
        YKTrackerManager.getInstance().setTrackerTagParam(mContentView, params, "");
    }
}
