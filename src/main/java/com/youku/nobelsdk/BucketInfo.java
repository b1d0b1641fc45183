/*
 * Serializable data holder with two long ids, an int rate and a string list.
 */
package com.youku.nobelsdk;

import java.io.Serializable;
import java.util.List;

public class BucketInfo implements Serializable {
    public long expId;
    public long bucketId;
    public int rate;
    public List<String> whiteList;
}
