// Stand-in for the WebRTC fork's surface renderer view (outside SDK, native rendering, not served
// by any registry): a plain SurfaceView the project's engines hand to their players.
package org.lfwebrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
