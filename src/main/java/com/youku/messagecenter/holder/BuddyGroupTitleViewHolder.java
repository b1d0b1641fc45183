/*
 * Shows a group heading in the buddy list, setting its text from a BuddyGroupTitleVO. Bound data
 * of any other type leaves the title unchanged.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.BuddyGroupTitleVO;

public class BuddyGroupTitleViewHolder extends BaseHolder {


    private TextView  buddy_group_title;        //buddy分组名称

    public BuddyGroupTitleViewHolder(View itemView,Context context) {
        super(itemView,context);
        initViews(itemView);
    }

    /**
     * Checks the stored data rather than the argument, so after a null bind the previous title
     * object is shown again.
     */
    @Override
    public void bindViewHolder(Object baseBean) {
        super.bindViewHolder(baseBean);
        if(data instanceof BuddyGroupTitleVO){
            BuddyGroupTitleVO modelBean= (BuddyGroupTitleVO) data;
            buddy_group_title.setText(modelBean.getGroupTitle());

        }
    }

    private void initViews(View baseView) {
        buddy_group_title=(TextView)baseView.findViewById(R.id.buddy_group_title);
    }
}
