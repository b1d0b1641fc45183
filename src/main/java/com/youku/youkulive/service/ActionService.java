/*
 * Action constants offset from 0x0400 (1024), so the three actions are 1025, 1026 and 1027.
 */
package com.youku.youkulive.service;

public interface ActionService {
    int ACTION_BASE = 0x0400 ;
    int  ACTION_GET_CONTENT     =  ACTION_BASE + 1 ;
    int  ACTION_IMAGE_EDIT_RETURN_URI  =  ACTION_BASE + 2 ;
    int  ACTION_IMAGE_EDIT_RETURN_BITMAP  =  ACTION_BASE + 3 ;
}
