/*
 * Inflates the link-mic preview layout into this frame and wires its switch-camera and beauty
 * buttons to forward clicks to a callback kept in a field. Clicks made before setCallback, or
 * after it is given null, do nothing.
 */
package com.youku.live.dago.widgetlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.dago.playback.R;
import com.youku.live.dago.widgetlib.component.YKLLinkMicComponent;

/**
 * The link-mic preview: a camera preview area and two buttons, switch camera and beauty on/off,
 * which go to the component's callback.
 */
public class YKLLinkMicView extends FrameLayout {

    private YKLLinkMicComponent.DagoMicPreviewCallback mCallback;

    public YKLLinkMicView(Context context) {
        this(context, null);
    }

    public YKLLinkMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view as root puts the layout's children under the frame, so the
        // findViewById calls below can find the two buttons.
        LayoutInflater.from(context).inflate(R.layout.dago_link_mic_view, this, true);
        findViewById(R.id.dago_link_mic_switch_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the callback can be set or replaced after
                // construction.
                if (mCallback != null) {
                    mCallback.switchCamera();
                }
            }
        });
        findViewById(R.id.dago_link_mic_switch_beauty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.switchBeauty();
                }
            }
        });
    }

    /**
     * Passing null detaches the view from the component; later clicks are ignored.
     */
    public void setCallback(YKLLinkMicComponent.DagoMicPreviewCallback callback) {
        mCallback = callback;
    }
}
