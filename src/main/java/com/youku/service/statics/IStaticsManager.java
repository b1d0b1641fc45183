/*
 * Turns app-level analytics calls into the generic tracking methods inherited from IStaticsImpl.
 * Along the way it adds a device-type prefix to referral codes, an A/B flag for the home page and
 * fixed event keys. TrackCommonClickEvent is the main path: it adjusts eArgs and the extend map,
 * logs them and passes both to pageOnclickTrack, and the score-dialog and other-person helpers
 * route through it. The uid and A3 variants go to the custom-event methods instead, trackH5CallUp
 * sends its own map through AnalyticsAgent, and several overloads exist only to throw.
 */
package com.youku.service.statics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.analytics.AnalyticsAgent;
import com.youku.core.context.YoukuContext;
import com.youku.phone.YoukuTmp;
import com.youku.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
public class IStaticsManager extends IStaticsImpl {
    private final static String TAG = "IStaticsManager";

    private static final String REFRENCE_CODE = "refercode";

    private static final String ACTION_TYPE = "actionType";

    private static final String EVENT_TYPE = "eventType";

    private final static String DETAIL_PAGE = "详情页";

    private final static String NULL = "";

    public static long startTimeTrack = 0L;

    public static long endTimeTrack = 0L;
    
    /** AB测试的访问状态 */
    public static int isType = 1;

    public static final int other_type = 11;
    
    public static int currentFragment = 0;
    
    public static int cacheDefinitionDialogFrom = 0;

    private Context context;

    /**
     * The holder class defers building the single instance until first use. It always binds the
     * application context, and getInstance ignores its argument.
     */
    private static class SingletonHolder {
        private static final IStaticsManager INSTANCE = new IStaticsManager(YoukuContext.getApplicationContext());
    }

    public static IStaticsManager getInstance(Context context) {
        return IStaticsManager.SingletonHolder.INSTANCE;
    }

    private IStaticsManager(Context context) {
        this.context = context;
    }

    @Override
    public void init(Context context, String appName, String appKey) {
    }

    @Override
    public void startNewSession(Activity context) {
        // The page name comes from the activity's simple class name, and startSession is a no-op
        // in the base class.
        startSession(context, getTrackNameByActivity(context));
    }

    @Override
    public void endNewSession(Activity context) {
        endSession(context);
    }

    @Override
    public void TrackCommonClickEvent(String clickname, String clickpage, HashMap<String, String> map, String bundle, String eArgs) {
        // Always throws; callers must use the overload without a bundle.
        throw new RuntimeException("This is not available API.");
    }

	public String krefValue = "";
    public String mainCategoryName = "";
    public String subCategoryName = "";
    @Override
    public void TrackCommonClickEvent(String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs) {

        StringBuilder builder = new StringBuilder();
        // Non-empty eArgs get a device prefix: "abc" becomes "y1.abc" on a phone and "y4.abc" on a
        // tablet. Null or empty eArgs pass through unchanged.
        eArgs = !TextUtils.isEmpty(eArgs) ? (YoukuTmp.isTablet ? "y4." : "y1.") + eArgs : eArgs;
        if (extendMap != null) {
        	// clickpage must be non-null here. For the home-page label, ifabtest is set to isType
        	// minus one, so the default isType of 1 yields "0"; this writes into the caller's map.
        	if(clickpage.equalsIgnoreCase("优酷首页"))
        		extendMap.put("ifabtest", String.valueOf(isType-1));
            StringBuilder info=new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = extendMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                info.append(entry.getKey()).append(" = ")
                        .append(entry.getValue()).append("  ");
            }
            builder.append(info.toString());
        } else if(clickpage.equalsIgnoreCase("优酷首页")) {
        	extendMap = new HashMap<>();
        	extendMap.put("ifabtest", String.valueOf(isType-1));
        	StringBuilder info = new StringBuilder();
            info.append("ifabtest = " + String.valueOf(isType-1));
            builder.append(info.toString());
        }

