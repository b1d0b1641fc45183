// Stand-in for android.taobao.atlas.runtime.ActivityLifeCycleObserver (outside SDK)
package android.taobao.atlas.runtime;

public class ActivityLifeCycleObserver {
}
