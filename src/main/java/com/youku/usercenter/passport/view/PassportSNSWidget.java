/*
 * Builds a row of third-party sign-in buttons from platformNames and reports taps as SNSPlatform
 * values. The constructor inflates a fixed layout and, for each shown index n, finds views by ids
 * built from n, fills the label and icon from resources named after the platform, sizes the icon
 * and unhides its container. A tap on an icon maps back through its index to a platform name, then
 * through findPlatform to an enum value that is handed to the PassportOauthOnClickListener.
 * Resource lookups are wrapped in catches, so a missing entry skips only that piece.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ResourceUtil;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.listener.PassportOauthOnClickListener;

/**
 * @description: sns授权登录widget
 */
public class PassportSNSWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Shared by every instance; entry n is the platform shown in slot n and the one resolved when
     * icon n is tapped.
     */
    public static String[] platformNames = new String[] { "taobao", "alipay" };

    static {
        // A third name is added only when the service factory supplies the extra service; this
        // runs once, when the class loads.
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            platformNames = new String[] { "taobao", "alipay", "huawei" };
        }
    }

    /**
     * Upper bound on the number of slots shown; the constructor looks up views for indexes 0 to 2.
     */
    private int displayCount = 3;
    private boolean visible = true;

    protected TextView[] oauthTextViews;
    protected ImageView[] oauthImageViews;

    public PassportSNSWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (displayCount < 1) {
            TLogAdapter.e("login.snsSet", "invalid oauth count!!!");
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.passport_oauth, this, true);

            if (null != platformNames && platformNames.length != 0) {
                try {
                    // Example: two names give countShow 2 and fill slots 0 and 1; three names fill
                    // all three slots.
                    int countShow = Math.min(platformNames.length, displayCount);
                    // With more than three names no slot is filled, though the layout is still
                    // inflated.
                    if (platformNames.length > 0 && platformNames.length <= 3) {
                        oauthTextViews = new TextView[countShow];
                        oauthImageViews = new ImageView[countShow];
                        for (int n = 0; n < countShow; n++) {
                            // View ids are looked up by name; slot 1, for example, uses
                            // aliuser_oauth_1, aliuser_oauth_image1 and aliuser_oauth_1_layout.
                            TextView textView = (TextView) findViewById(ResourceUtil.getViewId("aliuser_oauth_"
                                                                                               + n));
                            oauthTextViews[n] = textView;
                            if (textView != null) {
                                try {
                                    textView.setText(ResourceUtil.getStringById("passport_new_login_"
                                                                                               + platformNames[n]));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                // OutlineHolder is touched only inside this check, so its class
                                // and the ViewOutlineProvider it creates are loaded only on API 21
                                // or later.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    textView.setOutlineProvider(OutlineHolder.ovalOutline);
                                }
                            }
                            ImageView imageView = (ImageView) findViewById(ResourceUtil.getViewId("aliuser_oauth_image"
                                                                                                  + n));
                            if (imageView != null) {
                                try {
                                    imageView.setImageResource(ResourceUtil.getDrawableId("passport_login_dialog_"
                                                                                                 + platformNames[n]));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                // Icons are 65 dp tall when one or two platforms show, and 50 dp
                                // when three share the row.
                                int heightPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
                                                                                  getResources().getDisplayMetrics());
                                if (countShow == 3) {
                                    heightPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                                                                                  getResources().getDisplayMetrics());
                                }
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.height = heightPixel;
                                layoutParams.height = heightPixel;
                                // The image array slot stays null when the image view is missing,
                                // so that slot can never match a tap.
                                oauthImageViews[n] = imageView;
                                imageView.setOnClickListener(this);
                            }

                            View imageLayout = findViewById(ResourceUtil.getViewId("aliuser_oauth_" + n + "_layout"));
                            if (imageLayout != null) {
                                imageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public int getDisplayCount() {
        return displayCount;
    }

    protected PassportOauthOnClickListener oauthListener;

    public void setOauthListener(PassportOauthOnClickListener oauthListener) {
        this.oauthListener = oauthListener;
    }

    @Override
    public void onClick(View view) {
        if (oauthListener != null) {
            // Matches the tapped view by identity against each stored icon; the matching index
            // then selects the platform name.
            for (int i = 0; i < oauthTextViews.length; i++) {
                if (view == oauthImageViews[i]) {
                    if (null != platformNames && i < platformNames.length) {
                        String platformName = platformNames[i];
                        SNSPlatform platform = findPlatform(platformName);
                        // Names with no matching SNSPlatform are ignored without notice.
                        if (platform != null) {
                            oauthListener.onClick(view, platform);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first enum value, in declaration order, whose platform string equals the
     * argument ignoring case or whose lowercased form contains it, and null if none matches. The
     * argument must not be null, since contains would throw.
     */
    public static SNSPlatform findPlatform(String platformString) {
        SNSPlatform result = null;
        for (SNSPlatform platform : SNSPlatform.values()) {
            if (platform.getPlatform().equalsIgnoreCase(platformString)
                || platform.getPlatform().toLowerCase().contains(platformString)) {
                result = platform;
                break;
            }
        }
        return result;
    }

    /**
     * Holder class, so the oval outline provider is created on first use rather than when the
     * widget class loads.
     */
    @RequiresApi(21)
    private static class OutlineHolder {
        private static ViewOutlineProvider ovalOutline = new ViewOutlineProvider() {
            @RequiresApi(21)
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips to an oval that fills the view's current bounds.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };
    }
}