        // The built key = value text serves only this log line; the tracking call below receives
        // the map itself.
        Logger.lxf("========"+"统计信息"+"==name== " + clickname + " ==page== " + clickpage
                + " ==扩展参数== " + builder.toString() + " ==加码示例== " + eArgs);
        pageOnclickTrack(context, clickname, clickpage, eArgs,"",extendMap);
        
        
    }

    public void TrackCommonClickEvenForA3(String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs) {
        throw new RuntimeException("This is not available API.");
    }

    /**
     * The A3 path skips the eArgs prefix and the home-page flag, and goes straight to
     * trackExtendCustomEvent with an empty target.
     */
    public void trackCommonClickEventForA3(String clickname, String clickpage, HashMap<String, String> extend) {
        trackExtendCustomEvent(context, clickname, clickpage, "", extend);
    }
    
    /**
     * 采集登录和未登录已出现的自定义事件，用户UID得数据采集。
     * */
    public void TrackCommonClickEventWithUid(String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs){
        
        //LinkedHashMap保证用户添加的参数按照取出的顺序依次添加在get请求后方
        LinkedHashMap<String, String> extendParameter = new LinkedHashMap<String, String>();
        eArgs = !TextUtils.isEmpty(eArgs) ? (YoukuTmp.isTablet ? "y4." : "y1.") + eArgs : eArgs;
        if(!TextUtils.isEmpty(eArgs)) {
            // refercode is inserted first so it leads the ordered parameters. A same-named key
            // from extendMap would overwrite its value but keep that first position.
            extendParameter.put(REFRENCE_CODE, eArgs);
        }
        if(extendMap != null){
            Set<Map.Entry<String, String>> entrySet = extendMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // The "" + concatenation turns null keys or values into the text "null" instead of
                // leaving nulls in the map.
                extendParameter.put("" + entry.getKey(), ""+entry.getValue());
            }
        }
        Logger.wz("LogIn and UID:" + YoukuTmp.getPreference("userNumberId"));
        // The uid is read from the userNumberId preference at call time; the base implementation
        // of this call does nothing.
        trackExtendCustomEventWithUidImpl(context, clickname, clickpage, "", extendParameter, YoukuTmp.getPreference("userNumberId"));
    }

    private String getTrackNameByActivity(Activity context) {
        String ret = "";
        // Matches on the exact simple class name, so subclasses or renamed activities fall through
        // to an empty page name.
        String name = context.getClass().getSimpleName();
        if (name.equals("ActivityWelcome")) {
            ret = "启动页";
        } else if (name.equals("ChannelActivity")) {
            ret = "频道分类";
        } else if (name.equals("ChannelMainActivity")) {
            ret = "频道页";
        } else if (name.equals("RecommandActivity")) {
            ret = "专题页";
        } else if (name.equals("DetailActivity")) {
            ret = DETAIL_PAGE;
        } else if (name.equals("SearchUtil")) {
            ret = "搜索页";
        } else if (name.equals("SearchResultActivity")) {
            ret = "搜索结果页";
        } else if (name.equals("GameCenterHomeActivity")) {
            ret = "游戏中心";
        } else if (name.equals("DownloadPageActivity")) {
            ret = "缓存";
        } else if (name.equals("HistoryActivity")) {
            ret = "历史";
        } else if (name.equals("MyUploadPageActivity")) {
            ret = "上传";
        } else if (name.equals("CaptureActivity")) {
            ret = "扫一扫";
        } else if (name.equals("SettingsActivity")) {
            ret = "常用设置";
        } else if (name.equals("WebViewActivity")) {
            ret = "反馈帮助";
        } else if (name.equals("WebViewActivity")) {
            ret = "为我评分";
        } else if (name.equals("LoginRegistCardViewDialogActivity")) {
            ret = "登陆/注册";
        } else if (name.equals("VipProductActivity")) {
            ret = "会员";
        } 
        // Returns an empty string for any activity not listed above.
        return ret;
    }

    @Override
    public HashMap<String, String> getCurrentNavigationActivityParameter(Activity navigationActivity) {
        return new HashMap<String, String>();
    }

    public static void scoreDialogStatics(String eArgs) {
    	IStaticsManager.getInstance(YoukuContext.getApplicationContext()).TrackCommonClickEvent("评分功能", "评分", null, eArgs);
    }
    
    /**
     * 进入他人个人空间页的统计
     */
    @Override
    public void trackOtherPersonInfoEnter(String uid, String fromehtml){
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("fromhtml", fromehtml);
    	// eArgs is built around the uid: uid 42 gives "person.spaceShow.17_42_1", which
    	// TrackCommonClickEvent then prefixes with "y1." or "y4.".
    	IStaticsManager.getInstance(YoukuContext.getApplicationContext()).TrackCommonClickEvent("进入他人空间页", "他人个人空间", map, "person.spaceShow.17_"+uid+"_1");
    }
    
    @Override
    public  void trackCommonBundleEvent (String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs) {
		throw new RuntimeException("This is not available API.");
    }

    @Override
    public void trackH5CallUp(Uri data, int pagetype){
    	// data must be non-null. Optional query parameters are added only when non-empty,
    	// eventType and pagetype are always present, and activeby defaults to "1" when missing or
    	// empty.
    	String source = data.getQueryParameter("source");
    	String ua = data.getQueryParameter("ua");
    	String refer = data.getQueryParameter("refer");
    	String activeby = data.getQueryParameter("activeby");
    	String cookieid = data.getQueryParameter("cookieid");
    	String tuid = data.getQueryParameter("tuid");
    	String special = data.getQueryParameter("special");
    	String referurl = data.getQueryParameter("referurl");
    	String url = data.getQueryParameter("url");
    	HashMap<String, String> aHitMap = new HashMap<String, String>();
    	aHitMap.put(EVENT_TYPE, "appactive");
    	if(!TextUtils.isEmpty(source))
    		aHitMap.put("source", source);
    	if(!TextUtils.isEmpty(ua))
    		aHitMap.put("ua", ua);
    	aHitMap.put("pagetype", pagetype+"");
    	if(!TextUtils.isEmpty(refer))
    		aHitMap.put("refer", refer);
    	if(TextUtils.isEmpty(activeby))
    		activeby = "1";
    	aHitMap.put("activeby", activeby);
    	if(!TextUtils.isEmpty(cookieid))
    		aHitMap.put("cookieid", cookieid);
    	if(!TextUtils.isEmpty(tuid))
    		aHitMap.put("tuid", tuid);
    	if(!TextUtils.isEmpty(special))
    		aHitMap.put("special", special);
    	if(!TextUtils.isEmpty(referurl))
    		aHitMap.put("referurl", referurl);
    	if(!TextUtils.isEmpty(url))
    		aHitMap.put("url", url);
    	AnalyticsAgent.utCustomEvent("", 12022, "", "", "", aHitMap);
    }

    /**
     * aHitMap must be non-null and is modified in place: actionType is set before the map goes
     * down the A3 path.
     */
    public static void checkProtocolStatics(HashMap<String, String> aHitMap) {


        aHitMap.put(ACTION_TYPE, "athena");

        getInstance(YoukuContext.getApplicationContext()).trackCommonClickEventForA3("athlist",	"athena", aHitMap);
    }

}
