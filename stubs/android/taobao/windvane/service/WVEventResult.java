// Stand-in for android.taobao.windvane.service.WVEventResult (WindVane): a listener's answer to an event
package android.taobao.windvane.service;

public class WVEventResult {
    public boolean isSuccess;
    public Object resultObj;

    public WVEventResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
