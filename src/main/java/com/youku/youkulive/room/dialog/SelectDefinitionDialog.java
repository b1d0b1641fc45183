/*
 * Shows a bottom list of quality gears and reports the tapped gear and its alias to
 * OnSelectDefinitionListener. onCreate sizes the window, then initData fills the static dataSet
 * from the gear descriptions, optionally filtered and ordered by a list of gear values. Only after
 * that does initView attach DefinitionAdapter, whose getView and ViewHolder read dataSet directly.
 * A tap on an item or on cancel dismisses the dialog.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择清晰度弹窗
 */
public class SelectDefinitionDialog extends Dialog {

    /**
     * Static, so every instance and the static adapter and holder classes share one list; each
     * initData clears it, so the dialog created last decides what any open list shows.
     */
    private static List<Definition> dataSet = new ArrayList<>();
    private OnSelectDefinitionListener listener;
    private List<GetBizInfo.Result.GearDes> mGearDesList;
    private List<Integer> mGears;

    public SelectDefinitionDialog(@NonNull Context context, List<GetBizInfo.Result.GearDes> gearDesList, List<Integer> gears) {
        this(context, R.style.BottomPopupDialogStyle, gearDesList, gears);
    }

    public SelectDefinitionDialog(@NonNull Context context, int themeResId, List<GetBizInfo.Result.GearDes> gearDesList, List<Integer> gears) {
        super(context, themeResId);
        this.mGearDesList = gearDesList;
        this.mGears = gears;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lf_dialog_preview_select_definition_list);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        // initData must precede initView so the adapter sees a filled dataSet when the list first
        // lays out.
        initData();
        initView();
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
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
    }

    private void initData() {
        dataSet.clear();
        if (mGearDesList != null) {
            // With no gear filter, every description is listed in its own order.
            if (mGears == null || mGears.size() ==0) {
                for (GetBizInfo.Result.GearDes des : mGearDesList) {
                    // gearName fills both the display name and the alias reported on selection.
                    Definition definition = new Definition(des.gear, des.gearName, des.gearName);
                    dataSet.add(definition);
                }
            } else {
                // Otherwise the order follows mGears: null entries and gears without a description
                // are skipped, and duplicates are listed twice. For gears [3, 1, 5] and
                // descriptions for 1 and 3, the list shows 3 then 1.
                for (Integer gear : mGears) {
                    if (gear != null) {
                        GetBizInfo.Result.GearDes find = findGearDes(mGearDesList, gear);
                        if (find != null) {
                            Definition definition = new Definition(find.gear, find.gearName, find.gearName);
                            dataSet.add(definition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search returning the first description whose gear equals the value, or null for a
     * null or empty list or no match.
     */
    private GetBizInfo.Result.GearDes findGearDes(List<GetBizInfo.Result.GearDes> gearDesList, int gear) {
        if (gearDesList == null || gearDesList.size() == 0) {
            return null;
        }
        for (GetBizInfo.Result.GearDes element : gearDesList) {
            if (element.gear == gear) {
                return element;
            }
        }
        return null;
    }

    private void initView() {
        ListView listView = findViewById(R.id.lf_dialog_definition_list);
        // In landscape the list gets a fixed 198 dp height to fit inside the 320 dp window; in
        // portrait the layout's own height applies.
        if(LiveOrientationManager.getInstance().isLandscapeMode()){
            int maxlistHeight=UiUtils.dip2px(getContext(), 198);
            LinearLayout.LayoutParams menuParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,maxlistHeight);
            listView.setLayoutParams(menuParams);
        }
        final DefinitionAdapter adapter = new DefinitionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && adapter.getItem(position) != null) {
                    // Reports the alias, which initData set to the same gearName the row shows.
                    listener.onSelectDefinition(adapter.getItem(position).gear,adapter.getItem(position).aliasName);
                }
                // Dismisses on every tap, whether or not a listener is set.
                SelectDefinitionDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.lf_dialog_definition_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDefinitionDialog.this.dismiss();
            }
        });
    }

    public void setOnSelectDefinitionClickListener(OnSelectDefinitionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectDefinitionListener {
        void onSelectDefinition(int value,String alias);
    }

    // 清晰度
    private static class Definition {
        int gear;
        String gearName;
        String aliasName;

        public Definition(int gear, String gearName, String aliasName) {
            this.gear = gear;
            this.gearName = gearName;
            this.aliasName = aliasName;
        }
    }

    // 创建布局缓存
    private static class ViewHolder {

        private TextView gearName;

        public ViewHolder(View itemView) {
            // Each row's text is forced to full width and 58 dp high, replacing the params from
            // the item layout.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UiUtils.dip2px(itemView.getContext(),58));
            gearName = itemView.findViewById(R.id.lf_dialog_definition_item);
            gearName.setLayoutParams(params);
        }

        private void handleView(final int position) {
            Definition def = dataSet.get(position);
            if (def != null) {
                gearName.setText(def.gearName);
            }
        }
    }

    private static class DefinitionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public Definition getItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since a Definition has no key of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the row's size comes from the params the holder
                // sets; the holder is kept in the tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lf_dialog_preview_select_definition_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.handleView(position);
            return convertView;
        }
    }
}
