/*
 * Immutable pairing of a user id with that user's volume, as carried in onVolume lists.
 */
package com.youku.live.dago.widgetlib.foundation.bean;

public class AudioVolume {
   public final String userId;
   public final int volume;

   public AudioVolume(String userId, int volume) {
      this.userId = userId;
      this.volume = volume;
   }
}
