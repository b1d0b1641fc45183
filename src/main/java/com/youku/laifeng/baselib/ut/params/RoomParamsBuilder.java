/*
 * Collects room-level tracking values through chained setters and turns them into a String map
 * with build. The setters only store fields; build then writes all nine fields into the map under
 * the UTParams keys, on top of any entries added earlier by setCustomParam.
 */
package com.youku.laifeng.baselib.ut.params;

import java.util.HashMap;

public class RoomParamsBuilder extends UTParams {

  /**
   * Holds the custom entries and is also the map that build returns, so repeated build calls hand
   * back the same instance.
   */
  private HashMap<String, String> map = new HashMap<>();

  private String direction;
  private String roomid;
  private String liveid;
  private String screenid;
  private String uid;
  private String spm_name;
  private String spm_url;
  private String spm_pre;
  private String scm;

  public RoomParamsBuilder setDirection(String direction) {
    this.direction = direction;
    return this;
  }

  public RoomParamsBuilder setRoomid(String roomid) {
    this.roomid = roomid;
    return this;
  }

  public RoomParamsBuilder setLiveid(String liveid) {
    this.liveid = liveid;
    return this;
  }

  public RoomParamsBuilder setScreenid(String screenid) {
    this.screenid = screenid;
    return this;
  }

  public RoomParamsBuilder setUid(String uid) {
    this.uid = uid;
    return this;
  }

  public RoomParamsBuilder setSpm_name(String spm_name) {
    this.spm_name = spm_name;
    return this;
  }

  public RoomParamsBuilder setSpm_url(String spm_url) {
    this.spm_url = spm_url;
    return this;
  }

  public RoomParamsBuilder setSpm_pre(String spm_pre) {
    this.spm_pre = spm_pre;
    return this;
  }

  public RoomParamsBuilder setScm(String scm) {
    this.scm = scm;
    return this;
  }

  public RoomParamsBuilder setCustomParam(String key, String value) {
    if (map != null) {
      map.put(key, value);
    }
    return this;
  }

  /**
   * Unset fields are stored as null values, and a custom entry whose key equals a UTParams key is
   * overwritten: setCustomParam("roomid", "7") without setRoomid yields roomid mapped to null.
   */
  @Override
  public HashMap<String, String> build() {
    if (map == null) {
      map = new HashMap<>();
    }
    map.put(UTParams.KEY_DIRECTION, direction);
    map.put(UTParams.KEY_ROOMID, roomid);
    map.put(UTParams.KEY_LIVEID, liveid);
    map.put(UTParams.KEY_SCREENID, screenid);
    map.put(UTParams.KEY_UID, uid);
    map.put(UTParams.KEY_SPM_NAME, spm_name);
    map.put(UTParams.KEY_SPM_URL, spm_url);
    map.put(UTParams.KEY_SPM_PRE, spm_pre);
    map.put(UTParams.KEY_SCM, scm);
    return map;
  }
}
