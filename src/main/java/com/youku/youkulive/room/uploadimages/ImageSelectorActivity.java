/*
 * Hosts the image grid fragment in single-select mode and turns one picked or camera-shot image
 * into an activity result. onCreate reads the launching intent's flags and adds the fragment. The
 * fragment then calls onSingleImageSelected or onCameraShot, which build the same result intent
 * carrying the path, the Uri and the caller's ID and CALLBACK_METHOD extras, then hand off to
 * closePage. When isFirstSelected is set, closePage opens ClipImageActivity and onActivityResult
 * passes on that screen's result; otherwise the page finishes at once.
 */
package com.youku.youkulive.room.uploadimages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.youku.laifeng.baselib.commonwidget.base.activity.ClipImageActivity;
import com.youku.laifeng.baselib.commonwidget.ugc.fragment.MultiImageSelectorFragment;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.room.actor.R;

/**
 * 头像选择界面
 * 支持单选头像
 * <p>
 * 选择头像由MultiImageSelectorFragment实现，
 * 成功选择头像之后在onSingleImageSelected()回调方法中返回所选头像的路径和Uri对象
 * </p>
 */
public class ImageSelectorActivity extends FragmentActivity implements MultiImageSelectorFragment.Callback {
    private static final String TAG = ImageSelectorActivity.class.getSimpleName();
    public static final String CALLBACK_METHOD = "intent_callback_method";
    public static final String ID = "intent_img_id";
    private MultiImageSelectorFragment multiImageSelectorFragment;
    /**
     * Read once in onCreate; when true, a chosen image goes through ClipImageActivity before the
     * page closes.
     */
    private boolean isFirstSelected;
    public static final int REQUEST_CLIP = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_activity_single_image_sel);

        // Defaults to false, so a caller that omits the extra gets no crop step.
        isFirstSelected = getIntent().getBooleanExtra("isFirstSelected", false);
        // Defaults to true and is forwarded unchanged to the fragment through its arguments
        // bundle.
        boolean showStandardDocLayout = getIntent().getBooleanExtra("showStandardDocLayout", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showStandardDocLayout", showStandardDocLayout);
        bundle.putInt("select_count_mode", 0);

        multiImageSelectorFragment = MultiImageSelectorFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.image_grid, multiImageSelectorFragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CLIP) {
            // The crop screen's result code and data replace the RESULT_OK intent set before
            // cropping, so the caller sees whatever ClipImageActivity returned.
            setResult(resultCode, data);
            finish();
        } else {
            // Any other request code goes to the fragment, which onCreate must already have
            // created.
            multiImageSelectorFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSingleImageSelected(String path, Uri uri) {
        MyLog.i(TAG, "------onSingleImageSelected---path---->>>>" + path);
        // uri must be non-null, because toString is called on it for the log.
        MyLog.i(TAG, "------onSingleImageSelected---uri---->>>>" + uri.toString());
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("uri", uri);
        // ID and CALLBACK_METHOD are copied back unchanged from the launching intent; if it lacked
        // them, null is stored.
        data.putExtra(ImageSelectorActivity.ID, getIntent().getStringExtra(ImageSelectorActivity.ID));
        data.putExtra(ImageSelectorActivity.CALLBACK_METHOD, getIntent().getStringExtra(ImageSelectorActivity.CALLBACK_METHOD));
        // The result is set before closePage so a plain finish delivers it; with cropping,
        // onActivityResult later overwrites it.
        setResult(RESULT_OK, data);
        closePage(path);
    }

    @Override
    public void onCameraShot(String path, Uri uri) {
        MyLog.i(TAG, "------onCameraShot---path---->>>>" + path);
        MyLog.i(TAG, "------onCameraShot---uri---->>>>" + uri.toString());
        // Builds exactly the same result as a grid selection, so the caller gets identical extras
        // for a camera shot and a picked image.
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("uri", uri);
        data.putExtra(ImageSelectorActivity.ID, getIntent().getStringExtra(ImageSelectorActivity.ID));
        data.putExtra(ImageSelectorActivity.CALLBACK_METHOD, getIntent().getStringExtra(ImageSelectorActivity.CALLBACK_METHOD));
        setResult(RESULT_OK, data);
        closePage(path);
    }

    /**
     * 如果需要剪切则跳转剪切类
     */
    private void closePage(String path) {
        if (isFirstSelected) {
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("path", path);
            // Using REQUEST_CLIP routes the crop result into the first branch of onActivityResult.
            startActivityForResult(intent, REQUEST_CLIP);
        } else {
            finish();
        }
    }
}
