/*
 * Shows one notice bar built from a TrackInfo: its channel as text, an ad or system icon and a
 * background colour chosen by module, and an arrow plus click handler only when source is
 * non-empty. A non-empty action is downloaded as an image, and the decoded bitmap replaces the
 * type icon on the UI thread. Each new notice cancels the previous download, and detaching from
 * the window cancels the current one. Clicks open the source in a web fragment, so the view must
 * live in an Activity.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.net.ImageDownloader;
import com.youku.usercenter.passport.source.TrackInfo;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.List;
import java.util.Map;

public class TopNoticeView extends LinearLayout implements View.OnClickListener {

    private View noticeView;
    private TrackInfo noticeData;
    private Activity activity;
    private ImageView typeIcon;
    private ImageDownloader noticeLoader;

    //操作性
    @ColorRes
    private int operationColor = R.color.passport_topnotice_operation;
    //系统提醒
    @ColorRes
    private int warningColor = R.color.passport_topnotice_warning;

    public TopNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("TopNoticeView can only be used in activity");
        }

        this.activity = (Activity) context;
        // Inflated without attaching and then added, so noticeView is the inflated root itself
        // rather than this layout, which is what onClick compares against.
        noticeView = LayoutInflater.from(context).inflate(R.layout.passport_top_notice, this, false);
        addView(noticeView);
    }

    public TopNoticeView(Context context) {
        this(context, null);
    }

    public TopNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置背景颜色
     *
     * @param typeAdBgColorRes  Ad背景颜色
     * @param typeSysBgColorRes 其他背景颜色
     */
    public void setBackgroundColorRes(@ColorRes int typeAdBgColorRes, @ColorRes int typeSysBgColorRes) {
        // Changing the colours repaints an existing notice right away; before any notice is set,
        // they are only stored for setNoticeData.
        operationColor = typeAdBgColorRes;
        warningColor = typeSysBgColorRes;

        //如果自定义了颜色，且TopNoticeView已存在
        if (noticeData != null) {
            if (TrackInfo.TYPE_AD.equals(noticeData.module)) {
                noticeView.setBackgroundColor(getResources().getColor(operationColor));
            } else {
                noticeView.setBackgroundColor(getResources().getColor(warningColor));
            }
        }
    }

    //设置Info,配置TopNoticeView
    public void setNoticeData(TrackInfo aNoticeData) {
        // A null notice is ignored, and the previous content stays on screen.
        if (aNoticeData != null) {
            noticeData = aNoticeData;
            // Views are looked up on each call rather than cached, except typeIcon, which the
            // download callback needs.
            TextView txtNotice = (TextView) findViewById(R.id.passport_topnotice_text);
            typeIcon = (ImageView) findViewById(R.id.passport_topnotice_type);

            txtNotice.setText(noticeData.channel);
            if (TrackInfo.TYPE_AD.equals(noticeData.module)) {
                typeIcon.setImageResource(R.drawable.passport_topnotice_ad);
                noticeView.setBackgroundColor(getResources().getColor(operationColor));
            } else {
                typeIcon.setImageResource(R.drawable.passport_topnotice_sys);
                noticeView.setBackgroundColor(getResources().getColor(warningColor));
            }

            // Without a source there is nowhere to open, so the arrow is hidden and clicks are
            // dropped; as a result, onClick only runs when source is non-empty.
            if (TextUtils.isEmpty(noticeData.source)) {
                findViewById(R.id.passport_go).setVisibility(GONE);
                noticeView.setOnClickListener(null);
            } else {
                findViewById(R.id.passport_go).setVisibility(VISIBLE);
                noticeView.setOnClickListener(this);
            }

            // Any earlier download is cancelled before this notice's image is requested.
            if (noticeLoader != null) {
                noticeLoader.cancel();
            }
            //异步加载动态icon
            if (!TextUtils.isEmpty(noticeData.action)) {
                //加载图片网络逻辑，覆盖掉默认icon
                noticeLoader = new ImageDownloader(activity);
                noticeLoader.download(noticeData.action, new ImageDownloader.ApiResponseListener() {
                    @Override
                    public void onSuccess(Map<String, List<String>> aHeaders, byte[] aData) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses two bytes per pixel instead of four and has no alpha
                            // channel; dithering softens the reduced colour depth.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inDither = true;

                            // decodeByteArray returns null for data it cannot decode, and in that
                            // case the default type icon stays.
                            final Bitmap output = BitmapFactory.decodeByteArray(aData, 0, aData.length, options);
                            if (output != null) {
                                // The bitmap is handed to the UI thread, because views may only be
                                // changed there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (typeIcon != null) {
                                            typeIcon.setImageBitmap(output);
                                        }
                                    }
                                });
                            }
                        } catch (OutOfMemoryError error) {
                            // Decoding a large image can run out of memory; the error is logged
                            // and the default icon is kept.
                            PassportLogger.logError("topNotice Pic out of memory!!!");
                            PassportLogger.logException(error);
                        } catch (Exception ex) {
                            PassportLogger.logException(ex);
                        }
                    }

                    @Override
                    public void onFailure(int aErrno) {
                        PassportLogger.logError("get topNotice Pic fail!!!");
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the notice root is registered with this listener, and only when source is
        // non-empty.
        if (noticeView == v) {
            MiscUtil.showWebFragment(activity, noticeData.source, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels an unfinished download when the view leaves the window.
        if (noticeLoader != null) {
            noticeLoader.cancel();
        }
    }
}
