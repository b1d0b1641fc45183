/*
 * Empty interface that declares no methods.
 */
package com.youku.youkulive.service;

public interface ImageService {



}
