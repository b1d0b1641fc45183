/*
 * Holds who is pushing (user name, user id, room id), the transport through type and gear, and one
 * optional settings object per transport. Each transform method turns the matching settings into a
 * LiveInfo for the Alix push layer: it sets the push mode, copies ids, size, URL and extra
 * parameters, and returns null when those settings are absent. Callers pick the method that fits
 * type, and nothing here checks that type and the filled settings agree.
 */
package com.youku.live.dago.widgetlib.foundation.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.push.LiveInfo;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;

import java.util.HashMap;

public class Qualification {
   /**
    * Transport codes stored in type; the constructor leaves type at TYPE_UNKNOWN.
    */
   public static final int TYPE_UNKNOWN = 0;
   public static final int TYPE_RTC = 1;
   public static final int TYPE_RTMP = 2;
   public static final int TYPE_RTP = 3;
   public String userName;
   public long userId;
   public long roomId;
   public int type;
   public int gear;
   public Qualification.RtmpInfo rtmpInfo;
   public Qualification.RtcInfo rtcInfo;
   public Qualification.RtpInfo rtpInfo;
   /**
    * Sets type to TYPE_UNKNOWN and gear to 3. All info objects start null, so every transform
    * returns null until one is assigned.
    */
   public Qualification() {
      this.type = 0;
      this.gear = 3;
   }

   @Nullable
   public LiveInfo transformRtcLiveInfo() {
      LiveInfo liveInfo = null;
      if (this.rtcInfo != null && this.rtcInfo.alixAuthInfo != null) {
         liveInfo = new LiveInfo();
         liveInfo.mode = AlixPushMode.AlixPushModeAliRTCVideo;
         liveInfo.apd = this.rtcInfo.alixAuthInfo.mAppid;
         liveInfo.uid = this.rtcInfo.alixAuthInfo.mUserId;
         liveInfo.r = this.rtcInfo.alixAuthInfo.mConferenceId;
      }
      return liveInfo;
   }

   @Nullable
   public LiveInfo transformRtmpLiveInfo() {
      LiveInfo liveInfo = null;
      if (this.rtmpInfo != null && !TextUtils.isEmpty(this.rtmpInfo.rtmpStreamUrl)) {
         liveInfo = new LiveInfo();
         liveInfo.mode = AlixPushMode.AlixPushModeRTMP;
         liveInfo.uid = String.valueOf(this.userId);
         liveInfo.r = String.valueOf(this.roomId);
         liveInfo.ln = this.rtmpInfo.alias;
         liveInfo.width = this.rtmpInfo.width;
         liveInfo.height = this.rtmpInfo.height;
         liveInfo.upUrl = this.rtmpInfo.rtmpStreamUrl;
         liveInfo.lusIp = this.rtmpInfo.lusIp;
         // Entries are added one by one into the map that LiveInfo returns; a null map skips this
         // step.
         if (this.rtmpInfo.mExtraParams != null) {
            liveInfo.getExtraParams().putAll(this.rtmpInfo.mExtraParams);
         }
      }
      return liveInfo;
   }

   @Nullable
   public LiveInfo transformRtpLiveInfo() {
      LiveInfo liveInfo = null;
      if (this.rtpInfo != null && !TextUtils.isEmpty(this.rtpInfo.rtpStreamUrl)) {
         liveInfo = new LiveInfo();
         liveInfo.mode = AlixPushMode.AlixPushModeRTP;
         liveInfo.uid = String.valueOf(this.userId);
         liveInfo.r = String.valueOf(this.roomId);
         liveInfo.ln = this.rtpInfo.alias;
         liveInfo.upT = this.rtpInfo.upT;
         liveInfo.width = this.rtpInfo.width;
         liveInfo.height = this.rtpInfo.height;
         liveInfo.upUrl = this.rtpInfo.rtpStreamUrl;
         liveInfo.lusIp = this.rtpInfo.lusIp;
         if (this.rtpInfo.mExtraParams != null) {
            liveInfo.getExtraParams().putAll(this.rtpInfo.mExtraParams);
         }
      }
      return liveInfo;
   }

   public String toString() {
      return "Qualification{userName='" + this.userName + '\'' + ", userId=" + this.userId + ", roomId=" + this.roomId + ", type=" + this.type + ", rtmpInfo=" + this.rtmpInfo + ", rtcInfo=" + this.rtcInfo + '}';
   }

   /**
    * width and height are final and set only by the constructor; the other fields are public and
    * can be changed before a transform.
    */
   public static final class RtpInfo {
      public final int width;
      public final int height;
      public String rtpStreamUrl;
      /**
       * The transform methods here never read these rate and frame defaults.
       */
      public int minBps = 400;
      public int maxBps = 1300;
      public int fps = 24;
      public int ifi = 2;
      public String alias;
      public String lusIp;
      public String upT;
      public HashMap<String, String> mExtraParams;

      public RtpInfo(String rtpStreamUrl, int width, int height) {
         this.rtpStreamUrl = rtpStreamUrl;
         this.width = width;
         this.height = height;
      }

      public String toString() {
         return "RtmpInfo{rtmpStreamUrl='" + this.rtpStreamUrl + '\'' + ", width=" + this.width + ", height=" + this.height + ", minBps=" + this.minBps + ", maxBps=" + this.maxBps + ", fps=" + this.fps + ", ifi=" + this.ifi + ", alias=" + this.alias + ", lusIp=" + this.lusIp + '}';
      }
   }

   public static final class RtmpInfo {
      public final int width;
      public final int height;
      public String rtmpStreamUrl;
      public int minBps = 400;
      public int maxBps = 1300;
      public int fps = 24;
      public int ifi = 2;
      public String alias;
      public String lusIp;
      public HashMap<String, String> mExtraParams;

      public RtmpInfo(String rtmpStreamUrl, int width, int height) {
         this.rtmpStreamUrl = rtmpStreamUrl;
         this.width = width;
         this.height = height;
      }

      public String toString() {
         return "RtmpInfo{rtmpStreamUrl='" + this.rtmpStreamUrl + '\'' + ", width=" + this.width + ", height=" + this.height + ", minBps=" + this.minBps + ", maxBps=" + this.maxBps + ", fps=" + this.fps + ", ifi=" + this.ifi + ", alias=" + this.alias + ", lusIp=" + this.lusIp + '}';
      }
   }

   /**
    * The auth info supplies the ids that transformRtcLiveInfo copies. profiles is stored but that
    * method does not read it.
    */
   public static final class RtcInfo {
      public AlixAuthInfo alixAuthInfo;
      public final LFLiveYKRtcVideoProfiles profiles;

      public RtcInfo(AlixAuthInfo mAlixAuthInfo, LFLiveYKRtcVideoProfiles profiles) {
         this.alixAuthInfo = mAlixAuthInfo;
         this.profiles = profiles;
      }

      public String toString() {
         return "RtcInfo{youkuRtcAuthInfo=" + this.alixAuthInfo + ", profiles=" + this.profiles + '}';
      }
   }
}
