// Stand-in for com.alibaba.weex.plugin.gcanvas.WXGCanvasLigntningComponent (outside SDK)
package com.alibaba.weex.plugin.gcanvas;

public class WXGCanvasLigntningComponent {
}
