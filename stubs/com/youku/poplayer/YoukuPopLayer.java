// Stand-in for the Youku PopLayer SDK (com.youku.poplayer.YoukuPopLayer): operation pop-ups need its server, so none are set up.
package com.youku.poplayer;

import android.app.Application;

public class YoukuPopLayer {
    public void setup(Application application) {
    }
}
