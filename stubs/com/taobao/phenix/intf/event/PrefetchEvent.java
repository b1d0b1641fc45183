// Stand-in for com.taobao.phenix.intf.event.PrefetchEvent (Phenix image loader): progress of a prefetch of several images
package com.taobao.phenix.intf.event;

import java.util.List;

public class PrefetchEvent extends PhenixEvent {
    public final List<String> listOfSucceeded;
    public final List<String> listOfFailed;
    public final int totalCount;
    public boolean allSucceeded;

    public PrefetchEvent(List<String> succeeded, List<String> failed, int totalCount) {
        super(null);
        this.listOfSucceeded = succeeded;
        this.listOfFailed = failed;
        this.totalCount = totalCount;
        this.allSucceeded = failed.isEmpty() && succeeded.size() == totalCount;
    }
}
