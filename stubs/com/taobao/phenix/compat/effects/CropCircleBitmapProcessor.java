// Stand-in for com.taobao.phenix.compat.effects.CropCircleBitmapProcessor (outside SDK)
package com.taobao.phenix.compat.effects;

public class CropCircleBitmapProcessor {
}
