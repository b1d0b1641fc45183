// Stand-in for com.taobao.phenix.compat.StatMonitor4Phenix (Phenix compat): the image flow monitor; no statistics are sent here
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

public class StatMonitor4Phenix {
    private static NetworkAnalyzer sAnalyzer;

    public static void setupFlowMonitor(Context context, NetworkAnalyzer analyzer, int sampling, int minSize) {
        sAnalyzer = analyzer;
    }
}
