// Stand-in for the network library's switches (plain: no session pool here).
package anet.channel;

public class AwcnConfig {
    public static void setIdleSessionCloseEnable(boolean enable) {
    }
}
