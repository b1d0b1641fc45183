// Stand-in for android.taobao.windvane.config.EnvEnum (WindVane): the server environment
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
