/*
 * A Toast with a custom layout whose message text carries a top icon chosen by a type code, with
 * its window animation replaced through reflection. init reads the icon size and stores the type
 * before inflating the layout, because setView builds the icon from both. setType later swaps the
 * icon when the type changes.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.lang.reflect.Field;

public class PassportToast extends Toast {
    /**
     * Type 1 shows the success icon, 2 failure and 3 network; 0 or any other value shows the alert
     * icon.
     */
    private int type = 0;

    private TextView messageView;
    private int iconSize;

    public PassportToast(Context aContext, int aType) {
        super(aContext);
        init(aContext, aType);
    }

    private void init(Context aContext, int aType) {
        Resources res = aContext.getResources();
        iconSize = res.getDimensionPixelSize(R.dimen.passport_toast_icon_size);
        type = aType;

        LayoutInflater inflate = LayoutInflater.from(aContext);
        // This goes through the overridden setView, which binds the message view and applies the
        // initial icon.
        setView(inflate.inflate(R.layout.passport_toast, null));
        setAnimation(R.style.passport_toast_animation);
    }

    public void setType(int aType) {
        // An unchanged type returns early, so the icon is rebuilt only on a change. Until a view
        // with android.R.id.message exists, only the type is stored.
        if (type == aType) {
            return;
        }

        type = aType;

        if (messageView != null) {
            Drawable icon = createIcon(type);
            messageView.setCompoundDrawables(null, icon, null, null);
        }
    }

    @Override
    public void setView(View aView) {
        // Super is called first so that getView inside createIcon already returns the new view
        // when the icon is built.
        super.setView(aView);

        if (aView != null) {
            messageView = (TextView) aView.findViewById(android.R.id.message);
            if (messageView != null) {
                Drawable icon = createIcon(type);
                messageView.setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    private Drawable createIcon(int aType) {
        int iconRes;
        switch (aType) {
            case 1:
                iconRes = R.drawable.passport_ic_toast_success;
                break;
            case 2:
                iconRes = R.drawable.passport_ic_toast_failure;
                break;
            case 3:
                iconRes = R.drawable.passport_ic_toast_network;
                break;
            case 0:
            default:
                iconRes = R.drawable.passport_ic_toast_alert;
                break;
        }

        Drawable icon = null;
        View msgView = getView();
        if (msgView != null) {
            // The explicit bounds set below are required, because setCompoundDrawables, unlike its
            // intrinsic-bounds variant, draws with the drawable's own bounds.
            icon = msgView.getResources().getDrawable(iconRes);
        }

        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }

        return icon;
    }

    public void setAnimation(@StyleRes int aToastAnimStyle) {
        try
        {
            // Reads Toast's private mTN field, then its mParams, to set windowAnimations. Any
            // failure, such as a platform without these fields, is logged, and the toast keeps its
            // default animation.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);

            Object toastTN = tnField.get(this);

            if (toastTN != null) {
                Object toastParams = MiscUtil.getField(toastTN, "mParams");
                if (toastParams != null && toastParams instanceof WindowManager.LayoutParams) {
                    // Set the toast window animation
                    ((WindowManager.LayoutParams) toastParams).windowAnimations = aToastAnimStyle;
                }
            }
        } catch(Throwable e) {
            PassportLogger.logException(e);
        }
    }
}
