// Stand-in for com.taobao.alimama.AlimamaAdWeexSupportModule (outside SDK)
package com.taobao.alimama;

public class AlimamaAdWeexSupportModule {
}
