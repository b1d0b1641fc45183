/*
 * Resolves the app's pid, channel id, cna and pro strings. Each getter first returns its in-memory
 * static if set, then the value stored in preferences. It recomputes only when that stored value
 * is empty or YoukuConfig.versionCode exceeds the version code saved with it. Recomputing checks a
 * device preinstall value from PreinstallConfig (pid and channel id only), then the installed
 * APK's zip comment, then a META-INF entry name or the ttid string resource. Pid and channel id
 * fall back to the key-center defaults. The result and the current version code are saved back.
 */
package com.youku.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;

import com.draralor.utils.Logger;
import com.youku.core.context.YoukuContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.service.util.YoukuUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取pid,cna等
 * 
 */
public final class Profile {
	public static String Wireless_pid = YkKeyCenterConstant.getWirelessPid();
	public static String Wireless_channel_id = YkKeyCenterConstant.getWirelessChannelid();
	private static final String PRO;
	private static final String CNA;
	private static final String VERSION_CODE_PRO;
	private static final String VERSION_CODE_CNA;
	/**
	 * Per-process caches, filled only on a getter's recompute path. A value served from
	 * preferences is therefore not cached here, and preferences are read again on the next call.
	 */
	private static String mChannel;
	private static String mChannelID;
	private static String mCna;
	private static String mPro;
	static {
		PRO = "ykpro";
		VERSION_CODE_PRO = "VERSION_CODE_PRO";
		CNA = "ykcna";

		VERSION_CODE_CNA = "VERSION_CODE_CNA";
	}
	public static String getPid(Context c){
		if(!TextUtils.isEmpty(mChannel)){
			return mChannel;
		}
		String ykpid = YoukuUtil.getPreference("ykpid");
		// Recomputes when nothing is stored or the current versionCode is greater than the stored
		// "versionCode", for example stored 100 and current 101.
		if (TextUtils.isEmpty(ykpid) || hasNewVersion()) {
			mChannel = Wireless_pid;
			String vivoPid = getPreInstallPid();
			String packagePid = "";
			ApplicationInfo appInfo = c.getApplicationInfo();
			String sourceDir = appInfo.sourceDir;
			// Tries the zip comment first and uses the META-INF/ykpid entry name only when the
			// comment lacks the key. Both forms are split on "_", so "ykpid_abc" and
			// "META-INF/ykpid_abc" both give packagePid "abc".
			String ret = getValueFromZipComment(sourceDir, "ykpid");
            if(TextUtils.isEmpty(ret)){
                ret = getPidFromZipEntry(sourceDir);
            }
			// Only the token between the first and second underscore is kept, so "ykpid_77_x"
			// yields "77". With no underscore packagePid stays "", and mChannel keeps
			// Wireless_pid.
			String[] split = ret.split("_");
			if (split.length >= 2) {
                packagePid = split[1];
			}
			// vivo特殊处理
			if(!TextUtils.isEmpty(vivoPid)){
				// A preinstall pid wins over the package pid. The package value, or Wireless_pid
				// when the package has none, is kept under old_ykpid.
				mChannel = vivoPid;
				//记下包内渠道号
                YoukuUtil.savePreference("old_ykpid", TextUtils.isEmpty(packagePid)? Wireless_pid : packagePid);
				Logger.d("Profile", "get vivo pid: >" + vivoPid + "<, packagePid: " + packagePid);
			}else if(!TextUtils.isEmpty(packagePid)){
                mChannel = packagePid;
				Logger.d("Profile", "get package pid: " + mChannel);
			}
			YoukuUtil.savePreference("ykpid", mChannel);
			YoukuUtil.savePreference("versionCode", YoukuConfig.versionCode);
			ykpid = mChannel;
		}
		return ykpid;
	}
	/**
	 * 获取cna
	 */
	public static String getCna(Context c) {
		if(!TextUtils.isEmpty(mCna)){
			return mCna;
		}
		String cna = YoukuUtil.getPreference(CNA);
		// Uses its own VERSION_CODE_CNA stamp, separate from the pid's. Only the zip comment is
		// consulted. If it has no ykcna value with an underscore, mCna stays unset, and that empty
		// result is saved and returned.
		if (TextUtils.isEmpty(cna) || hasNewVersion(VERSION_CODE_CNA)) {
			ApplicationInfo appInfo = c.getApplicationInfo();
			String sourceDir = appInfo.sourceDir;
			String ret = getValueFromZipComment(sourceDir, CNA);
			String[] split = ret.split("_");
			if (split.length >= 2) {
				mCna = split[1];
			}
			Logger.d("Profile", "get CNA: " +  mCna);
			YoukuUtil.savePreference(CNA, mCna);
			YoukuUtil.savePreference(VERSION_CODE_CNA, YoukuConfig.versionCode);
			cna = mCna;
		}
		
		return cna;
	}

