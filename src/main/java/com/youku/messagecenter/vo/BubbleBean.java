package com.youku.messagecenter.vo;

import java.io.Serializable;

/**
 * The red point answer's bubble reminder; the message center passes it on without reading it.
 */
public class BubbleBean implements Serializable {
}
