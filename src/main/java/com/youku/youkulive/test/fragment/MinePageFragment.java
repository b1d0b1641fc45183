package com.youku.youkulive.test.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.youkulive.launcher.maintab.MainFragment;

/**
 * Page of the "我的" tab.
 */
public class MinePageFragment extends MainFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass method still runs first, but its returned view is dropped and the label
        // below is the page's view.
        super.onCreateView(inflater, container, savedInstanceState);
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("我的");
        return view;
    }
}
