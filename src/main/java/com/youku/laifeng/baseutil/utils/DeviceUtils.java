/*
 * Walks the network interfaces in the order the system lists them and returns the text form of the
 * first IPv4 address that isn't loopback. It gives null when there is no such address, or when
 * enumeration throws, after logging the error through MyLog.
 */
package com.youku.laifeng.baseutil.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device facts: the first non-loopback IPv4 address.
 */
public class DeviceUtils {

    public static String getHostIP() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> as = nis.nextElement().getInetAddresses();
                while (as.hasMoreElements()) {
                    InetAddress a = as.nextElement();
                    // IPv6 addresses are skipped, so a device with only IPv6 addresses gives null.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MyLog.e("DeviceUtils", "getHostIP: " + e.getMessage());
        }
        return null;
    }
}
