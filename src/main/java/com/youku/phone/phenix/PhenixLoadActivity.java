/*
 * Test screen for image loading. It pairs several TUrlImageView instances with text views that
 * report the URL each one actually loaded, and adds a radio group that applies one scale type to
 * all of them and a button that loads a typed URL into all of them. PublishChecker decides once
 * per process whether the build counts as published; if it does, onCreate finishes the activity
 * before any layout is set. A view reaches the shared controls only after initViewData has added
 * it to imageViewList, which both listeners iterate.
 */
package com.youku.phone.phenix;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.atlas.versionInfo.BaselineInfoManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class PhenixLoadActivity extends AppCompatActivity {


    /**
     * 所有的TUrlImageView
     */
    private List<TUrlImageView> imageViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a published build no layout or listener is set up, so the activity shows nothing
        // while it closes.
        if (PublishChecker.isPublish()) {
            finish();
        } else {
            setContentView(R.layout.activity_phenix_demo);

            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.t_scale_type_layout);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the four radio ids are mapped; any other id leaves scaleType null, and
                    // that null is passed to every view.
                    ImageView.ScaleType scaleType = null;
                    if (checkedId == R.id.t_scale_type_fitXY) {
                        scaleType = ImageView.ScaleType.FIT_XY;
                    } else if (checkedId == R.id.t_scale_type_center) {
                        scaleType = ImageView.ScaleType.CENTER;
                    } else if (checkedId == R.id.t_scale_type_centerCrop) {
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                    } else if (checkedId == R.id.t_scale_type_fitCenter) {
                        scaleType = ImageView.ScaleType.FIT_CENTER;
                    }

                    for (TUrlImageView imageView : imageViewList) {
                        imageView.setScaleType(scaleType);
                    }
                }
            });

            // Each call pairs an image view with the text view that will show its outcome; the
            // shared listeners visit the views in this order.
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_feed_view),
                    (TextView)findViewById(R.id.t_feed_final_url)
            );
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_home_16_9_view),
                    (TextView)findViewById(R.id.t_home_16_9_final_url)
            );
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_home_1_1_view),
                    (TextView)findViewById(R.id.t_home_1_1_final_url)
            );
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_home_4_3_view),
                    (TextView)findViewById(R.id.t_home_4_3_final_url)
            );
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_home_large_view),
                    (TextView)findViewById(R.id.t_home_large_final_url)
            );
            initViewData(
                    (TUrlImageView)findViewById(R.id.t_gone_view),
                    (TextView)findViewById(R.id.t_gone_final_url)
            );

            // 自定义URL请求
            findViewById(R.id.t_img_request_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText urlView = (EditText)findViewById(R.id.t_img_request_url);
                    // The text is used exactly as typed, including an empty string, and is sent
                    // unchanged to every registered view.
                    String url = urlView.getText().toString();

                    for (TUrlImageView imageView : imageViewList) {
                        imageView.setImageUrl(url);
                    }
                }
            });
        }
    }

    /**
     * 初始化单个TUrlImageView
     *
     * @param finalUrlView 最终的URL文本
     */
    private void initViewData(final TUrlImageView imageView, final TextView finalUrlView){
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                // getLoadingUrl is read when the event fires, so the text shows the URL the view
                // reports for this load, which can differ from the URL that was set.
                finalUrlView.setText("请求成功, 实际访问URL:\n"+imageView.getLoadingUrl());
                // Both listeners return false and only update their paired text view.
                return false;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                finalUrlView.setText("请求失败, 实际访问URL:\n"+imageView.getLoadingUrl()+"\n错误码: "+failPhenixEvent.getResultCode());
                return false;
            }
        });

        // Added after the listeners are attached, so every view in the list already reports its
        // outcome.
        imageViewList.add(imageView);
    }

    /**
     * 发布检查
     */
    static final class PublishChecker {

        /**
         * 0 means published and 1 means available for testing; it is set once, in the static
         * initializer, when the class is first used.
         */
        private static int sAvailable;

        static {
            if (isDebuggable()) {
                sAvailable = 1;
            } else {
                // The version name must be non-null here, or the static initializer throws and the
                // class cannot be used.
                if (getVersion().split("\\.").length == 3) {
                    sAvailable = 0;
                } else {
                    sAvailable = 1;
                }
            }
        }

        static boolean isPublish() {
            return sAvailable == 0;
        }

        private static boolean isDebuggable() {
            ApplicationInfo appInfo = RuntimeVariables.androidApplication.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the running application's flags.
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        private static String getVersion() {
            // Falls back to the installed version name when the baseline manager reports null or
            // empty.
            String versionName = BaselineInfoManager.instance().currentVersionName();
            if (TextUtils.isEmpty(versionName)) {
                versionName = RuntimeVariables.sInstalledVersionName;
            }
            return versionName;
        }

    }
}
