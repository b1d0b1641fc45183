/*
 * Resolves the host of a stream URL away from the main thread and hands the result to one
 * listener. dnsParse cancels any earlier lookup and starts a DnsParseAsyncTask. Its background
 * step splits the URL into host and port, resolves the host, and packs url, ip and port into a
 * NetInfo. AsyncTask then calls onPostExecute or onCancelled on the main thread, and each forwards
 * to mParseListener when one is set.
 */
package com.youku.laifeng.sdk.playerwidget.helper;

import android.net.Uri;
import android.os.AsyncTask;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.model.NetInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsParseHelper {

    private static final String TAG = "Video-DNS";

    private DnsParseAsyncTask mDnsParseTask;

    private DnsParseListener mParseListener;

    public void setDnsParseListener(DnsParseListener parseListener) {
        mParseListener = parseListener;
    }

    /**
     * Each call cancels any task still running and then starts a new task and replaces the
     * stored reference, so dnsParseCancel reaches the only live task.
     */
    public void dnsParse(String streamUrl) {
        dnsParseCancel();
        mDnsParseTask = new DnsParseAsyncTask();
        mDnsParseTask.execute(streamUrl);
    }

    public void dnsParseCancel() {

        // There is nothing to cancel when no task was started, when it already finished, or when
        // it was cancelled before. Otherwise cancel(true) also interrupts the background thread,
        // and AsyncTask then calls onCancelled instead of onPostExecute.
        if (mDnsParseTask == null || mDnsParseTask.getStatus() == AsyncTask.Status.FINISHED || mDnsParseTask.isCancelled()) {
            return;
        }
        mDnsParseTask.cancel(true);
    }

    private class DnsParseAsyncTask extends AsyncTask<String, Integer, NetInfo> {

        @Override
        protected NetInfo doInBackground(String... params) {

            Uri uri = Uri.parse(params[0]);
            String host = uri.getHost();
            int port = uri.getPort();
            // Uri.getPort gives -1 when the URL names no port, and in that case 80 is reported.
            if(port == -1) {
                port = 80;
            }
            String ip = "";
            try {
                // On UnknownHostException ip stays empty, yet a NetInfo is still built and passed
                // to onDnsParseSuccess, so a success callback does not by itself mean an address
                // was found.
                InetAddress address = InetAddress.getByName(host);
                if(address != null) {
                    ip = address.getHostAddress();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            NetInfo netInfo = new NetInfo();
            netInfo.url = params[0];
            netInfo.ip = ip;
            netInfo.port = port;

            return netInfo;
        }

        @Override
        protected void onPostExecute(NetInfo netInfo) {
            MyLog.d(TAG, "DNS Parse success");
            MyLog.d(TAG, "DNS Parse ip: " + netInfo.ip + " port: " + netInfo.port);

            if(mParseListener != null) {
                mParseListener.onDnsParseSuccess(netInfo);
            }
        }

        @Override
        protected void onCancelled() {
            MyLog.d(TAG, "DNS Parse canceled");
            if(mParseListener != null) {
                mParseListener.onDnsParseCancelled();
            }
        }

    }

    public interface DnsParseListener {
        public void onDnsParseSuccess(NetInfo netInfo);
        public void onDnsParseCancelled();
    }
}
