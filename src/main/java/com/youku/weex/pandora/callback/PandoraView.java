package com.youku.weex.pandora.callback;

import java.util.HashMap;

/**
 * A fragment that shows a pandora page (Weex or web) inside a PandoraFragment.
 */
public interface PandoraView {
    void setPandoraListener(PandoraListener pandoraListener);

    void setNavigationListener(NavigationListener navigationListener);

    void setUserTrackEnable(boolean userTrackEnable);

    void fireEvent(String eventName, HashMap<String, Object> params);
}
