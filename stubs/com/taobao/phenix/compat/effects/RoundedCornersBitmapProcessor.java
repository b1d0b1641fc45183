// Stand-in for com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor (outside SDK)
package com.taobao.phenix.compat.effects;

public class RoundedCornersBitmapProcessor {
}
