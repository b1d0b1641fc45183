// Stand-in for com.taobao.phenix.animate.AnimatedImageDrawable (outside SDK)
package com.taobao.phenix.animate;

public class AnimatedImageDrawable {
}
