/*
 * Base class that the room message argument beans extend.
 */
package com.youku.youkulive.room.bean;

public class Arg {
    public String defaultContent ;
}
