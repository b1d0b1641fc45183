// Stand-in for com.alibaba.weex.plugin.gcanvas.GCanvasLightningModule (outside SDK)
package com.alibaba.weex.plugin.gcanvas;

public class GCanvasLightningModule {
}
