/*
 * Routes image and video uploads to a PlanetUploadAIDL service that is looked up on the first
 * upload and cached in a lazily created manager. Each upload runs only when the service was found
 * and the user is logged in; otherwise it returns without calling the listener. Outside
 * environment type 0, the service gets a fixed user id right after lookup. Remote exceptions are
 * printed and swallowed, and cancel acts only on a service that was already obtained.
 */
package com.youku.us.baseframework.upload;

import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.android.service.Services;
import com.youku.config.YoukuConfig;
import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.util.Globals;

public class PlanetUploadManager {
    private static PlanetUploadManager instance;
    private final static String UPLOAD_TYPE = "yk_cricle_interactiveplay";
    /**
     * The client id sent with video uploads when the caller gives none or a non-positive one.
     */
    private final static int APP_ID = 48;
    /**
     * The cached service handle, shared by all upload and cancel calls.
     */
    private PlanetUploadAIDL planetUploadAIDL;

    private PlanetUploadManager() {
    }

    public static PlanetUploadManager getInstance() {
        if (instance == null) {
            instance = new PlanetUploadManager();
        }
        return instance;
    }

    /**
     * filePath and the listener go to the service unchanged; results arrive only through the
     * listener.
     */
    public void uploadImageAsync(final String filePath, final UploadListener uploadListener) {
        try {
            // The lookup is tried again on each call until it returns a service.
            if (planetUploadAIDL == null) {
                planetUploadAIDL = Services.get(Globals.getApplication(), PlanetUploadAIDL.class);
                if (planetUploadAIDL != null && YoukuConfig.getEnvType() != 0) {//测试环境下要设成debug 用户
                    planetUploadAIDL.setUserId(374372391L);
                }
            }

            if (planetUploadAIDL != null) {
                boolean isLogin = YoukuService.getService(IYoukuDataSource.class).isLogined();
                if (isLogin) {
                    // Image uploads pass the current user's numeric id and session token with the
                    // fixed upload type; the video methods pass neither.
                    String userId = YoukuService.getService(IYoukuDataSource.class).getUserNumberId();
                    String sToken = YoukuService.getService(IYoukuDataSource.class).getSToken();
                    planetUploadAIDL.uploadImageAsync(filePath, UPLOAD_TYPE, userId, sToken, uploadListener);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void uploadVideoAsync(final String filePath, String videoName, final UploadListener uploadListener) {
        try {
            if (planetUploadAIDL == null) {
                planetUploadAIDL = Services.get(Globals.getApplication(), PlanetUploadAIDL.class);
                if (planetUploadAIDL != null && YoukuConfig.getEnvType() != 0) {//测试环境下要设成debug 用户
                    planetUploadAIDL.setUserId(374372391L);
                }
            }

            if (planetUploadAIDL != null) {
                boolean isLogin = YoukuService.getService(IYoukuDataSource.class).isLogined();
                if (isLogin) {
                    // A null or empty name falls back to the default title, and the fixed APP_ID
                    // of 48 is sent.
                    planetUploadAIDL.uploadVideoAsyncWithClientId(filePath, TextUtils.isEmpty(videoName) ? "剧好玩视频" : videoName, "优酷圈子", APP_ID, uploadListener);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void uploadVideoAsync(final String filePath, String videoName, int appId, final UploadListener uploadListener) {
        try {
            if (planetUploadAIDL == null) {
                planetUploadAIDL = Services.get(Globals.getApplication(), PlanetUploadAIDL.class);
                if (planetUploadAIDL != null && YoukuConfig.getEnvType() != 0) {//测试环境下要设成debug 用户
                    planetUploadAIDL.setUserId(374372391L);
                }
            }

            if (planetUploadAIDL != null) {
                boolean isLogin = YoukuService.getService(IYoukuDataSource.class).isLogined();
                if (isLogin) {
                    // An appId of 0 or below selects APP_ID, so -1 behaves like the three-argument
                    // overload.
                    if (appId > 0) {
                        planetUploadAIDL.uploadVideoAsyncWithClientId(filePath, TextUtils.isEmpty(videoName) ? "剧好玩视频" : videoName, "优酷圈子", appId, uploadListener);
                    } else {
                        planetUploadAIDL.uploadVideoAsyncWithClientId(filePath, TextUtils.isEmpty(videoName) ? "剧好玩视频" : videoName, "优酷圈子", APP_ID, uploadListener);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancel(final String filePath){
        try {
            // Before any upload has looked up the service, cancel does nothing.
            if(planetUploadAIDL != null) {
                planetUploadAIDL.cancel(filePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
