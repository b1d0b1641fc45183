// Stand-in for com.taobao.phenix.compat.effects.BlurBitmapProcessor (outside SDK)
package com.taobao.phenix.compat.effects;

public class BlurBitmapProcessor {
}
