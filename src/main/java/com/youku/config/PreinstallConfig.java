/*
 * Finds a channel id and a pid that a device maker preinstalled for the app. The lowercased
 * Build.MANUFACTURER picks the source. On huawei the values come from system properties through
 * reflection. Otherwise a ManufacturerInfo from infos, or DEFAULT_MANUFACTURE_CONFIG for makers
 * not listed there, gives the path of a properties-style file, which is scanned line by line for a
 * key. Caught failures yield an empty string rather than an exception, so callers treat empty as
 * no preinstall value.
 */
package com.youku.config;

import android.os.Build;
import android.support.annotation.Nullable;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PreinstallConfig {


    private static final String TAG = PreinstallConfig.class.getSimpleName();
    public static final String XIAOMI = "xiaomi";
    public static final String VIVO = "vivo";
    public static final String OPPO = "oppo";
    public static final String OHTERS = "*";
    public static final String REALME = "realme";


    /**
     * Fallback used for any manufacturer that has no entry in infos.
     */
    private final static ManufacturerInfo  DEFAULT_MANUFACTURE_CONFIG;
    private static Map<String, ManufacturerInfo> infos;
    static {
        //按照渠道覆写config path 即可
        DEFAULT_MANUFACTURE_CONFIG = new ManufacturerInfo() {
            @Override
            public String getConfigPath() {
                return "/system/etc/Youku/config.properties";
            }
        };
        // Keys are lowercased so they match the lowercased Build.MANUFACTURER in getPid and
        // getChannelId. vivo shares the default path, and oppo and realme share a second path.
        infos = new HashMap<String, ManufacturerInfo>() {
            {
                put(XIAOMI.toLowerCase(), new ManufacturerInfo() {
                    @Override
                    public String getConfigPath() {
                        // The path comes from calling MiuiInit.getMiuiChannelPath with the package
                        // name through reflection, so a missing class or method is caught here. On
                        // any exception the path becomes "", which names no existing file, so the
                        // file reader returns "".
                        String channel;
                        try {
                            Class<?> MiuiInitClass = Class.forName("miui.os.MiuiInit");
                            Method getMiuiChannelPath = MiuiInitClass.getMethod("getMiuiChannelPath", String.class);
                            channel = (String) getMiuiChannelPath.invoke(null, RuntimeVariables.androidApplication.getPackageName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            channel = "";
                        }
                        return channel;
                    }
                });
                put(VIVO.toLowerCase(), new ManufacturerInfo() {
                    @Override
                    public String getConfigPath() {
                        return "/system/etc/Youku/config.properties" ;
                    }
                });
                put(OPPO.toLowerCase(), new ManufacturerInfo() {
                    @Override
                    public String getConfigPath() {
                        return "/data/etc/appchannel/config.properties" ;
                    }
                });
                put(REALME.toLowerCase(), new ManufacturerInfo() {
                    @Override
                    public String getConfigPath() {
                        return "/data/etc/appchannel/config.properties" ;
                    }
                });
            }
        };
    }


    /**
     * 坑爹渠道1：解析config.properties文件获取渠道id
     * @param file 文件
     * @return 渠道id
     */
    private static String getChannelIdFromFile(File file){
        // Scans every line, so when several lines contain the key the last one wins. A line
        // matches if it contains the key anywhere. The value is the text between the first and
        // second '=', trimmed: "com.youku.phone.channel_id = 88 " gives "88" and "k=a=b" gives
        // "a". A missing file gives "". A read error is printed, and any value found before it is
        // returned.
        String vivo_pid = "";
        if(!file.exists())
            return vivo_pid;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "utf-8") ;
            /* 读取数据 */
            BufferedReader br = new BufferedReader(inputStreamReader) ;
            String readLine = "" ;
            while ((readLine = br.readLine()) != null) {
                if (readLine.contains("com.youku.phone.channel_id")) {
                    String[] kv = readLine.split("=") ;
                    if(kv.length >= 2)
                        vivo_pid = kv[1].trim();
                }
            }
            br.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vivo_pid;
    }

    /**
     * 坑爹渠道1：解析config.properties文件获取pid
     * @param file 文件
     * @return pid
     */
    @Nullable
    private static String getPidFromFile(File file){
        // Same scan as getChannelIdFromFile but for the pid key, with one catch-all handler. A
        // missing file gives "", and a failure returns the last value read before it.
        String vivo_pid = "";
        if(!file.exists())
            return vivo_pid;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "utf-8") ;
            /* 读取数据 */
            BufferedReader br = new BufferedReader(inputStreamReader) ;
            String readLine = "" ;
            while ((readLine = br.readLine()) != null) {
                if (readLine.contains("com.youku.phone.pid")) {
                    String[] kv = readLine.split("=") ;
                    if(kv.length >= 2)
                        vivo_pid = kv[1].trim();
                }
            }
            br.close();
        } catch (Exception e){
            e.printStackTrace();
        }

        return vivo_pid;
    }

    /**
     * 获取pid
     */
    public static String getPid() {
        // Lowercasing means "HUAWEI" and "Huawei" both take the system-property branch, and
        // "Xiaomi" finds the "xiaomi" entry.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Log.d(TAG, "getPid Current Build.MANUFACTURER toLowerCase is : " + manufacturer);
        String channel_pid = "";
        if("huawei".equals(manufacturer)) {
            channel_pid = getHuaweiPid();
        }else {
            // An unlisted maker, for example "samsung", reads the default path. getConfigPath is
            // called again on every lookup, so the xiaomi reflective call repeats each time.
            ManufacturerInfo info = infos.containsKey(manufacturer) ? infos.get(manufacturer) : DEFAULT_MANUFACTURE_CONFIG;
            channel_pid = info == null ? "" : getPidFromFile(new File(info.getConfigPath()));
        }
        return channel_pid;
    }

    /**
     * 获取渠道id
     */
    public static String getChannelId() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Mirrors getPid with the channel-id keys: ro.channelid.youku on huawei, otherwise the
        // com.youku.phone.channel_id line of the chosen file.
        Log.d(TAG, "getPid Current Build.MANUFACTURER toLowerCase is : " + manufacturer);
        String channel_pid = "";
        if("huawei".equals(manufacturer)) {
            channel_pid = getHuaweiChannelId();
        }else {
            ManufacturerInfo info = infos.containsKey(manufacturer) ? infos.get(manufacturer) : DEFAULT_MANUFACTURE_CONFIG;
            channel_pid = info == null ? "" : getChannelIdFromFile(new File(info.getConfigPath()));
        }
        return channel_pid;
    }

    /**
     * 坑爹渠道3：获取华为buildProp中的ro.channelid.youku
     */
    public static String getHuaweiChannelId(){
        return getHuaweiId("ro.channelid.youku");
    }

    /**
     * 坑爹渠道3：获取华为buildProp中的ro.pid.youku
     */
    public static String getHuaweiPid(){
        return getHuaweiId("ro.pid.youku");
    }

    /**
     * Calls the static android.os.SystemProperties.get(String) through reflection, so the receiver
     * passed to invoke is ignored. Each caught failure is logged and leaves the result as "". The
     * final value is logged at info level.
     */
    public static String getHuaweiId(String strKey) {
        String huawei_channel = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method =  clazz.getDeclaredMethod("get", new Class[] { String.class });
            huawei_channel = (String)method.invoke(clazz, new Object[]{ strKey });
        } catch (ClassNotFoundException e) {
            Log.e("", "get huawei channel meets ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("", "get huawei channel meets NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("", "get huawei channel meets IllegalAccessException" + e.getMessage());
        } catch(InvocationTargetException e) {
            Log.e("", "get huawei channel meets InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("", "get huawei channel meets Exception" + e.getMessage());
        }
        Log.i("", "get huawei " + strKey + " is: " + huawei_channel);

        return huawei_channel;
    }

    /**
     * Supplies the properties-file path for one manufacturer. An implementation may compute it on
     * each call, as the xiaomi one does.
     */
    interface ManufacturerInfo {
        String getConfigPath();
    }

}
