// Stand-in for com.taobao.phenix.intf.event.PhenixEvent (Phenix image loader): an event of one image request
package com.taobao.phenix.intf.event;

public class PhenixEvent {
    protected String url;

    public PhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
