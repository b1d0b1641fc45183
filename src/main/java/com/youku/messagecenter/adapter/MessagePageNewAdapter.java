/*
 * Renders a message-center feed in a RecyclerView from a list of MessageCenterHomeBean nodes,
 * choosing a layout for each node from its template name and its group's fold status.
 * getItemViewType turns each node into a ViewTypeEnum value and onCreateViewHolder inflates the
 * matching layout. TopMessageViewHolder then fills the card header, the body of a graphics, text
 * or notice message, and an optional "show more" footer. The holder keeps the bound node, its
 * position and an expired flag, and tags itself onto the card and footer views so the shared click
 * listeners can read them back. Tapping the footer of a folded group marks the following members
 * NORMAL and refreshes the whole list through notifyDataSetChanged.
 */
package com.youku.messagecenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralor.utils.Logger;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.ViewTypeEnum;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.vo.MessageCenterHomeBean;
import com.youku.messagecenter.widget.folderview.FolderTextView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.service.util.YoukuUtil;
import com.youku.us.baseframework.util.StringUtil;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MessagePageNewAdapter extends ARecyclerViewAdapter<MessageCenterHomeBean.NodesBean> {
    /**
     * The raw list becomes the base adapter's data list, which getItemViewType and
     * reStoreItemStatusByCount read back through getDataList(); its elements are used as
     * NodesBean.
     */
    public MessagePageNewAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d(getClass().getSimpleName(), "onCreateViewHolder !");
        View view;
        // The int from getItemViewType is mapped back to its enum constant. Every branch wraps the
        // view in the same TopMessageViewHolder, and the holder later switches on its own view
        // type to decide how to bind. Types with no branch of their own get the empty layout.
        ViewTypeEnum enumTemplate = ViewTypeEnum.getByValue(viewType);
        switch (enumTemplate) {
            case GRAPHICS_MESSAGE://图文消息模板
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_feed_graphics_message, parent, false);
                break;
            case TEXT_MESSAGE://文本消息模板
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_feed_text_message, parent, false);
                break;
            case NOTICE_MESSAGE://通知消息模板
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_feed_notice_message, parent, false);
                break;
            case NO_FEED_DATA://无数据
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_view_feed_state_fail, parent, false);
                break;
            case TIME_LINE_EXPIRE:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_feed_hor_line, parent, false);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        return new TopMessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A node's template string is matched to a ViewTypeEnum constant name exactly. Any other
        // name falls back to the default view type.
        List<MessageCenterHomeBean.NodesBean> dataLists = getDataList();
        // A null data list or a null element gets the base adapter's type instead of a template
        // type.
        if (dataLists == null || dataLists.get(position) == null) {
            return super.getItemViewType(position);
        }
        MessageCenterHomeBean.NodesBean node = dataLists.get(position);
        String template = dataLists.get(position).getTemplate();

        if (template != null) {
            // Nodes without a group, or whose group has no count, take their template type
            // directly; only grouped nodes consult the fold status.
            if (node.getGroup() == null || node.getGroup().getCount() == null) {
                return viewTypeOf(template, position);
            } else {
                // For grouped nodes, FOLDER and NORMAL show their template, while NO_RESULT and
                // any other or null status fall through to the base type. Members set to NO_RESULT
                // therefore stay on the base type until reStoreItemStatusByCount sets them NORMAL.
                ItemStatus status = node.getGroup().getStatus();
                if (status == ItemStatus.FOLDER || status == ItemStatus.NORMAL) {
                    return viewTypeOf(template, position);
                } else if (status == ItemStatus.NO_RESULT) {
                    return super.getItemViewType(position);
                }
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * Resolves the template by exact, case-sensitive enum constant name. "TEXT_MESSAGE" yields
     * TEXT_MESSAGE's view type, while "text_message" or an unknown name throws
     * IllegalArgumentException and falls back to the base type. The caller has already ruled out a
     * null template.
     */
    private int viewTypeOf(String template, int position) {
        try {
            return ViewTypeEnum.valueOf(template).getViewType();
        } catch (IllegalArgumentException e) {
            return super.getItemViewType(position);
        }
    }

    /**
     * One holder instance is reused across nodes of its view type, so each bind resets the
     * visibility and colors it changes before it applies the new node.
     */
    public class TopMessageViewHolder extends ARecyclerViewHolder<MessageCenterHomeBean.NodesBean> {
        private View mItemView;
        /**
         * data, position and isExpired are written during a bind and read by itemClickListener and
         * moreClickListener through the view tag, so they describe the node that was bound last.
         */
        protected MessageCenterHomeBean.NodesBean data;
        protected int position;
        protected boolean isExpired = false;
        /**
         * Title colors captured the first time an expired graphics card turns its title grey. They
         * are restored on later non-expired binds of the same holder.
         */
        private ColorStateList defaultTitleColors;

        public TopMessageViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
        }

        @Override
        public void bindViewHolder(MessageCenterHomeBean.NodesBean data) {
            // The bound position is one less than the adapter position. That shifted value is what
            // the tracking calls and click reports use, and what reStoreItemStatusByCount uses as
            // an index into the data list.
            onBindViewHolder(data, getAdapterPosition() - 1);
        }

        public void onBindViewHolder(MessageCenterHomeBean.NodesBean messageWrapper, final int position) {
            // Nodes without a message are not bound at all, so the reused views keep whatever they
            // showed before.
            if (messageWrapper == null || messageWrapper.getMessage() == null) {
                return;
            }

            // A missing group or status counts as NORMAL, which hides the footer in
            // renderFeedBottom.
            ItemStatus status = ItemStatus.NORMAL;
            if (messageWrapper.getGroup() != null && messageWrapper.getGroup().getStatus() != null) {
                status = messageWrapper.getGroup().getStatus();
            }
            // Attaches message-level exposure parameters to the whole card whenever the node
            // carries user-track data.
            if (messageWrapper.getUserTrack() != null) {
                if (mItemView != null)
                    autoUpdateUtExposeForTrack(mItemView, position, messageWrapper.getUserTrack());
            }

            // The type comes from this holder's own view type, set when onCreateViewHolder created
            // it, so it matches the layout that was inflated.
            ViewTypeEnum viewTyepe = ViewTypeEnum.getByValue(getItemViewType());
            data = messageWrapper;
            this.position = position;
            switch (viewTyepe) {
                case GRAPHICS_MESSAGE:
                    renderCardTop(messageWrapper);
                    // Only the first body's expireTime counts; no body or no expireTime means the
                    // card is not expired. isExpired is assigned only for graphics cards, and
                    // holders of other types keep its initial false.
                    if (null != messageWrapper.getMessage() && null != messageWrapper.getMessage().getBody() && messageWrapper.getMessage().getBody().size() > 0 && null != messageWrapper.getMessage().getBody().get(0).getExpireTime()) {
                        isExpired = isMsgExpired(messageWrapper.getMessage().getBody().get(0).getExpireTime());
                    } else {
                        isExpired = false;
                    }
                    renderFeedBottom(messageWrapper, status);
                    // Active card: every part of the bottom block is hidden first, then shown only
                    // when the body has content for it, so nothing from a previously bound node
                    // shows through.
                    if (!isExpired) {
                        if (null != messageWrapper.getMessage()
                                && null != messageWrapper.getMessage().getBody() && messageWrapper.getMessage().getBody().size() != 0) {
                            MessageCenterHomeBean.NodesBean.MessageBean.BodyBean bodyBean = messageWrapper.getMessage().getBody().get(0);
                            FolderTextView folderTextView = mItemView
                                    .findViewById(R.id.message_center_feed_graphics_bottom)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_text);
                            TUrlImageView cover = mItemView.findViewById(R.id.message_center_feed_graphics_bottom)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_image_img);
                            TextView tag = mItemView.findViewById(R.id.message_center_feed_graphics_bottom)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_image).findViewById(R.id.message_center_feed_graphics_tag);
                            TextView stripe = mItemView.findViewById(R.id.message_center_feed_graphics_bottom).findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_stripe_middle);
                            View mask = mItemView.findViewById(R.id.message_center_feed_graphics_bottom).findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_mask);
                            tag.setVisibility(View.GONE);
                            stripe.setVisibility(View.GONE);
                            cover.setVisibility(View.GONE);
                            folderTextView.setVisibility(View.GONE);
                            mask.setVisibility(View.GONE);
                            // Undoes the grey title color that an expired bind may have applied to
                            // this reused view.
                            if (defaultTitleColors != null) folderTextView.setTextColor(defaultTitleColors);
                            // Titles that are blank after trimming leave the text view hidden.
                            // Only the first image URL is loaded.
                            if (bodyBean.getTitle() != null && !StringUtil.isEmpty(bodyBean.getTitle().trim())) {
                                folderTextView.setVisibility(View.VISIBLE);
                                folderTextView.setText(bodyBean.getTitle());
                            }
                            if (bodyBean.getImgs() != null && bodyBean.getImgs().size() != 0) {
                                cover.setVisibility(View.VISIBLE);
                                cover.setImageUrl(bodyBean.getImgs().get(0));
                            }

                            // The mark's title is checked for null before it is trimmed.
                            if (bodyBean.getMark() != null && bodyBean.getMark().getTitle() != null && !TextUtils.isEmpty(bodyBean.getMark().getTitle().trim())) {
                                tag.setVisibility(View.VISIBLE);
                                tag.setText(bodyBean.getMark().getTitle().trim());
                            }
                            // The trimmed getRBottom() text fills the middle stripe over the
                            // image.
                            if (bodyBean.getRBottom() != null && !TextUtils.isEmpty(bodyBean.getRBottom().trim())) {
                                stripe.setVisibility(View.VISIBLE);
                                stripe.setText(bodyBean.getRBottom().trim());
                            }
                        }
                    } else {
                        // Expired card: the mask is shown and the title is greyed. The cover is
                        // made visible even without an image, and the tag is forced to show "已结束"
                        // in place of any mark title, while the stripe stays hidden.
                        if (null != messageWrapper.getMessage()
                                && null != messageWrapper.getMessage().getBody() && messageWrapper.getMessage().getBody().size() != 0) {
                            MessageCenterHomeBean.NodesBean.MessageBean.BodyBean bodyBean = messageWrapper.getMessage().getBody().get(0);
                            FolderTextView folderTextView = mItemView.findViewById(R.id.message_center_feed_graphics_bottom)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_text);
                            TUrlImageView cover = mItemView.findViewById(R.id.message_center_feed_graphics_bottom).findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_image_img);
                            TextView tag = mItemView.findViewById(R.id.message_center_feed_graphics_bottom).findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_tag);
                            TextView stripe = mItemView.findViewById(R.id.message_center_feed_graphics_bottom).findViewById(R.id.message_center_feed_graphics_bottom_image)
                                    .findViewById(R.id.message_center_feed_graphics_stripe_middle);
                            View mask = mItemView.findViewById(R.id.message_center_feed_graphics_bottom)
                                    .findViewById(R.id.message_center_feed_graphics_bottom_image).findViewById(R.id.message_center_feed_graphics_mask);
                            tag.setVisibility(View.GONE);
                            stripe.setVisibility(View.GONE);
                            cover.setVisibility(View.GONE);
                            folderTextView.setVisibility(View.GONE);
                            mask.setVisibility(View.VISIBLE);
                            if (bodyBean.getTitle() != null && !StringUtil.isEmpty(bodyBean.getTitle().trim())) {
                                folderTextView.setVisibility(View.VISIBLE);
                                // Captures the original colors once, before the first recolor, so
                                // that the active branch can restore them.
                                if (defaultTitleColors == null) defaultTitleColors = folderTextView.getTextColors();
                                folderTextView.setTextColor(YoukuUtil.getColor("#CCCCCC"));
                                folderTextView.setText(bodyBean.getTitle().trim());
                            }
                            if (bodyBean.getImgs() != null && bodyBean.getImgs().size() != 0) {
                                cover.setVisibility(View.VISIBLE);
                                cover.setImageUrl(bodyBean.getImgs().get(0));
                            }

                            cover.setVisibility(View.VISIBLE);
                            tag.setVisibility(View.VISIBLE);
                            tag.setText("已结束");
                        }
                    }
                    mItemView.setOnClickListener(itemClickListener);
                    break;
                case TEXT_MESSAGE:
                    renderCardTop(messageWrapper);
                    renderFeedBottom(messageWrapper, status);
                    // Header and footer are rendered before this check, so a text message with no
                    // body still shows them, but this bind sets no click listener on the card.
                    if (messageWrapper.getMessage().getBody() == null || messageWrapper.getMessage().getBody().size() == 0) {
                        break;
                    }
                    MessageCenterHomeBean.NodesBean.MessageBean.BodyBean bodyBean = messageWrapper.getMessage().getBody().get(0);
                    FolderTextView folderTextView = mItemView.findViewById(R.id.message_center_feed_text_bottom).findViewById(R.id.message_center_feed_text_bottom_folder_txt);
                    // Blank content leaves the earlier text in place on a reused view.
                    if (bodyBean.getContent() != null && !StringUtil.isEmpty(bodyBean.getContent().trim())) {
                        folderTextView.setText(bodyBean.getContent().trim());
                    }
                    // When the folder text view reports folder status, reset() is called on it
                    // after the new text is set.
                    if (folderTextView.isFolderStatus()) {
                        folderTextView.reset();
                    }
                    mItemView.setOnClickListener(itemClickListener);
                    break;
                case NOTICE_MESSAGE:
                    renderCardTop(messageWrapper);
                    renderFeedBottom(messageWrapper, status);
                    // The notice card follows the same pattern: header and footer first, then the
                    // body only when one exists.
                    if (messageWrapper.getMessage().getBody() == null || messageWrapper.getMessage().getBody().size() == 0) {
                        break;
                    }
                    MessageCenterHomeBean.NodesBean.MessageBean.BodyBean noticeBody = messageWrapper.getMessage().getBody().get(0);
                    TUrlImageView cover = mItemView.findViewById(R.id.message_center_feed_notice_message_bottom)
                            .findViewById(R.id.message_center_feed_notice_message_bottom_image);
                    TextView content = mItemView.findViewById(R.id.message_center_feed_notice_message_bottom)
                            .findViewById(R.id.message_center_feed_notice_message_bottom_text);
                    // The notice image is loaded whenever getImg() is non-null, even when it is
                    // empty. The trimmed title becomes the content text.
                    if (null != noticeBody.getImg()) {
                        cover.setImageUrl(noticeBody.getImg());
                    }
                    if (noticeBody.getTitle() != null && !StringUtil.isEmpty(noticeBody.getTitle().trim())) {
                        content.setText(noticeBody.getTitle().trim());
                    }
                    mItemView.setOnClickListener(itemClickListener);
                    break;
                case NO_FEED_DATA:
                    // Empty-state card: the item view and its error view are forced visible and
                    // given the no-messages text with 2 as the second argument. No click listener
                    // is set here.
                    View itemView = this.itemView;
                    YKPageErrorView mErrorView = (YKPageErrorView) this.itemView.findViewById(R.id.error_view);
                    itemView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setErrorText("还没有收到新消息哦", 2);
                    break;
                default:
                    break;
            }

            // Except for the empty-state and timeline-divider cards, the holder is stored as the
            // tag of the card and footer views when the layout has them. The click listeners cast
            // that tag back to TopMessageViewHolder.
            if (viewTyepe != ViewTypeEnum.NO_FEED_DATA && viewTyepe != ViewTypeEnum.TIME_LINE_EXPIRE) {
                if (mItemView.findViewById(R.id.message_center_placement_cardview) != null) {
                    mItemView.findViewById(R.id.message_center_placement_cardview).setTag(this);
                }
                if (mItemView.findViewById(R.id.message_center_feed_show_more) != null) {
                    mItemView.findViewById(R.id.message_center_feed_show_more).setTag(this);
                }
            }
        }

        /**
         * Shows the "show more" footer only for FOLDER status, labelled with the group count minus
         * one: a count of "4" gives "展开余下3条". The click listener is set only when a count exists,
         * and a non-numeric count makes Integer.valueOf throw out of the bind. Footer exposure
         * parameters are attached whenever the node has user-track data, whatever the status.
         */
        private void renderFeedBottom(MessageCenterHomeBean.NodesBean messageWrapper, ItemStatus status) {
            View bottomMore = mItemView.findViewById(R.id.message_center_feed_show_more);
            TextView moreitle = mItemView.findViewById(R.id.message_center_feed_show_more)
                    .findViewById(R.id.message_center_feed_bottom_more_title);
            if (status == ItemStatus.FOLDER) {
                bottomMore.setVisibility(View.VISIBLE);
                if (messageWrapper.getGroup() != null && messageWrapper.getGroup().getCount() != null) {
                    moreitle.setText("展开余下" + (Integer.valueOf(messageWrapper.getGroup().getCount())-1) + "条");
                    bottomMore.setOnClickListener(moreClickListener);
                }

            } else if (status == ItemStatus.NORMAL || status == ItemStatus.NO_RESULT) {
                bottomMore.setVisibility(View.GONE);
            } else {
                bottomMore.setVisibility(View.GONE);
            }

            if (bottomMore != null) {
                if (messageWrapper.getUserTrack() != null)
                    autoUpdateUtExposeBottom(bottomMore, position, messageWrapper.getUserTrack());
            }
        }

        /**
         * Fills the card header from the node's account info, which must be non-null because it is
         * dereferenced without a check. The tag is hidden first and shown only for non-blank text.
         * Icon, name and time are set only when present, so blank values keep what a reused view
         * showed.
         */
        private void renderCardTop(MessageCenterHomeBean.NodesBean messageWrapper) {
            final MessageCenterHomeBean.NodesBean.AccountInfoBean accountInfoBean = messageWrapper.getAccountInfo();
            ConstraintLayout constraintLayout = mItemView.findViewById(R.id.message_center_feed_top).findViewById(R.id.message_center_feed_top);
            TUrlImageView image = mItemView.findViewById(R.id.message_center_feed_top).findViewById(R.id.message_center_feed_top_image);
            TextView title = mItemView.findViewById(R.id.message_center_feed_top).findViewById(R.id.message_center_feed_title);
            TextView time = mItemView.findViewById(R.id.message_center_feed_top).findViewById(R.id.message_center_feed_time);
            TextView message_center_feed_tag = mItemView.findViewById(R.id.message_center_feed_top).findViewById(R.id.message_center_feed_tag);
            message_center_feed_tag.setVisibility(View.GONE);

            if (accountInfoBean.getTag() != null && !StringUtil.isEmpty(accountInfoBean.getTag().trim())) {
                message_center_feed_tag.setVisibility(View.VISIBLE);
                message_center_feed_tag.setText(accountInfoBean.getTag().trim());
            }
            if (!StringUtil.isEmpty(accountInfoBean.getIcon())) {
                image.setImageUrl(accountInfoBean.getIcon());
            }
            if (accountInfoBean.getName() != null && !StringUtil.isEmpty(accountInfoBean.getName().trim())) {
                title.setText(accountInfoBean.getName().trim());
            }
            // The timestamp is parsed as a long and passed to UIUtil.formatDate with true. A
            // non-numeric timestamp throws inside the try and is ignored, which leaves the time
            // text unchanged.
            try {
                if (!StringUtil.isEmpty(messageWrapper.getTimestamp())) {
                    time.setText(UIUtil.formatDate(Long.valueOf(messageWrapper.getTimestamp()), true));
                }
            } catch (Exception e) {

            }
            // The action and messageWrapper are captured at bind time, but the click reads the
            // holder's position field when it fires, so a later rebind of this holder changes the
            // position that is reported.
            final MessageCenterHomeBean.NodesBean.AccountInfoBean.ActionBeanX actionBean = messageWrapper.getAccountInfo().getAction();
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The jump needs both an action type and a value. The account click is
                    // reported only after a jump, and only when account user-track data exists.
                    if (actionBean != null && actionBean.getType() != null && actionBean.getValue() != null) {
                        JumpUtils.doAction(mContext, actionBean.getType(), actionBean.getValue());
                        if (messageWrapper.getAccountInfo() != null && messageWrapper.getAccountInfo().getUserTrack() != null) {
                            IStaticsManager.UTClickReportForFeedAccount(position, messageWrapper.getAccountInfo().getUserTrack().getScm(), IStaticsManager.pageName);
                        }
                    }
                }
            });
            if (constraintLayout != null) {
                if (messageWrapper.getAccountInfo() != null && messageWrapper.getAccountInfo().getUserTrack() != null) {
                    autoUpdateUtExpose(constraintLayout, position, messageWrapper.getAccountInfo().getUserTrack());
                }
            }
        }

        /**
         * The three exposure helpers differ only in which IStaticsManager builder makes the
         * parameter map: footer, account header or whole message. Each attaches its map to the
         * given view under IStaticsManager.pageName.
         */
        private void autoUpdateUtExposeBottom(View view, int position, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
            Map<String, String> paramLocal = IStaticsManager.getUTItemExposeFeedBottom(position, userTrackBean);
            YKTrackerManager.getInstance().setTrackerTagParam(view, paramLocal, IStaticsManager.pageName);
        }

        /**
         * Used by renderCardTop for the header layout.
         */
        private void autoUpdateUtExpose(View view, int position, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
            Map<String, String> paramLocal = IStaticsManager.getUTItemExposeAccount(position, userTrackBean);
            YKTrackerManager.getInstance().setTrackerTagParam(view, paramLocal, IStaticsManager.pageName);
        }

        /**
         * Used at the start of onBindViewHolder for the whole card.
         */
        private void autoUpdateUtExposeForTrack(View view, int position, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
            Map<String, String> paramLocal = IStaticsManager.getUTItemExposeMassage(position, userTrackBean);
            YKTrackerManager.getInstance().setTrackerTagParam(view, paramLocal, IStaticsManager.pageName);
        }
    }

    /**
     * Card tap: the holder comes from the clicked view's tag. An active message jumps through the
     * first body's action if that action has both a type and a value, while an expired one only
     * shows a tip. In either case the click is reported with the holder's position when user-track
     * data exists. Any exception, such as a missing tag or an empty body list, is caught and
     * printed.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                TopMessageViewHolder holder = (TopMessageViewHolder) view.getTag();
                MessageCenterHomeBean.NodesBean data = holder.data;
                boolean isExpired = holder.isExpired;
                if (holder != null) {
                    if (!isExpired) {
                        MessageCenterHomeBean.NodesBean.MessageBean.BodyBean.ActionBeanXX action = data.getMessage().getBody().get(0).getAction();
                        if (action != null && action.getType() != null && action.getValue() != null) {
                            JumpUtils.doAction(mContext, action.getType(), action.getValue());
                        }
                    } else {
                        YoukuUtil.showTips("活动已经结束啦");
                    }

                    if (data.getUserTrack() != null) {
                        IStaticsManager.UTClickReportForFeedMassage(holder.position, data.getUserTrack().getScm(), IStaticsManager.pageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Footer tap on a folded group: reStoreItemStatusByCount opens the group, and only a non-null
     * result replaces the data through notifyDataSetChanged(result). The click report is still
     * sent when the result is null.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                TopMessageViewHolder holder = (TopMessageViewHolder) view.getTag();
                MessageCenterHomeBean.NodesBean data = holder.data;
                List<MessageCenterHomeBean.NodesBean> result = reStoreItemStatusByCount(data, holder.position);
                if (result != null) {
                    notifyDataSetChanged(result);
                }
                if (data.getUserTrack() != null) {
                    IStaticsManager.UTClickReportForFeedBottomMore(holder.position, data.getUserTrack().getScm(), IStaticsManager.pageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Parses the expire time as epoch milliseconds, the unit of Calendar's getTimeInMillis, and
     * counts it as expired only when the current time is strictly later. For example "0" is
     * expired and a value equal to now is not, while null or non-numeric text yields false.
     */
    private boolean isMsgExpired(String expireTime) {
        boolean isExpired = false;
        try {
            if (null != expireTime) {
                Long endTimeLong = Long.valueOf(expireTime);
                Long timeLong = Calendar.getInstance().getTimeInMillis();
                if (timeLong > endTimeLong) {
                    isExpired = true;
                }
            }
        } catch (Exception e) {
            isExpired = false;
        }
        return isExpired;
    }

    /**
     * Opens a folded group whose head sits at position. The head and the following count-1 nodes
     * are set NORMAL in place, and the backing list is copied into a new list for the caller.
     */
    private List<MessageCenterHomeBean.NodesBean> reStoreItemStatusByCount(MessageCenterHomeBean.NodesBean root, int position) {
        List<MessageCenterHomeBean.NodesBean> newList = null;
        // Without a group count there is nothing to open, so null is returned and no status
        // changes.
        if (root == null || root.getGroup() == null || root.getGroup().getCount() == null) return newList;
        // The head is marked NORMAL before the try, so it stays NORMAL even when the loop fails
        // and null is returned.
        root.getGroup().setStatus(ItemStatus.NORMAL);
        try {
            List<MessageCenterHomeBean.NodesBean> oldList = getDataList();
            newList = new ArrayList<>();
            int count = Integer.parseInt(root.getGroup().getCount());
            MessageCenterHomeBean.NodesBean tmpBean;
            // Example: count "3" at position 5 visits indexes 6 and 7. If index 6 is a timeline
            // divider, count grows to 4 and index 8 is visited too. Nodes with no group or no
            // status are skipped without growing count.
            for (int i = 1; i < count; i++) {
                tmpBean = oldList.get(position + i);
                if (tmpBean == null || tmpBean.getGroup() == null || tmpBean.getGroup().getStatus() == null) continue;
                // A divider is recognised by its timestamp equalling the enum name
                // TIME_LINE_EXPIRE. A null timestamp throws here, and the whole call then returns
                // null.
                if (tmpBean.getTimestamp().equals(ViewTypeEnum.TIME_LINE_EXPIRE.name())) {
                    count++;
                } else {
                    tmpBean.getGroup().setStatus(ItemStatus.NORMAL);
                }
                // Writes the same element back at its own index.
                oldList.set(position + i, tmpBean);
            }
            // The new list holds the same node objects as the data list, which the loop has
            // already changed in place.
            newList.addAll(oldList);
        } catch (Exception e) {
            e.printStackTrace();
            newList = null;
        }
        return newList;
    }
}
