/*
 * Shows live categories in a grid, highlights one, and returns the chosen DataDataModeCategory to
 * OnDialogClickListener when OK is pressed. The constructor copies the categories and the
 * preselected entry through setDatas; initView then hands that same list to GridViewAdapter, whose
 * selectorPosition decides which cell is drawn as selected. Grid taps update both selectorPosition
 * and mResult, and OK refuses to close while mResult is null.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo.Result.DataDataModeCategory;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeDialog extends Dialog {

    private View mOkBtn;
    private View mCloseBtn;
    private GridView mGridView;

    private List<DataDataModeCategory> mDatas = new ArrayList<>();

    /**
     * Current choice returned on OK; starts as the preselected entry and may be an object not
     * contained in mDatas.
     */
    private DataDataModeCategory mResult;
    private GridViewAdapter mAdapter;

    private OnDialogClickListener onDialogClickListener;

    public SelectTypeDialog(Context context, List<DataDataModeCategory> datas, DataDataModeCategory data ) {
        super(context, R.style.BottomPopupDialogStyle);
        setDatas(datas ,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_dialog_select_type);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
    }

    private void initView() {
        mOkBtn = this.findViewById(R.id.okBtn);
        mCloseBtn = this.findViewById(R.id.closeBtn);
        mGridView = (GridView)this.findViewById(R.id.gv);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中内容
                if (mResult  == null) {
                    // Reached when no preselection was given and the list is empty, since initView
                    // otherwise picks the first entry.
                    ToastUtil.showToast(getContext(), "请选择直播类型");
                } else {
                    if (onDialogClickListener != null)
                        onDialogClickListener.onCallback(mResult);
                    SelectTypeDialog.this.dismiss();
                }
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTypeDialog.this.dismiss();
            }
        });
        // The adapter holds this same mDatas list, not a copy, so changes to mDatas show on the
        // next notifyDataSetChanged.
        mGridView.setAdapter(mAdapter = new GridViewAdapter(getContext(), mDatas));
        //绑定监听器
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //使用适配器中的方法改变颜色等
                mAdapter.changeState(position);
                mResult = (DataDataModeCategory)mAdapter.getItem(position);
            }
        });


        if (mDatas.size() > 0) {

            // Without a preselection the first category is chosen and highlighted, so OK works
            // without a tap.
            if (mResult == null) {
                mResult = mDatas.get(0);
                mAdapter.changeState(0);
            } else {
                // Matches by categoryName rather than identity; if several names match the last
                // one is highlighted, and if none match nothing is highlighted while mResult still
                // holds the preselected entry.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).categoryName.equals(mResult.categoryName) ) {
                        mAdapter.changeState(i);
                    }
                }
            }
        }
    }

    private void setDatas(List<DataDataModeCategory> datas, DataDataModeCategory data) {
        // A null list leaves mDatas as it was; the preselected entry is stored either way.
        if(datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        mResult = data;
    }

    @Override
    public void show() {
        super.show();
    }

    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                lp.width = UiUtils.dip2px(getContext(), 375);
                lp.height = UiUtils.dip2px(getContext(), 320);
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Portrait spans the full width at 360 dp high; landscape uses a 375x320 dp box,
                // both anchored at the bottom.
                lp.height = UiUtils.dip2px(getContext(), 360);
            }

            window.setAttributes(lp);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onCallback(DataDataModeCategory type);
    }

    private static class GridViewAdapter extends BaseAdapter {

        /**
         * -1 means no cell is highlighted.
         */
        private int selectorPosition = -1;
        private Context mContext;
        private List<GetBizInfo.Result.DataDataModeCategory> mDatas;

        public GridViewAdapter(Context context, List<GetBizInfo.Result.DataDataModeCategory> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell cells apart; this class works by
            // position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.yklive_dialog_select_type_item, null);

            }
            TextView tv = (TextView) convertView.findViewById(R.id.text);
            tv.setText(mDatas.get(position).categoryName);
            // Both branches reset background and text color because a recycled view keeps the
            // previous cell's styling.
            if (selectorPosition == position) {
                tv.setBackgroundResource(R.drawable.yklive_upload_image_button_bg);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setBackgroundResource(R.drawable.lf_bg_button_done);
                tv.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        /**
         * Redraws all cells so the old highlight is cleared as the new one is drawn.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
            notifyDataSetChanged();
        }
    }
}
