// Stand-in for com.taobao.alimama.AlimamaAdWeexSupportModule (Alimama ads for Weex): the ad module; no ads are served here
package com.taobao.alimama;

import com.taobao.weex.common.WXModule;

public class AlimamaAdWeexSupportModule extends WXModule {
}
