/*
 * Feeds a keypad grid in the gift panel from KeyBoardBean items, choosing one of three layouts by
 * each bean's type field and hiding the separator at the end of each row of three. The
 * type-support object sends type 0 and type 1 to their own layouts and view types, and any other
 * type to the third. convert then binds each cell by comparing the holder's layout id. Only type-0
 * cells get their text set, from the bean's name.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.dago.widgetlib.interactive.gift.bean.KeyBoardBean;

import java.util.List;

/**
 * 礼物面板键盘适配器
 */
public class GiftKeyBoardAdapter extends MultiItemCommonAdapter<KeyBoardBean> {

    public GiftKeyBoardAdapter(Context context, List<KeyBoardBean> datas) {
        // getLayoutId and getItemViewType below use the same branches, so view types 0, 1 and 2
        // line up with the num_0, num_1 and num_2 layouts.
        super(context, datas, new MultiItemTypeSupport<KeyBoardBean>() {
            @Override
            public int getLayoutId(int position, KeyBoardBean keyboardBean) {
                if (keyboardBean.type == 0) {
                    return R.layout.dago_pgc_ykl_send_gift_keyboard_num_0;
                } else if (keyboardBean.type == 1) {
                    return R.layout.dago_pgc_ykl_send_gift_keyboard_num_1;
                }
                return R.layout.dago_pgc_ykl_send_gift_keyboard_num_2;
            }

            @Override
            public int getViewTypeCount() {
                // Must cover every value getItemViewType can return, which is 0 to 2.
                return 3;
            }

            @Override
            public int getItemViewType(int position, KeyBoardBean keyboardBean) {
                if (keyboardBean.type == 0) {
                    return 0;
                } else if (keyboardBean.type == 1) {
                    return 1;
                }
                return 2;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, int position, KeyBoardBean keyboardBean) {
        if (holder.getLayoutId() == R.layout.dago_pgc_ykl_send_gift_keyboard_num_0) {
            TextView textViewNum = holder.getView(R.id.id_tv);
            textViewNum.setText(keyboardBean.name);
            View vp = holder.getView(R.id.id_v_sp);
            //每行第3个item隐藏分割线
            if ((position + 1) % 3 == 0) {
                if (position != getCount() - 1) {
                    vp.setVisibility(View.GONE);
                } else {
                    if ((position + 1) % 3 == 0) {
                        vp.setVisibility(View.GONE);
                    } else {
                        vp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                vp.setVisibility(View.VISIBLE);
            }
        } else if (holder.getLayoutId() == R.layout.dago_pgc_ykl_send_gift_keyboard_num_1) {
            View vp = holder.getView(R.id.id_v_sp);
            // Same row-end rule as the type-0 cell, but only the separator is touched because this
            // layout's text is not bound here.
            if ((position + 1) % 3 == 0) {
                if (position != getCount() - 1) {
                    vp.setVisibility(View.GONE);
                } else {
                    if ((position + 1) % 3 == 0) {
                        vp.setVisibility(View.GONE);
                    } else {
                        vp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                vp.setVisibility(View.VISIBLE);
            }
        } else if (holder.getLayoutId() == R.layout.dago_pgc_ykl_send_gift_keyboard_num_2) {
            View vp = holder.getView(R.id.id_v_sp);
            // Same row-end rule again, for beans whose type is neither 0 nor 1.
            if ((position + 1) % 3 == 0) {
                if (position != getCount() - 1) {
                    vp.setVisibility(View.GONE);
                } else {
                    if ((position + 1) % 3 == 0) {
                        vp.setVisibility(View.GONE);
                    } else {
                        vp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                vp.setVisibility(View.VISIBLE);
            }
        }
    }
}
