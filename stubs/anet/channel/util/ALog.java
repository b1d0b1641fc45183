// Stand-in for the network library's log switches.
package anet.channel.util;

public class ALog {
    public static void setPrintLog(boolean print) {
    }

    public static void setUseTlog(boolean useTlog) {
    }
}
