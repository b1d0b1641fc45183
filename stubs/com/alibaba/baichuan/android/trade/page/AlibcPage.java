// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcPage (Baichuan trade SDK): a web page shown in the app's web view
package com.alibaba.baichuan.android.trade.page;

import java.util.Map;

public class AlibcPage extends AlibcBasePage {
    private final String url;
    public Map<String, String> additionalHttpHeaders;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
