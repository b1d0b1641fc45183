package com.youku.css.dto;

import java.io.Serializable;

/**
 * The border of a Css: colour and width.
 */
public class Border implements Serializable {
    public String color;
    public int width;

    public Border clone() {
        Border b = new Border();
        b.color = color;
        b.width = width;
        return b;
    }
}
