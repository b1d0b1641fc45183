/*
 * Binds one BuddyInfo row in the buddy list and handles taps on it. A tap either toggles the row
 * for forwarding or opens a chat. The constructor finds the views first and then takes the
 * fragment's forward presenter. bindViewHolder copies avatar, name, intro, checked state and the
 * mutual-follow badge to the views and sets tracking tags. onClick reads the same data field that
 * the base bind sets. In forward mode the check view's selected state, BuddyInfo.checked and the
 * presenter are updated together, so a recycled row shows the stored choice when it is bound
 * again.
 */
package com.youku.messagecenter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.forward.ForwardUtils;
import com.youku.messagecenter.forward.presenter.IForwardPresenter;
import com.youku.messagecenter.fragment.BuddyListFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.utils.ToastUtil;

public class BuddyViewHolder extends BaseHolder {
    private YKCircleImageView mHeadImage;
    private TextView          mNickname;
    private TextView          mLastTalkContent;
    private TextView          mFollowStatus;
    private TextView          mCheckForward;
    private String            mFrom;
    /**
     * Shared with the fragment: it receives each check and uncheck by account id, and its
     * canSelect decides whether one more contact may be added.
     */
    private IForwardPresenter mForwardPresneter;
    private View              mSeparator;

    public BuddyViewHolder(View itemView, BuddyListFragment fragment, String from) {
        super(itemView, fragment.getContext());
        mFrom = from;
        // initViews reads mFrom to decide whether the check view is shown, so mFrom must be
        // assigned before this call.
        initViews(itemView);
        mForwardPresneter = fragment.getForwardPresenter();
    }

    @Override
    public void bindViewHolder(Object baseBean) {
        super.bindViewHolder(baseBean);
        // data is filled by the base bind; if it is not a BuddyInfo, none of the row's views are
        // touched.
        if (data instanceof BuddyInfo) {
            BuddyInfo modelBean = (BuddyInfo) data;
            mHeadImage.setImageUrl(modelBean.getProfilePicture());
            mNickname.setText(modelBean.getName());
            String description = modelBean.getIntro();
            // A null or empty intro falls back to a string resource, so the second line is never
            // blank.
            if (TextUtils.isEmpty(description)) {
                description = context.getResources().getString(R.string.private_message_empty_description);
            }
            mLastTalkContent.setText(description);
            // Restoring the selected state from the model keeps checks correct after a row view is
            // reused for another buddy.
            mCheckForward.setSelected(modelBean.isChecked());
            String mutualFollow = ForwardUtils.getExtraInfo(modelBean.getExtraInfo(), "mutuallyFollow");
            // Only the exact string "1" shows the badge; any other value, including null, hides
            // it.
            if ("1".equals(mutualFollow)) {
                mFollowStatus.setVisibility(View.VISIBLE);
            } else {
                mFollowStatus.setVisibility(View.GONE);
            }


            itemView.setTag(baseBean);
            // The spm position is one-based, e.g. the row at position 0 is tagged "user.1".
            YKTrackerManager.getInstance().setTrackerTagParam(itemView,
                    new StatisticsParam("page_ucmessagedialoguestart").withArg1("user").withSpmCD("user." + (position + 1)), "");

            // INVISIBLE rather than GONE keeps the row height the same whether or not the
            // separator shows.
            mSeparator.setVisibility(modelBean.isShowLine() ? View.VISIBLE : View.INVISIBLE);
        }

    }

    private void initViews(View view) {
        mHeadImage = (YKCircleImageView) view.findViewById(R.id.headImage);
        mNickname = (TextView) view.findViewById(R.id.nickname);
        mLastTalkContent = (TextView) view.findViewById(R.id.lastTalkContent);
        mCheckForward = (TextView) view.findViewById(R.id.checkForward);
        mFollowStatus = (TextView) view.findViewById(R.id.tv_follow_status);
        mSeparator = view.findViewById(R.id.tv_separator);
        // The whole row is the click target; onClick only acts when the clicked id is root_buddy,
        // so the layout root must carry that id.
        itemView.setOnClickListener(this);
        // The check view only appears when mFrom marks the list as opened for forwarding.
        mCheckForward.setVisibility(ForwardUtils.isFromForward(mFrom) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();

        if (data instanceof BuddyInfo) {

            if (id == R.id.root_buddy) {
                if (ForwardUtils.isFromForward(mFrom)) {
                    BuddyInfo buddyInfo = (BuddyInfo) data;
                    // The view's selected state, not the model's flag, decides which way the
                    // toggle goes.
                    boolean selected = mCheckForward.isSelected();
                    if (selected) {
                        mCheckForward.setSelected(false);
                        buddyInfo.setChecked(false);
                        mForwardPresneter.unCheckContacts(buddyInfo.getAccountId());

                    } else {
                        // When the presenter refuses another selection a toast is shown and
                        // neither the view nor the model changes.
                        if (mForwardPresneter.canSelect()) {
                            mCheckForward.setSelected(true);
                            buddyInfo.setChecked(true);
                            mForwardPresneter.checkedContacts(buddyInfo.getAccountId());
                        } else {
                            ToastUtil.showToast(context, "最多可选9个");
                        }
                    }
                    // The input is closed after either branch, so a keyboard opened for searching
                    // does not stay over the list.
                    ForwardUtils.closeInput(v.getContext(), v);
                } else {
                    // Outside forward mode a tap opens the chat with this buddy and then finishes
                    // the hosting screen when the context is an Activity.
                    JumpUtils.toChat(context, ((BuddyInfo) data));
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }
}
