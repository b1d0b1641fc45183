package com.ali.music.multiimageselector.bean;

/**
 * The take-a-photo cell at the head of the grid; it has no file.
 */
public class Camera extends Image {
    public Camera() {
        super(null, 0L);
    }
}
