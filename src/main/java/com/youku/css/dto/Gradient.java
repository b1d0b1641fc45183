package com.youku.css.dto;

import java.io.Serializable;

/**
 * The background gradient of a Css: start and end colours.
 */
public class Gradient implements Serializable {
    public String startColor;
    public String endColor;

    public Gradient clone() {
        Gradient g = new Gradient();
        g.startColor = startColor;
        g.endColor = endColor;
        return g;
    }
}
