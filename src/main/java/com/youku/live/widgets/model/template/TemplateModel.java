package com.youku.live.widgets.model.template;

import java.util.HashMap;

/**
 * A page layout of the widget engine as parsed from its JSON text: the layout's keys and values,
 * nested objects and lists as parsed.
 */
public class TemplateModel extends HashMap<String, Object> {
}
