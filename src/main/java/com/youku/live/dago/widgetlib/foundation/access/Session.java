/*
 * Declares the contract for taking part in a call. join takes a Qualification, a Capture and a
 * StateCallback, and the callback later hands back a Live through onConnected, along with surface,
 * stream-info, volume, error and first-frame events.
 */
package com.youku.live.dago.widgetlib.foundation.access;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;
import com.youku.live.dago.widgetlib.foundation.metadata.SessionMetadata;

import java.util.List;

public interface Session {
   /**
    * All three arguments are marked non-null, and the only direct result is the returned boolean.
    */
   boolean join(@NonNull Qualification qualification, @NonNull Capture capture, @NonNull Session.StateCallback callback);

   void leave();

   boolean isInCall();

   @Nullable
   <T> T getCharacteristics(@NonNull SessionMetadata.Key<T> key);

   boolean isSoReady();

   public interface StateCallback {
      /**
       * added tells whether the user's view appears or goes away; userId is marked non-null while
       * view may be null.
       */
      void onSurface(boolean added, @NonNull String userId, @Nullable View view, Track track);

      void onConnected(Live live);

      void onVideoStreamInfoUpdated(VideoStreamInfo info);

      void onVolume(List<AudioVolume> volumes, int totalVolume);

      void onError(int errorCode, int extra);

      void onRemoteFirstVideoFrameDrawn(String userId, Track track);
   }
}
