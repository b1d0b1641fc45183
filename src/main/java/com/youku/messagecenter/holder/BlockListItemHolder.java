/*
 * Renders one row of the block list with the buddy's avatar, name and intro. Tapping the remove
 * button sends a CLICK_UNBLOCK event carrying the bound buddy to the listener and reports a click
 * statistic. Tapping the avatar opens the buddy's personal channel. Binding with a position also
 * tags the row for exposure tracking.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

public class BlockListItemHolder extends ARecyclerViewHolder<BuddyInfo> implements View.OnClickListener {


    private YKCircleImageView mHeadImage;
    private TextView mNickname;
    private TextView mBlockInfoIntro;    private TextView btnRemoveBlock;
    private OnActionListener mActionListener;
    private BuddyInfo mBuddyInfo;
    private View blockItemContainer;
    private Context mContext;
    private int position;

    /**
     * Views are looked up and click listeners are set once here, so every later bind reuses them.
     */
    public BlockListItemHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initViews(itemView);
    }
    private void initViews(View view) {
        if (view != null) {
            blockItemContainer = view.findViewById(R.id.block_list_item_root);
            mHeadImage = view.findViewById(R.id.black_head_icon);
            mNickname = view.findViewById(R.id.nickname);
            mBlockInfoIntro = view.findViewById(R.id.block_info_intro);
            btnRemoveBlock = view.findViewById(R.id.btn_remove_block);
            btnRemoveBlock.setOnClickListener(this);
            mHeadImage.setOnClickListener(this);
        }
    }

    /**
     * A null buddy leaves the row showing its previous content and tag.
     */
    @Override
    public void bindViewHolder(BuddyInfo buddyInfo) {
        Log.i("kaola_2", "BlockListItemHolder.bindViewHolder, buddyinfo = "+buddyInfo);
        if (buddyInfo != null) {
            mBuddyInfo = buddyInfo;
            mHeadImage.setImageUrl(buddyInfo.getProfilePicture());
            mNickname.setText(buddyInfo.getName());
            mBlockInfoIntro.setText(buddyInfo.getIntro());

            itemView.setTag(buddyInfo);
        }
    }

    /**
     * The tracker's spm CD uses a one-based position, so position 0 becomes "settings.1", and the
     * scm ends with the buddy's account id.
     */
    @Override
    public void bindViewHolder(BuddyInfo buddyInfo, int position) {
        Log.i("kaola_2", "bindViewHolder, position = " + position );
        super.bindViewHolder(buddyInfo, position);
        this.position = position;
        YKTrackerManager.getInstance().setTrackerTagParam(blockItemContainer,
                new StatisticsParam("page_ucsettings_blacklist").withSpm("a2h09.13787128").withArg1("settings")
                        .withSpmCD("settings." + (position + 1)).withScm("20140670.api.blacklist." + buddyInfo.getAccountId()),
                "");
    }

    /**
     * Both branches rely on the buddy stored by the last bind; the unblock event is sent only if a
     * listener is set, while the statistic is always reported.
     */
    @Override
    public void onClick(View view) {
        if (view == btnRemoveBlock) {
            if (mActionListener != null) {
                mActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_UNBLOCK).withData(mBuddyInfo));
            }
            sendUnblockUt();
        } else if (view == mHeadImage) {
            String url = "youku://personalchannel/openpersonalchannel?uid=" + mBuddyInfo.getAccountId();
            JumpUtils.doAction(mContext, JumpUtils.JumpEnum.JUMP_TO_SCHEMA.toString(), url);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Uses the same page, spm and scm as the row tag, but with spm CD "settings.unblack" for the
     * button click.
     */
    private void sendUnblockUt() {
        StatisticsParam statisticsParam = new StatisticsParam("page_ucsettings_blacklist");
        statisticsParam.withSpm("a2h09.13787128").withArg1("settings")
                .withSpmCD("settings.unblack").withScm("20140670.api.blacklist." + mBuddyInfo.getAccountId());
        IStaticsManager.reportClickEvent(statisticsParam);
    }
}
