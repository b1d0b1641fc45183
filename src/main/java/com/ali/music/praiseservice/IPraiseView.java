package com.ali.music.praiseservice;

/**
 * View told about a changed like: showPraise after liking, showUnPraise after taking it back.
 */
public interface IPraiseView {
    void showPraise(ILike like);

    void showUnPraise(ILike like);
}
