// Stand-in for com.taobao.phenix.compat.TBScheduler4Phenix (Phenix compat): Phenix keeps its own loading threads here
package com.taobao.phenix.compat;

public class TBScheduler4Phenix {
    public static void setupScheduler(boolean useTBScheduler, boolean useMainThreadBoost) {
    }
}
