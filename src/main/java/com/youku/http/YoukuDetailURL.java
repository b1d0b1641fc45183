package com.youku.http;

/**
 * The detail page's URL constants (URLContainer).
 */
public interface YoukuDetailURL {
}
