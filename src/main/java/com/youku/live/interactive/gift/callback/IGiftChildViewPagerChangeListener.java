/*
 * Callback giving the newly shown child page index together with that page's gift list.
 */
package com.youku.live.interactive.gift.callback;

import com.youku.live.interactive.gift.bean.GiftInfoBean;

import java.util.List;

public interface IGiftChildViewPagerChangeListener {
    public  void onPageChanged(int position, List<GiftInfoBean> giftInfoBeanList);
}
