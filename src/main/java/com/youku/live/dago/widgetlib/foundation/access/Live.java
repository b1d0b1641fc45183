/*
 * Declares the contract for a live push. online takes a StateCallback and returns a boolean,
 * offline and stopEngine end the push, and typed parameters are read and written through
 * LiveMetadata keys.
 */
package com.youku.live.dago.widgetlib.foundation.access;

import android.support.annotation.NonNull;

import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.live.dago.widgetlib.foundation.metadata.LiveMetadata;

import java.util.Map;

public interface Live {
   int STATE_INIT = 0;
   int STATE_CONNECTING = 20;
   int STATE_LIVING = 21;
   int STATE_ERROR = 100;

   <T> T getParams(@NonNull LiveMetadata.Key<T> key);

   <T> boolean setParams(@NonNull LiveMetadata.Key<T> key, T value);

   boolean online(StateCallback callback);

   void offline();

   boolean isLiving();

   void stopEngine();

   void setExtraParams(Map<Object, Object> extraParams);

   /**
    * Receives connection progress, network status, the stop result code, errors as code and extra,
    * and state changes of the push.
    */
   public interface StateCallback {
      void onReLiving();

      void onNetStatus(AlixLiveNetStatus netStatus);

      void onConnecting();

      void onReconnecting();

      void onStopLiveResult(int result);

      void onLiveError(int errorCode, int extra);

      void onStateChanged(int state);
   }
}
