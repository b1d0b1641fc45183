package com.youku.network;

/**
 * Sends one GET on a thread of its own and drops the answer (statistics pings).
 */
public class DisposableHttpTask extends Thread {
    private final String url;

    public DisposableHttpTask(String url) {
        super("DisposableHttpTask");
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpRequestManager.execute(new HttpIntent(url, "GET", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