	/**
	 * 获取pro
	 */
	public static String getPro(Context c) {
		if(!TextUtils.isEmpty(mPro)){
			return mPro;
		}
		String pro = YoukuUtil.getPreference(PRO);
		// Same flow as getCna with the ykpro key and the VERSION_CODE_PRO stamp. There is no
		// default, so a package without ykpro in its comment yields an empty pro.
		if (TextUtils.isEmpty(pro) || hasNewVersion(VERSION_CODE_PRO)) {
			ApplicationInfo appInfo = c.getApplicationInfo();
			String sourceDir = appInfo.sourceDir;
			String ret = getValueFromZipComment(sourceDir, PRO);
			String[] split = ret.split("_");
			if (split.length >= 2) {
				mPro = split[1];
			}
			Logger.d("Profile", "get pro: " + mPro);
			YoukuUtil.savePreference(PRO, mPro);
			YoukuUtil.savePreference(VERSION_CODE_PRO, YoukuConfig.versionCode);
			pro = mPro;
		}
		return pro;
	}

	public static String getChannelID() {
		if(!TextUtils.isEmpty(mChannelID)){
			return mChannelID;
		}
		String ykchannelid = YoukuUtil.getPreference("ykchannelid");
		// Recomputes under its own versionCode_channel stamp. The APK path comes from
		// YoukuContext's application context rather than a parameter.
		if (TextUtils.isEmpty(ykchannelid) || hasNewVersionWithChannel()) {
			String channelId = getVivoChannelId();
			String packChannelId = "";
			ApplicationInfo appInfo = YoukuContext.getApplicationContext()
					.getApplicationInfo();
			
			// Unlike getPid, a comment without ykchannelid falls back to the ttid string resource
			// and then to Wireless_channel_id. A comment value without an underscore leaves
			// packChannelId "" and also reaches that default.
			String ret = getValueFromZipComment(appInfo.sourceDir, "ykchannelid");
			if(!TextUtils.isEmpty(ret)) {
				String[] split = ret.split("_");
				if (split.length >= 2) {
					packChannelId = split[1];
				}
			} else {
				packChannelId = getChannelIdFromResources();
			}
			if(TextUtils.isEmpty(packChannelId)){
                packChannelId = Wireless_channel_id;
            }
			
			// A preinstall channel id wins, and the package channel id is then saved as
			// old_ykchannelid.
			if(!TextUtils.isEmpty(channelId)){
				mChannelID = channelId;
				//记下包内渠道号
				YoukuUtil.savePreference("old_ykchannelid", packChannelId);
				Log.d("Profile", "get preinstall channel id: >" + channelId + "<, package channel id: "+packChannelId);
			}else {
				mChannelID = packChannelId;
			}
			
			YoukuUtil.savePreference("ykchannelid", mChannelID);
			YoukuUtil.savePreference("versionCode_channel",
					YoukuConfig.versionCode);
			Logger.d("Profile", "get channelidt: " + mChannelID);
			ykchannelid = mChannelID;
		}
			return ykchannelid;
	}
	
	
	/**
	 * A non-positive resource id means there is no ttid string and gives "". Errors as well as
	 * exceptions are caught, so any lookup failure also yields "" instead of propagating.
	 */
	private static String getChannelIdFromResources() {
		String ttid = "";
		try {
		    Resources resources = RuntimeVariables.delegateResources;
		    int ttidID = resources.getIdentifier("ttid", "string", RuntimeVariables.androidApplication.getPackageName());
		    if (ttidID <= 0) {
		        Logger.d("Update", "can not find valid ttid");
		        return ttid;
		    }
		    ttid = resources.getString(ttidID);
		} catch(Exception e){
		    e.printStackTrace();
		    ttid = "";
		} catch(Error e){
		    e.printStackTrace();
		    ttid = "";
		}
		Logger.d("Profile", "get channelid from resource is " + ttid);
		return ttid;
	}


