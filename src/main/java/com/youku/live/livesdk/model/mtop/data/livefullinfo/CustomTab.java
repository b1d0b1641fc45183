/*
 * Serializable data holder for a custom tab: its name, description, state, cover image, content
 * link, and the page width and height.
 */
package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

public class CustomTab implements Serializable {
    // 名称
    public String name;
    // 描述
    public String description;
    // 自定义状态
    public Integer state;
    // 封面图片
    public String imgUrl;
    // 内容链接
    public String url;
    // 自定义页面宽度
    public Integer width;
    // 自定义页面高度
    public Integer height;
}
