// Stand-in for android.taobao.windvane.config.WVAppParams (outside SDK)
package android.taobao.windvane.config;

public class WVAppParams {
}
