/*
 * Supplies tracking data for the page named page_garbeto_liveroom_halfpersonal and builds UTEntity
 * objects for six actions on it. Each get...Entity method passes the UTEntity constructor this
 * page, the caller's event id and params, the fixed group "interaction", a sequence string from
 * "1" to "6", and a control name with a matching page name. getSpmB, getPageName and isActivity
 * answer the UTPage base with fixed values.
 */
package com.youku.laifeng.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageUserCard extends UTPage{

  @Override
  public String getSpmB() {
    return "13588230";
  }

  @Override
  public String getPageName() {
    return "page_garbeto_liveroom_halfpersonal";
  }

  public UTEntity getHalfPersonalComplainEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "1", "halfpersonal_complain",
            "page_garbeto_halfpersonal_complain", params);
  }

  public UTEntity getHalfPersonalAddtagEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "2", "halfpersonal_addtag",
            "page_garbeto_halfpersonal_addtag", params);
  }

  public UTEntity getHalfPersonalPersonalindexEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "3", "halfpersonal_personalindex",
            "page_garbeto_halfpersonal_personalindex", params);
  }

  public UTEntity getHalfPersonalPrivatechatEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "4", "halfpersonal_privatechat",
            "page_garbeto_halfpersonal_privatechat", params);
  }

  public UTEntity getHalfPersonalAddfollowEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "5", "halfpersonal_addfollow",
            "page_garbeto_halfpersonal_addfollow", params);
  }

  public UTEntity getHalfPersonalCancelfollowEntity(int eventId, Map<String, String> params) {
    return new UTEntity(this, eventId, "interaction", "6", "halfpersonal_cancelfollow",
            "page_garbeto_halfpersonal_cancelfollow", params);
  }

  @Override
  public boolean isActivity() {
    return true;
  }

  /**
   * Returns the one shared page; the JVM initializes UTPageInstance only on the first call, so the
   * instance is created lazily and only once, with no locking.
   */
  public static UTPageUserCard getInstance(){
    return UTPageUserCard.UTPageInstance.instance;
  }

  private static class UTPageInstance{
    private static final UTPageUserCard instance = new UTPageUserCard();
  }

}
