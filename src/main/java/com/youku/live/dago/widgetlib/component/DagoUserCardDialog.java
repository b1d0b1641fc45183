/*
 * Shows a user card with no title bar, placed at the window's end edge in landscape or at its
 * bottom in portrait, with a close button that dismisses it. The target user id lives in a field
 * and is written into the id text view. The dismiss listener set in the constructor hands that id
 * back to the page's callback as a map under "userId". The id and callback must both be set before
 * the dialog closes for the page to get the id; the id may be set before or after the dialog is
 * shown.
 */
package com.youku.live.dago.widgetlib.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The card of a user of a live room, shown over the room (at the bottom in portrait, at the side in
 * landscape). When the card closes, the page's callback, if any, gets the user's id.
 */
public class DagoUserCardDialog extends Dialog {

    private final boolean mLandscape;
    private String mTargetUserId;
    private JSCallback mJSCallback;

    public DagoUserCardDialog(Context context, boolean landscape) {
        super(context);
        mLandscape = landscape;
        // Set once here, so the id is reported on any dismiss, whether it comes from the close
        // button or another way of closing the dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mJSCallback != null) {
                    Map<String, Object> result = new HashMap<>();
                    // The value is null when setTargetUserId was never called.
                    result.put("userId", mTargetUserId);
                    mJSCallback.invoke(result);
                }
            }
        });
    }

    public void setTargetUserId(String userId) {
        mTargetUserId = userId;
        // Before onCreate has set the content view the id view isn't there, so only the field is
        // kept and onCreate writes the text later.
        TextView id = (TextView) findViewById(R.id.dago_user_card_id);
        if (id != null) {
            id.setText(getContext().getString(R.string.dago_user_card_id, userId));
        }
    }

    public void setJSCallback(JSCallback callback) {
        mJSCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this runs
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dago_user_card_dialog);
        Window window = getWindow();
        if (window != null) {
            // END puts the card at the side in landscape; BOTTOM puts it at the foot of the screen
            // in portrait.
            window.setGravity(mLandscape ? Gravity.END : Gravity.BOTTOM);
        }
        ((TextView) findViewById(R.id.dago_user_card_id)).setText(getContext().getString(R.string.dago_user_card_id, mTargetUserId));
        findViewById(R.id.dago_user_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
