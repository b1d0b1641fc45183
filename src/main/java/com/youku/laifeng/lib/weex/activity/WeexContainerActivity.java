/*
 * Shows several Weex pages as tabs in a ViewPager, built from a JSON array in the "data" extra,
 * with an optional right-side icon described by the "right_icon" JSON extra. onCreate parses the
 * icon first, then the page list, then builds one WeexFragment per entry and binds the tab strip
 * to the pager. Tapping the icon does nothing when its type is empty or NEW_VIEW, and otherwise
 * shows an upgrade toast.
 */
package com.youku.laifeng.lib.weex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.youku.laifeng.baselib.support.imageloader.LFImageLoader;
import com.youku.laifeng.baselib.utils.LFImageLoaderTools;
import com.youku.laifeng.baseutil.widget.PagerSlidingTabStrip;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.R;
import com.youku.laifeng.lib.weex.adapter.WeexContainerAdapter;
import com.youku.laifeng.lib.weex.fragment.WeexFragment;
import com.youku.laifeng.lib.weex.module.WeexConfigModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexContainerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WeexContainerActivity";

    private static final String RIGHT_ICON = "right_icon";
    private static final String DATA = "data";

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;
    private ImageView mLeftImage, mRightImage;
    /**
     * 头部布局
     */
    private View mTopLayout;

    /**
     * Non-null once analysisModel has run; it is empty when the data extra is missing or its first
     * entry fails to parse.
     */
    private List<WeexConfigModel> mModels;//数据
    private WeexContainerAdapter mAdapter;
    /**
     * Read by handleRightIconClick to decide what a tap on the right icon does.
     */
    private String mOpenType;
    private String mOpenUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_activity_weex_container);
        mTopLayout = findViewById(R.id.top);
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.weex_tabs);
        mLeftImage = (ImageView) findViewById(R.id.weex_back_icon);
        mRightImage = (ImageView) findViewById(R.id.weex_right_icon);
        mRightImage.setOnClickListener(this); // onClick handles taps on this icon
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setHorizontalFadingEdgeEnabled(false);
        analysisRightIcon(getIntent().getStringExtra(RIGHT_ICON));
        analysisModel(getIntent().getStringExtra(DATA));
        initViewPager();
    }

    /**
     * Expects an object with type, url and iconUrl, read in that order. getString throws on a
     * missing key, so a missing url leaves mOpenType set but the icon not loaded.
     */
    private void analysisRightIcon(String rightJson) {
        if (!TextUtils.isEmpty(rightJson)) {
            try {
                JSONObject object = new JSONObject(rightJson);
                mOpenType = object.getString("type");
                mOpenUrl = object.getString("url");
                final String iconUrl = object.getString("iconUrl");
                LFImageLoader.displayImage(iconUrl, mRightImage, LFImageLoaderTools.getInstance().getRectOption());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void analysisModel(String dataJson) {
        mModels = new LinkedList<>();

        if (!TextUtils.isEmpty(dataJson)) {
            try {
                JSONArray array = new JSONArray(dataJson);
                // A parse error ends the loop but keeps the entries already added; if the third of
                // five objects lacks title, two tabs are shown.
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.getJSONObject(i);
                    WeexConfigModel model = new WeexConfigModel();
                    model.setUrl(object.getString("url"));
                    // The same url value serves as both the Weex URL and the H5 fallback URL.
                    model.setH5Url(object.getString("url"));
                    model.setPageName(object.getString("title"));
                    mModels.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViewPager() {
        // With no pages, no adapter is set and the tab strip is not bound to the pager.
        if (mModels != null && mModels.size() > 0) {
            List<WeexFragment> fragments = new ArrayList<>(10);
            for (WeexConfigModel model : mModels) {
                WeexFragment fragment = WeexFragment.newInstance(model);
                fragments.add(fragment);
            }
            mAdapter = new WeexContainerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the right icon has this listener, but the id check keeps other views from
        // triggering it.
        if (v.getId() == mRightImage.getId()) {
            handleRightIconClick();
        }
    }

    private void handleRightIconClick() {
        // An empty type or NEW_VIEW returns silently; any other type shows the upgrade toast, and
        // mOpenUrl is not used here.
        if (TextUtils.isEmpty(mOpenType) || "NEW_VIEW".equals(mOpenType)) {
            return;
        }
        ToastUtil.showToast(this, "请升级新版本");
    }
}
