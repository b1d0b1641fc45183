// Stand-in for the home bottom bar SDK's host callback (com.youku.homebottomnav.HomeBottomNavImpl).
package com.youku.homebottomnav;

import android.os.Bundle;

public abstract class HomeBottomNavImpl {
    public abstract void switchTab(int target, Bundle bundle, String actionType);
}
