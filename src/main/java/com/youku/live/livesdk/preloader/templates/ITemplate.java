/*
 * Gives a layout string and a TemplateModel for each of landscape and portrait orientation.
 */
package com.youku.live.livesdk.preloader.templates;

import com.youku.live.widgets.model.template.TemplateModel;

public interface ITemplate {

    public String getLandscapeLayout();
    public String getPortraitLayout();

    public TemplateModel getLandscapeModel();
    public TemplateModel getPortraitModel();
}
