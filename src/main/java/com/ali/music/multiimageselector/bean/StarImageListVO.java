package com.ali.music.multiimageselector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded page of album photos and the album's total photo count.
 */
public class StarImageListVO {
    public List<StarImageVO> mList = new ArrayList<>();
    public int mCount;
}
