/*
 * Immutable description of one video stream, as passed to onVideoStreamInfoUpdated: the owner's
 * user id, a label, and its width and height, all fixed at construction. toString prints every
 * field.
 */
package com.youku.live.dago.widgetlib.foundation.bean;

public class VideoStreamInfo {
   public final String uid;
   public final String label;
   public final int width;
   public final int height;

   public VideoStreamInfo(String uid, String label, int width, int height) {
      this.uid = uid;
      this.label = label;
      this.width = width;
      this.height = height;
   }

   public String toString() {
      return "VideoStreamInfo{uid='" + this.uid + '\'' + ", label='" + this.label + '\'' + ", width=" + this.width + ", height=" + this.height + '}';
   }
}
