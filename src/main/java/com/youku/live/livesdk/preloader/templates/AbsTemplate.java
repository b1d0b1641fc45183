/*
 * Holds a template's landscape and portrait layout strings and their TemplateModel objects, all
 * set once in the constructor and returned unchanged by the ITemplate getters; nothing is parsed
 * or checked, so any null passed in is handed back as is.
 */
package com.youku.live.livesdk.preloader.templates;

import com.youku.live.widgets.model.template.TemplateModel;

public class AbsTemplate implements ITemplate {

    private String landscapeLayout;
    private String portraitLayout;

    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;


    public AbsTemplate(String landscapeLayout, String portraitLayout, TemplateModel landscapeModel, TemplateModel portraitModel) {
        this.landscapeLayout = landscapeLayout;
        this.portraitLayout = portraitLayout;
        this.landscapeModel = landscapeModel;
        this.portraitModel = portraitModel;
    }

    @Override
    public String getLandscapeLayout() {
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        return portraitModel;
    }
}
