/*
 * Mutable pair of stream infos, one for camera and one for screen; either may be null.
 */
package com.youku.live.dago.widgetlib.foundation.bean;

public class MergeStreamInfo {
   public VideoStreamInfo camera;
   public VideoStreamInfo screen;

   public String toString() {
      return "MergeStreamInfo{camera=" + this.camera + ", screen=" + this.screen + "}";
   }
}
