// Stand-in for ACCS's log switches.
package com.taobao.accs.utl;

public class ALog {
    public static void setPrintLog(boolean print) {
    }

    public static void setUseTlog(boolean useTlog) {
    }
}
