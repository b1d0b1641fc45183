package com.ali.music.praiseservice;

/**
 * Something that can be liked: its id, its like count and whether the viewer likes it.
 */
public interface ILike {
    String getLikeId();

    long getLickedCount();

    boolean isLiked();

    void setLiked(boolean liked, long likedCount);
}