    /**
     * Returns the name of the first entry starting with "META-INF/ykpid" (e.g. "META-INF/ykpid_abc"),
     * not its contents. It returns "" when no entry matches or the file is unreadable.
     */
    private static String getPidFromZipEntry(String channelPackagePath) {
        // Entries are scanned in the zip's stored order and the loop stops at the first match. The
        // finally block closes the zip even when opening or reading fails.
        String pid = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(channelPackagePath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry pidEntry = entries.nextElement();
                if(pidEntry.getName().startsWith("META-INF/ykpid")){
                    pid =  pidEntry.getName();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pid;
    }

	/**
	 * Return the part of the APK zip file comment that starts at key
	 */
	private static String getValueFromZipComment(String channelPackagePath, String key) {
		String retStr = "";
		try {
			File sourceApkFile = new File(channelPackagePath);
			int cutPoint = (int) sourceApkFile.length();
			FileInputStream in = new FileInputStream(sourceApkFile);
			// The MAGIC string for EndOfCentralDirectory. If found, string
			// ends right after.
			
			// Approach: read at most the last 8K of the file and look for the MAGIC.
			int maxCommentLen = 8192;
			// Only the tail is read because a zip's end-of-central-directory record and its
			// comment sit at the end of the file. For example, a 5000-byte file is read whole with
			// a skip of 0, and a 100000-byte file is read from offset 91808.
			int bytesToRead = maxCommentLen;
			if(cutPoint < bytesToRead) bytesToRead = cutPoint;
			byte[] byteArray = new byte[bytesToRead];
			// Seek to location (cutPoint-bytesToRead)
			in.skip(cutPoint - bytesToRead);
			// One read call may return fewer bytes than requested, so len rather than the buffer
			// size bounds the search. A read of 0 or -1 leaves the result "".
			int len = in.read(byteArray);
			if(len > 0) {
				retStr = getZipCommentFromBuffer(byteArray, len, key);
			} 
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * Helper to find the ZIP file comment from a byte[] The comment length is stored
	 * 2 bytes *before* the comment, & the comment has the MAGIC sequence 0x0605 4b50
	 *  Return if it's found.
	 * @param byteArray	array of bytes with the raw content
	 * @param byteArrayReadLen	len of bytes with meaningful contents
	 */
	private static String getZipCommentFromBuffer(byte[] byteArray, int byteArrayReadLen, String key) {
        // Signature bytes of the end-of-central-directory record, in file order.
        byte[] MAGIC_BYTES = new byte[]{80, 75, 5, 6};

		int maxSearchLen = Math.min(byteArray.length, byteArrayReadLen);
		int endDirRecordMinLen = MAGIC_BYTES.length + 18; // 22
		
		// Rough & quick way to find MAGIC_BYTES - consecutive 0x50, 0x4b, 0x05, 0x06
		// Like String search; won't match if 0x50 is at the very end of content
		for (int i = maxSearchLen - MAGIC_BYTES.length - endDirRecordMinLen; i >= 0; i--) {
			boolean isMagicStart = true;
			for (int k = 0; k < MAGIC_BYTES.length; k++) {
				if (byteArray[i + k] != MAGIC_BYTES[k]) {
					isMagicStart = false;
					break;
				}
			}
			// The comment-length field sits 20 bytes after the signature and the comment follows
			// it. For example, a signature at 8000 in an 8192-byte read puts the length at 8020,
			// the comment at 8022 and realLen at 170.
			if (isMagicStart) {
				
				// Found it! Now read & return the comment
				int commentLengthStartPos = i + endDirRecordMinLen - 2;
				// Comment length is an unsigned little-endian 16-bit value
				int commentLen = (byteArray[commentLengthStartPos] & 0xFF)
						+ (byteArray[commentLengthStartPos + 1] & 0xFF) * 256;
				
				int realLen = maxSearchLen - commentLengthStartPos - 2;
				
				Logger.d("ZIP comment found at buffer position "
						+ (commentLengthStartPos + 2) + " with len=" + commentLen
						+ ", good!");
				
				if (commentLen != realLen) {
					Logger.d("WARNING! ZIP comment size mismatch: directory says len is "
							+ commentLen
							+ ", but file ends after "
							+ realLen
							+ " bytes!");
				}
				// Taking min(commentLen, realLen) bytes keeps the read inside the buffer even when
				// the declared length overstates it. The bytes are decoded with the platform
				// default charset.
				String comment = new String(byteArray, commentLengthStartPos + 2,
						Math.min(commentLen, realLen));
				
				// Everything from the first occurrence of key onward is returned, so comment
				// "ykcna_1 ykpid_2" with key ykpid gives "ykpid_2". The first signature found ends
				// the search, and a comment without the key yields "".
				if (comment.contains(key)) {
				    int pid_start = comment.indexOf(key);
				    return comment.substring(pid_start);
				}
				return "";
			}
		}
		Logger.e("ERROR! ZIP comment NOT found!");
		return "";
	}

	/**
	 * All three checks compare the current versionCode with a stored one and differ only in the
	 * preference key. This one uses "versionCode", which getPid writes.
	 */
	private static boolean hasNewVersion() {
		return YoukuConfig.versionCode > YoukuUtil.getPreferenceInt("versionCode");
	}

	private static boolean hasNewVersion(String key) {
		return YoukuConfig.versionCode > YoukuUtil.getPreferenceInt(key);
	}

	private static boolean hasNewVersionWithChannel(){
		return YoukuConfig.versionCode > YoukuUtil.getPreferenceInt("versionCode_channel");
	}

	/**
	 * 获取vivo预先植入的数据 pid 为空，则没用预安装
	 * @return pid 值
	 */
	public static String getPreInstallPid(){
		String pid = PreinstallConfig.getPid();
		Log.d("PreInstall", "get pid: " + pid);
		return pid;
	}

    /**
     * 获取渠道id
     * @return 渠道id
     */
	public static String getVivoChannelId(){
		// Delegates to PreinstallConfig.getChannelId, whose source depends on the device
		// manufacturer, and logs the value.
		String channelId = PreinstallConfig.getChannelId();
		Log.d("PreInstall", "get channel id : " + channelId);
		return channelId;
    }
}
