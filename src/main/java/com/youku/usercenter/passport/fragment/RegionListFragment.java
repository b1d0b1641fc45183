/*
 * Lists the regions from PassportFileUtil.loadRegions, each labelled by its name and dialling
 * code. A tap fills the display fields of the picked model, hands it to the host activity when the
 * host implements OnRegionSelectedListener, then dismisses the fragment.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youku.usercenter.passport.util.PassportFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of countries and regions (from the asset region.dat) a mobile number may belong to;
 * the host activity hears of the pick.
 */
public class RegionListFragment extends BaseFragment {

    /** A country or region and its dialling code. */
    public static class RegionModel {
        /**
         * name, code and region are read by the list; the last three fields are filled from them
         * when the region is picked.
         */
        public String name;
        public String code;
        public String region;
        public String regionName;
        public String dialCode;
        public String regionCode;
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(RegionModel aRegion);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        final Activity activity = getActivity();
        final List<RegionModel> regions = PassportFileUtil.loadRegions(activity);
        List<String> names = new ArrayList<String>();
        for (RegionModel model : regions) {
            // For a model with name "Canada" and code "1" the row reads "Canada  +1".
            names.add(model.name + "  +" + model.code);
        }
        layout = new FragmentLayout(activity);
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
                // Labels were built from regions in order, so the tapped position indexes the
                // matching model.
                RegionModel model = regions.get(aPosition);
                model.regionName = model.name;
                // For code "1" dialCode becomes "+1"; regionName and regionCode copy name and
                // region.
                model.dialCode = "+" + model.code;
                model.regionCode = model.region;
                // A host that does not implement the listener hears nothing, but the list still
                // closes.
                if (activity instanceof OnRegionSelectedListener) {
                    ((OnRegionSelectedListener) activity).onRegionSelected(model);
                }
                dismiss();
            }
        });
        layout.addView(list);
        return layout;
    }
}
