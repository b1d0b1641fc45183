/*
 * Holds one row of the relation list: either a header with a title string resource and a FAQ link,
 * or a Relation tagged as owner, limited or unblessed. RelationAdapter and RelationItemView choose
 * the layout and the look from type.
 */
package com.youku.usercenter.passport.family;

import android.support.annotation.StringRes;

import com.youku.passport.family.Relation;

public class RelationItem {
    public final static int ITEMTYPE_OWNER = 0;
    public final static int ITEMTYPE_LIMITED = 1;
    public final static int ITEMTYPE_UNBLESSED = 2;
    public final static int ITEMTYPE_HEADER = -1;
    
    int type;
    Relation relation;
    @StringRes
    int titleResId;
    String faqUrl;
    public RelationItem(int aTitleResId, String aFaqUrl) {
        type = ITEMTYPE_HEADER;
        faqUrl = aFaqUrl;
        titleResId = aTitleResId;
    }
    
    /**
     * Defaults to the owner type, which RelationItemView draws fully opaque.
     */
    public RelationItem(Relation aRelation) {
        relation = aRelation;
        type = ITEMTYPE_OWNER;
    }
    
    public RelationItem(Relation aRelation, int aType) {
        relation = aRelation;
        type = aType;
    }
}
