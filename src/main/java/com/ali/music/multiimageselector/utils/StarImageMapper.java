package com.ali.music.multiimageselector.utils;

import com.ali.music.multiimageselector.bean.StarImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo URLs of a list of album photos, one per photo and in the same order, in a list the
 * caller may change.
 */
public class StarImageMapper {
    public static List<String> transformImageVO(List<StarImageVO> list) {
        List<String> urls = new ArrayList<>();
        if (list != null) {
            for (StarImageVO vo : list) {
                urls.add(vo == null ? null : vo.mUrl);
            }
        }
        return urls;
    }
}
