package com.youku.player.ad;

/**
 * How many plays before the pre-roll ad hint shows.
 */
public class PreAdTimes {
    public static int TIMESTOHINT = 3;
}
