package com.youku.messagecenter.adapter;

/**
 * How a message group row shows: normal, folded (later rows of the group hidden) or hidden.
 */
public enum ItemStatus {
    NORMAL,
    FOLDER,
    NO_RESULT
}
