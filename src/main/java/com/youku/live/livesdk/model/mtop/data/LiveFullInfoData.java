package com.youku.live.livesdk.model.mtop.data;

import com.youku.live.livesdk.model.mtop.data.livefullinfo.TemplateDTO;

import java.io.Serializable;

/**
 * The full info of a live room: the page template it is drawn with.
 */
public class LiveFullInfoData implements Serializable {
    public TemplateDTO template;
}
