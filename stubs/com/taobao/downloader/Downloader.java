// Stand-in for the downloader SDK (plain stand-in that lets the code run).
package com.taobao.downloader;

import android.content.Context;

public class Downloader {
    public static void init(Context context) {
    }
}
