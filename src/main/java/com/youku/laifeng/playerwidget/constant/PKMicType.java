package com.youku.laifeng.playerwidget.constant;

/**
 * Which player of a PK or mic room: the room's main stream, the actor's own, or an auxiliary
 * (linked) one.
 */
public enum PKMicType {
    MAIN,
    ACTOR,
    AUXILIARY
}
