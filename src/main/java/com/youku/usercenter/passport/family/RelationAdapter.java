/*
 * Backs a list that mixes group header rows and relation rows drawn from one list of RelationItem.
 * getView picks the row layout by the item's type. Header items get a group layout whose title
 * opens the item's FAQ page in a web fragment. Every other position is filled by
 * RelationItemView.bindItem, and its avatar is loaded through ImageLoader2. A null list behaves as
 * an empty one.
 */
package com.youku.usercenter.passport.family;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.util.ImageLoader2;
import com.youku.usercenter.passport.util.MiscUtil;

import java.util.ArrayList;

public class RelationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference as given; null makes the count zero.
     */
    private ArrayList<RelationItem> items;
    
    public RelationAdapter(Context aContext, ArrayList<RelationItem> aRelations) {
        context = aContext;
        items = aRelations;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    
    /**
     * Returns null only when the list itself is null; the position is not range-checked here, so a
     * bad one fails inside ArrayList.get.
     */
    public RelationItem getRelationItem(int aPosition) {
        return items == null ? null :
            items.get(aPosition);
    }

    @Override
    public Object getItem(int aPosition) {
        return getRelationItem(aPosition);
    }
    
    @Override
    public long getItemId(int aPosition) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return aPosition;
    }
    
    @Override
    public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
        RelationItemView view = null;
        final RelationItem item = getRelationItem(aPosition);
        // A header row needs the group layout, not a RelationItemView.
        if (item != null && RelationItem.ITEMTYPE_HEADER == item.type) {
            // A recycled RelationItemView cannot serve as a header, so in that case, or with
            // nothing to reuse, a fresh group layout is inflated. Any other recycled view is
            // treated as a group row and reused.
            if (aConvertView == null || aConvertView instanceof RelationItemView) {
                aConvertView = LayoutInflater.from(context).inflate(R.layout.passport_relation_group,
                        aParent, false);
            }
            bindGroupView(aConvertView, item);
        } else {
            // Null items also land in this branch; bindRelationView then returns without binding,
            // leaving the inflated or recycled row as it was.
            if (aConvertView instanceof RelationItemView) {
                view = (RelationItemView) aConvertView;
            } else {
                // The cast relies on the item layout's root being a RelationItemView.
                view = (RelationItemView) LayoutInflater.from(context).inflate(R.layout
                                .passport_relation_item,
                        aParent, false);
            }
            bindRelationView(view, aPosition);
            aConvertView = view;
        }
        
        return aConvertView;
    }
    
    private void bindGroupView(View aGroupView, final RelationItem aItem) {
        if (aGroupView == null || aItem == null) {
            return;
        }
        
        // The title both shows the header text and acts as the link to the FAQ page of this
        // header.
        final TextView tv = (TextView) aGroupView.findViewById(R.id.passport_group_title);
        tv.setText(aItem.titleResId);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                Activity activity = PassportManager.getInstance().getCurrentActivity();
                MiscUtil.showWebFragment(activity, aItem.faqUrl, null);
            }
        });
        
        // just check first
        if (tv.getCompoundDrawables() == null || tv.getCompoundDrawables()[2] == null) {
            // Reached only when the right-hand slot (index 2) is empty, so a recycled group row
            // keeps the icon it already has instead of building a new one on each bind.
            Resources res = aGroupView.getResources();
            int size = res.getDimensionPixelSize(R.dimen.passport_icon_size_small);
            Drawable drawable = res.getDrawable(R.drawable.passport_icon_faq);
            // setCompoundDrawables draws with the bounds as set, so the icon is sized here to a
            // square of the small icon dimension.
            drawable.setBounds(0, 0, size, size);
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void bindRelationView(RelationItemView aItemView, int aPos) {
        // The relationUserInfo check also guards bindItem, which reads that object without
        // checking it.
        RelationItem relationItem = getRelationItem(aPos);
        if (relationItem == null || relationItem.relation == null
                || relationItem.relation.relationUserInfo == null) {
            return;
        }
        
        aItemView.bindItem(relationItem, aPos);
        ImageLoader2.getInstance().loadImage(aItemView.getAvatarView(),
                relationItem.relation.relationUserInfo.thirdpartyAvatar);        
    }
}
