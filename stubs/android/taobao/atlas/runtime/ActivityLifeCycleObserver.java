// Stand-in for android.taobao.atlas.runtime.ActivityLifeCycleObserver (Atlas): activity callbacks the code overrides as it needs
package android.taobao.atlas.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifeCycleObserver implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
