/*
 * Declares the contract for a camera capture source: torch and mirror toggles, typed parameter and
 * characteristic lookups keyed by metadata keys, preview onto a TextureView, a beauty view and
 * extra parameters. StateCallback receives failure, open and camera-change events.
 */
package com.youku.live.dago.widgetlib.foundation.access;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.TextureView;

import com.youku.live.dago.widgetlib.foundation.metadata.CaptureCharacteristics;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;

import java.util.Map;

public interface Capture {
   interface StateCallback {
      void onFail(int errorCode, int extra);

      void onOpened();

      void onCameraChange();
   }

   void release();

   boolean hasTorch();

   boolean isBackCamera();

   boolean switchTorch();

   boolean isTorch();

   boolean isMirror();

   boolean setMirror(boolean mirror);

   /**
    * The annotation says this may return null, and the key's type parameter fixes the returned
    * type, so callers need no cast.
    */
   @Nullable
   <T> T getParams(@NonNull CaptureMetadata.Key<T> key);

   <T> boolean setParams(@NonNull CaptureMetadata.Key<T> key, T value);

   @Nullable
   <T> T getCharacteristics(@NonNull CaptureCharacteristics.Key<T> key);

   void startPreview(TextureView textureView);

   void stopPreview(TextureView textureView);

   boolean isPreviewing();

   MediaSDKBeautyMainView getBeautyView();

   void setExtraParams(Map<Object, Object> extraParams);
}
