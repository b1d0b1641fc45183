/*
 * Answers IYoukuDataSource queries by reading app-wide static state, passport data, device checks
 * and stored preferences; it keeps no state of its own apart from its singleton. The key-based
 * preference getters return fixed values and the save methods do nothing. Several methods throw
 * RuntimeException on every call.
 */
package com.youku.service.data;

import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.config.YoukuSwitch;
import com.youku.http.URLContainer;
import com.youku.phone.YoukuTmp;
import com.youku.service.passport.PassportServiceManager;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.util.DeviceSupportUtil;
import com.youku.util.YoukuUtil;

public class YoukuDataSource implements IYoukuDataSource{
	
	private static IYoukuDataSource instance;
	private YoukuDataSource(){
		
	}
	
	/**
	 * Lazy singleton, created on first call and synchronized so concurrent callers get the same
	 * object.
	 */
	public synchronized static IYoukuDataSource getInstance(){
		if(instance == null){
			instance = new YoukuDataSource();
		}
		return instance;
	}

	@Override
	public String getPreference(String key) {
		// Returns null for any key. Callers needing a stored value, such as the user fields below,
		// go through YoukuTmp.getPreference instead.
		return null;
	}

	@Override
	public boolean getPreferenceBoolean(String key) {
		return false;
	}

	@Override
	public int getPreferenceInt(String key) {
		return -1;
	}

	@Override
	public long getPreferenceLong(String key) {
		return -1l;
	}

	@Override
	public void savePreference(String key, String value) {

	}

	@Override
	public void savePreference(String key, int value) {

	}

	@Override
	public void savePreference(String key, long value) {

	}

	@Override
	public void savePreference(String key, Boolean value) {

	}

	@Override
	public long getTimeStamp() {
		return URLContainer.TIMESTAMP;
	}

	@Override
	public boolean isShow1080P() {
		// Reports HD3 support, while isHD3Supported on this class always throws, so callers must
		// use this method for that check.
		return DeviceSupportUtil.isHD3Supported();
	}

	@Override
	public boolean isLogined() {
		return PassportServiceManager.getInstance().isLogin();
	}

	@Override
	public String getGUID() {
		return YoukuTmp.GUID;
	}

	@Override
	public String getCookie() {
		return YoukuUtil.getPassportCookie();
	}

	@Override
	public String getWirelessPid() {
		return Profile.Wireless_pid;
	}

	@Override
	public String getUserName() {
		// The user fields read the keys "userName", "uid", "userNumberId" and "userIcon" from
		// YoukuTmp's stored preferences.
		return YoukuTmp.getPreference("userName");
	}

	@Override
	public String getUserId() {
		return YoukuTmp.getPreference("uid");
	}

	@Override
	public String getUserNumberId() {
		return YoukuTmp.getPreference("userNumberId");
	}

	@Override
	public String getUserIcon() {
		return YoukuTmp.getPreference("userIcon");
	}

	@Override
	public long getLaunchTime() {
		return -1;
	}

	@Override
	public String getUserAgent() {
		return YoukuTmp.User_Agent;
	}

	@Override
	public boolean isVIP() {
		return YoukuUtil.isVipUser();
	}

	@Override
	public boolean isTablet() {
		return YoukuTmp.isTablet;
	}

	@Override
	public boolean isPad() {
		return YoukuUtil.isPad();
	}

	@Override
	public String getNewSecretId() {
		// Always throws. This also holds for hasAdvMessage, isUnicomMessageShow and
		// isHD3Supported.
		throw new RuntimeException("This is not available API.");
	}

	@Override
	public boolean isVipUserTemp() {
		return YoukuConfig.isVipUserTemp;
	}

	@Override
	public void setGameCenterAndAppCenterShowFreeFlowDialog(Boolean isShow) {
		
	}

    @Override
    public boolean hasAdvMessage() {
        throw new RuntimeException("This is not available API.");
    }

    @Override
    public boolean isUnicomMessageShow() {
        throw new RuntimeException("This is not available API.");
    }
    
    @Override
    public String getPid() {
        return Profile.getPid(YoukuTmp.context);
    }
    
    @Override
    public boolean getPreferenceBoolean(String key, boolean def) {
        // The default argument is ignored; false is returned even when def is true.
        return false;
    }

    @Override
    public String getPreference(String key, String def) {
        return null;
    }

    @Override
    public int getPreferenceInt(String key, int def) {
        // The default argument is ignored; -1 is returned whatever def is.
        return -1;
    }

    @Override
    public boolean isHighEnd() {
        return YoukuTmp.isHighEnd;
    }
    
    @Override
    public String getUtdid(){
        // Any exception from UTDevice is printed and swallowed, so callers get "" instead of an
        // error.
        String utdid="";
        try {
            utdid = UTDevice.getUtdid(YoukuTmp.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return utdid;
    }
    
    @Override
    public String getVersion() {
        return YoukuTmp.versionName;
    }

    @Override
    public int getLatestSubscribeType() {
        return YoukuConfig.latestSubscribeType;
    }
    
    @Override
    public boolean isH5SubscriptionSwitch() {
        return YoukuSwitch.isH5SubscriptionSwitch();
    }

    @Override
    public boolean isHD2Supported() {
        return DeviceSupportUtil.isHD2Supported();
    }

    @Override
    public boolean isHD3Supported() {
        throw new RuntimeException("This is not available API.");
    }
    @Override
    public String getYKTK() {
    	return PassportServiceManager.getInstance().getPassportYKTK();
    }

    /**
     * Prefers the passport's current user id. For example, with no UserInfo or an empty mUid, it
     * falls back to the stored "userNumberId", which may be null if never saved.
     */
    @Override
    public String getYtid() {
        String ytid;
        UserInfo mUserInfo = PassportServiceManager.getInstance().getUserInfo();
        if( mUserInfo!=null && !TextUtils.isEmpty(mUserInfo.mUid) ){
            ytid = mUserInfo.mUid;
        } else {
            ytid = YoukuTmp.getPreference("userNumberId");
        }
        return ytid;
    }

    @Override
    public String getSToken() {
        return PassportServiceManager.getInstance().getSToken();
    }
}
