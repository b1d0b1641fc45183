/*
 * Row view for one relation. It finds its text and avatar children once its layout is inflated.
 * bindItem then fills in the role, nickname and mobile and styles the row by item type, while the
 * adapter loads the avatar separately through getAvatarView.
 */
package com.youku.usercenter.passport.family;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.family.Relation;
import com.youku.usercenter.passport.R;

public class RelationItemView extends FrameLayout {
    private TextView nicknameView;
    private TextView relationshipView;
    private TextView mobileView;
    private ImageView avatarView;
    public RelationItemView(@NonNull Context aContext) {
        super(aContext);
    }
    
    public RelationItemView(@NonNull Context aContext, @Nullable AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }
    
    public RelationItemView(@NonNull Context aContext, @Nullable AttributeSet aAttrs,
                            int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);

    }
    
    /**
     * The child lookups need inflation to be finished, so a view built in code rather than from
     * the layout leaves these fields null, and bindItem expects them to be set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nicknameView = (TextView) findViewById(R.id.passport_nickname);
        relationshipView = (TextView) findViewById(R.id.passport_relationship);
        mobileView = (TextView) findViewById(R.id.passport_mobile);
        avatarView = (ImageView) findViewById(R.id.passport_avatar);
    }
    
    public void bindItem(RelationItem aRelationItem, int aPos) {
        if (aRelationItem == null || aRelationItem.relation == null) {
            return;
        }
        
        Relation relation = aRelationItem.relation;
        relationshipView.setText(relation.relationRoleName);
        // relationUserInfo is read without a null check; RelationAdapter.bindRelationView returns
        // before calling here when it is null.
        nicknameView.setText(relation.relationUserInfo.thirdpartyNickname);
        mobileView.setText(relation.relationUserInfo.mMobile);
        if (aRelationItem.type == RelationItem.ITEMTYPE_OWNER) {
            // Alpha is reset to 1 because a recycled row may have been dimmed for a limited or
            // unblessed item. Owner rows alternate backgrounds by position parity: position 0 gets
            // passport_relation_item_bg, and position 3 gets passport_relation_item_bg2.
            setAlpha(1);
            if (aPos%2 == 0) {
                setBackgroundResource(R.drawable.passport_relation_item_bg);
            } else {
                setBackgroundResource(R.drawable.passport_relation_item_bg2);
            }
        } else if (RelationItem.ITEMTYPE_LIMITED == aRelationItem.type) {
            // Limited and unblessed rows look the same: the second background at 40% opacity. Any
            // other type, such as the header, changes neither background nor alpha.
            setBackgroundResource(R.drawable.passport_relation_item_bg2);
            setAlpha(0.4f);
        } else if (RelationItem.ITEMTYPE_UNBLESSED == aRelationItem.type) {
            setBackgroundResource(R.drawable.passport_relation_item_bg2);
            setAlpha(0.4f);
        }
    }
    
    public ImageView getAvatarView() {
        return avatarView;
    }
}
