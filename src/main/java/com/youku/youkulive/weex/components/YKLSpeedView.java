/*
 * A network diagnostics panel that probes a fixed list of nine hosts. For each resolved address it
 * lists connection state, type, local IP, gateway, DNS and the probe time. Construction inflates
 * the layout and starts an RxJava chain: hosts are resolved and probed on io threads, each result
 * is formatted into a text block, and onNext posts it to the UI thread. There, appendContent adds
 * the block and advances the progress button. Detaching cancels the chain and records whether it
 * was cut short; reattaching then restarts it from an empty report.
 */
package com.youku.youkulive.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.youkulive.R;
import com.youku.youkulive.utils.NetWorkUtil;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.PingProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public class YKLSpeedView extends FrameLayout {
    /**
     * initCurrentData refreshes these status fields before each formatted result, so every block
     * shows the state at that moment.
     */
    public String mConnType = "";
    public String localDNS = "";
    public String isConnect = "";
    public String localIp = "";
    public String networkGateway = "";
    public String mContent = "";

    /**
     * mTotalCount is the number of hosts in the current run and mCurrentCount the number of blocks
     * appended; their ratio drives the progress text.
     */
    public int mTotalCount = 0;
    public int mCurrentCount = 0;

    private Context mApplicationContext;
    private String app_path;
    private TextView mTextView;
    private Button mTextButton;

    private StringBuilder textSb = new StringBuilder();

    /**
     * mPingInterrupted becomes true only when a detach cancels a run before every host has been
     * reported.
     */
    private Disposable mPingDisposable;
    private boolean mPingInterrupted = false;

    public YKLSpeedView(Context context) {
        super(context);
        initData();
    }

    public YKLSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public YKLSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // The mTextView null check makes setup run once, even though every constructor calls this
        // method.
        if(mTextView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.yklive_view_net_speed, this, false);
            addView(view);

            mTextView = (TextView) findViewById(R.id.text);
            mTextButton = (Button) findViewById(R.id.btn_update);

            int progress = 0;
            String progressText = String.format(getResources().getString(R.string.net_speed_progress), progress);

            mTextButton.setTextColor(Color.BLACK);
            mTextButton.setText(progressText);
            // The click handler only shows a centered toast.
            mTextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showCenterToast(getContext(), "诊断报告提交成功");
                }
            });

            mApplicationContext = getContext().getApplicationContext();
            app_path = mApplicationContext.getFilesDir().getAbsolutePath();
            app_path = mApplicationContext.getFilesDir().getAbsolutePath();

            initCurrentData();
            String[] strings = getUrl();
            initWithPing(strings);
        }
    }

    private void initCurrentData() {
        isConnect = NetWorkUtil.isNetworkConnected(mApplicationContext) ? "已连接" : "未连接";
        getConnType();
        localIp = getLocalIp();
        localDNS = NetWorkUtil.getDNS();
        networkGateway = NetWorkUtil.getMacAddress(mApplicationContext);
    }

    /**
     * Pairs a host with one resolved address and its probe time in milliseconds, or -1 when that
     * address did not answer.
     */
    public static class AddressAndPing {

        public AddressAndPing(String host, String ip, long duration) {
            this.host = host;
            this.ip = ip;
            this.duration = duration;
        }

        public String host;
        public String ip;
        public long duration;
    }

    public static class ConnectionStatus {

        public ConnectionStatus(boolean isConnect, String connType, String localIp,
                                String localDNS, String gateway) {
            this.isConnect = isConnect;
            this.connType = connType;
            this.localIp = localIp;
            this.localDNS = localDNS;
            this.gateway = gateway;
        }

        public boolean isConnect;
        public String connType;
        public String localIp;
        public String localDNS;
        public String gateway;
    }

    /**
     * Resolves every address for the host and probes each in turn, blocking up to the timeout per
     * address, so it must run off the main thread. An unknown host yields an empty list. For
     * example, two addresses, one answering in 35 ms and one silent, give durations 35 and -1.
     */
    public static List<AddressAndPing> getPing(String host, PingProvider.PingMeta pingMeta) {
        List<AddressAndPing> addressAndPingList = new LinkedList<>();
        InetAddress[] allAddress;
        try {
            allAddress = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return addressAndPingList;
        }
        if (allAddress != null && allAddress.length > 0) {
            for (InetAddress address : allAddress) {
                if (address == null){
                    continue;
                }
                long startTime = System.currentTimeMillis();
                // an unreachable address reports a duration of -1
                long endTime = startTime - 1;

                boolean isReachable = false;
                try {
                    // An IOException from the probe counts as unreachable.
                    isReachable = address.isReachable(pingMeta.getPingTimeoutMillis());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (isReachable) {
                    endTime = System.currentTimeMillis();
                }
                long duration = endTime - startTime;

                addressAndPingList.add(new AddressAndPing(host, address.getHostAddress(), duration));

            }

        }
        return addressAndPingList;
    }

    /**
     * Adds a CRLF-separated block, refreshes the text and counts one step. With 9 hosts, after the
     * third block progress is 3*100/9 = 33 in black; at the ninth the button turns white and
     * enabled with the update label. A total of 0 takes the first branch, so no division occurs.
     */
    private void appendContent(String s) {
        if(mContent != null && mContent.length() > 0) {
            mContent = mContent + "\r\n" + s;
        } else {
            mContent = s;
        }
        TextView textView = mTextView;
        if(textView != null) {
            textView.setText(mContent);
            textView.invalidate();
        }
        Button button = mTextButton;
        mCurrentCount++;
        if(button != null) {
            if(mCurrentCount >= mTotalCount) {
                button.setEnabled(true);
                button.setTextColor(Color.WHITE);
                button.setText(getResources().getString(R.string.net_speed_update));
            } else {
                int progress = mCurrentCount * 100 / mTotalCount;
                String progressText = String.format(getResources().getString(R.string.net_speed_progress), progress);

                button.setTextColor(Color.BLACK);
                button.setText(progressText);
            }
        }
    }

    /**
     * Starts one run over urls and sets mTotalCount to its length. A failed ping-setting
     * validation is only printed, and the run continues.
     */
    private void initWithPing(String[] urls) {
        PingProvider.PingMeta pingMeta = new PingProvider.PingMeta();
        try {
            pingMeta.validation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final PingProvider.PingMeta meta = pingMeta;

        mTotalCount = urls != null ? urls.length : 0;
        // observeOn moves both map steps onto io threads; subscribeOn only sets the thread where
        // the array emission begins.
        Observable.fromArray(urls).observeOn(Schedulers.io()).map(new Function<String, List<AddressAndPing>>() {
            @Override
            public List<AddressAndPing> apply(String s) throws Exception {
                // When YKLiveService reports debug mode, each host first waits one second.
                if(YKLiveService.getInstance().isDebug()) {
                    Thread.sleep(1000);
                }
                return getPing(s,meta);
            }
        }).map(new Function<List<AddressAndPing>, String>() {
            @Override
            public String apply(List<AddressAndPing> addressAndPings) throws Exception {
                initCurrentData();
                StringBuilder builder = new StringBuilder();
                // A host with several addresses yields several blocks in one string. An
                // unresolvable host yields an empty string, which still counts as one step in
                // appendContent.
                for(AddressAndPing addressAndPing : addressAndPings) {
                    builder.append("开始诊断").append("\n诊断域名 ").append(addressAndPing.host).append("\n \n").append("当前是否联网：").append(isConnect).append("\n当前联网类型：" + mConnType).append("\n当前本机IP：").append(localIp).append("\n本地网关：").append(networkGateway).append("\n本地DNS：").append(localDNS).append("\n远端域名：").append(addressAndPing.host).append("\nDNS解析结果：").append(addressAndPing.ip).append(" (").append(addressAndPing.duration).append("ms").append(")");
                }
                return builder.toString();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDetachedFromWindow can cancel the run.
                mPingDisposable = d;
                MyLog.e("Speed","onSubscribe:"+d);
            }

            @Override
            public void onNext(final String s) {
                // onNext arrives on an io thread, so post moves the UI update onto the view's
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        appendContent(s);
                    }
                });
                MyLog.e("Speed","onNext:"+s);
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("Speed","onError:"+e);
            }

            @Override
            public void onComplete() {
                MyLog.e("Speed","onComplete");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a run cut short by detaching is restarted; a finished report is kept.
        if (mPingInterrupted) {
            mPingInterrupted = false;
            mContent = "";
            mCurrentCount = 0;
            initWithPing(getUrl());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPingDisposable != null && !mPingDisposable.isDisposed()) {
            // Marked interrupted when fewer blocks than hosts were appended, for example 4 of 9.
            mPingInterrupted = mCurrentCount < mTotalCount;
            mPingDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns a new array of the nine host names on each call.
     */
    public String[] getUrl() {
        String testHost[] = {"lapi.live.example","lps.live.example","lus.live.example","cms.stream.example","api.stream.example","package.stream.example","cps.stream.example","dispatcher.notify.stream.example","v.stream.example"};
        return testHost;
    }

    /**
     * Maps NetWorkUtil's type constant to a label in mConnType; any other value gets the unknown
     * label.
     */
    private void getConnType() {
        int netType = NetWorkUtil.getCurrentNetworkType(mApplicationContext);
        switch (netType) {
            case NetWorkUtil.NETWORK_WIFI:
                mConnType = "WIFI";
                break;
            case NetWorkUtil.NETWORK_2G:
                mConnType = "2G";
                break;
            case NetWorkUtil.NETWORK_3G:
                mConnType = "3G";
                break;
            case NetWorkUtil.NETWORK_4G:
                mConnType = "4G";
                break;
            default:
                mConnType = "未知";
                break;
        }
    }

    /**
     * Depends on getConnType having run first. WIFI reads the Wi-Fi address; every other type,
     * including unknown, reads the mobile data address.
     */
    private String getLocalIp() {
        String ip;
        if (mConnType.equals("WIFI")) {
            ip = NetWorkUtil.getWIFILocalIpAdress(mApplicationContext);
        } else {
            ip = NetWorkUtil.getGPRSLocalIpAddress();
        }
        return ip;
    }
}
