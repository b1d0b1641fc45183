/*
 * Serializable template description holding the template id, orientation flags, the static and
 * interactive JS bundle strings, and a list of layouts for each type.
 */
package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;
import java.util.List;

public class TemplateDTO implements Serializable {
    //布局类型，landScape为横版，vertical为竖版
    public String layout;
    // 是否横屏模式
    public Boolean landScape;
    // 模板id
    public String templateId;
    // 静态组件
    public String staticJsBundle;
    // 动态组件
    public String interactJsBundle;
    // 布局列表
    public List<LiveBundleLayout> layoutList;
}
