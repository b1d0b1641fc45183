// Stand-in for com.alibaba.weex.plugin.gcanvas.GCanvasLightningModule (GCanvas for Weex): the canvas renderer's module; a renderer can't run here
package com.alibaba.weex.plugin.gcanvas;

import com.taobao.weex.common.WXModule;

public class GCanvasLightningModule extends WXModule {
}
