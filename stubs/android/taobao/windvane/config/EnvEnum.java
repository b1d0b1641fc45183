// Stand-in for android.taobao.windvane.config.EnvEnum (outside SDK)
package android.taobao.windvane.config;

public enum EnvEnum {
}
