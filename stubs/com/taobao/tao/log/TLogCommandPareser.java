// Stand-in for TLog's remote command parser: the command received over ACCS is logged; remote log pulls need the
// TLog server and are not run.
package com.taobao.tao.log;

public class TLogCommandPareser {
    public static void parseCommond(String command, String userId, String serviceId) {
        TLog.logi("TLogCommand", serviceId + " " + userId + " " + command);
    }
}
