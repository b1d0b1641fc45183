/*
 * Provides the app's service locator: YKLiveService callers ask for a service interface by class,
 * and this subclass registers the matching implementation under the class name on the first
 * request, then returns it. init must run once before any lookup; it creates the singleton with
 * the given context and sets up the web-page script bridge. A second lookup form can return a
 * fresh object of the registered implementation's class instead of the shared one.
 */
package com.youku.youkulive.serviceimpl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.youku.laifeng.baselib.commonwidget.webview.LfJavaScriptMethod;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.service.diff.ILfJavaScriptMethod;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.router.RouterServiceImpl;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.DebugService;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.LoginService;
import com.youku.youkulive.service.OSSService;
import com.youku.youkulive.service.StorageService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.VerifyService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.NetService;
import com.youku.youkulive.utils.OrangeUtils;

public class YKLiveServiceImpl extends YKLiveService {

    /**
     * Private, so the only instance is the one init creates; the context goes into the inherited
     * field that other services read as YKLiveService.context.
     */
    private YKLiveServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Later calls are ignored, so the context from the first call stays in use for every later
     * lookup.
     */
    public static synchronized void init(Context applicationContext) {
        if (instance == null) {
            instance = new YKLiveServiceImpl(applicationContext);
            // The web pages' script bridge asks LaifengService for this; nothing else registered it.
            LaifengService.registerService(ILfJavaScriptMethod.class, LfJavaScriptMethodServiceImpl.getInstance());
            // and the bridge's method list, which its checkMethod answers pages from, was made by nothing.
            LfJavaScriptMethod.initCheckMethod();
        }
    }

    @Override
    public boolean isDebug() {
        // Returns false on every call, so anything gated on isDebug stays off.
        return false;
    }

    /**
     * Registers on first request, so only services that are actually asked for are created. The
     * method is synchronized, so the check and the registration happen once per name even with
     * concurrent callers.
     */
    @NonNull
    @Override
    protected synchronized <T> T getServiceImpl(Class<T> clazz) {
        String serviceName = clazz.getName();
        if (!isRegister(serviceName)) {
            registerService(serviceName);
        }
        return (T) getService(serviceName);
    }

    /**
     * With object false this matches the one-argument form. With true it makes a new instance of
     * the registered implementation's class through its no-argument constructor. It returns null
     * if nothing is registered or if the constructor is not accessible or fails; the exception is
     * then only printed.
     */
    @Override
    protected synchronized <T> T getServiceImpl(Class<T> clazz, boolean object) {
        String serviceName = clazz.getName();
        if (!isRegister(serviceName)) {
            registerService(serviceName);
        }
        T result = null;
        if (!object) {
            result = (T) getService(serviceName);
        } else {
            try {
                if (getService(serviceName) != null) {
                    result = (T) getService(serviceName).getClass().newInstance();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps an interface name to its shared implementation; ConfigService is served by OrangeUtils
     * and IShareManager by ShareServiceImpl. A name not listed here registers nothing.
     */
    private void registerService(String serviceName) {
        if (RouterService.class.getName().equals(serviceName)) {
            registerService(serviceName, RouterServiceImpl.getInstance());
        } else if (LoginService.class.getName().equals(serviceName)) {
            registerService(serviceName, LoginServiceImpl.getInstance());
        } else if (NetService.class.getName().equals(serviceName)) {
            registerService(serviceName, NetServiceImpl.getInstance());
        } else if (UserCenterService.class.getName().equals(serviceName)) {
            registerService(serviceName, UserCenterServiceImpl.getInstance());
        } else if (StorageService.class.getName().equals(serviceName)) {
            registerService(serviceName, StorageServiceImpl.getInstance());
        } else if (ImageEditorActionService.class.getName().equals(serviceName)) {
            registerService(serviceName, ImageEditorActionServiceImpl.getInstance());
        } else if (OSSService.class.getName().equals(serviceName)) {
            registerService(serviceName, OSSServiceImpl.getInstance());
        } else if (IShareManager.class.getName().equals(serviceName)) {
            registerService(serviceName, ShareServiceImpl.getInstance());
        } else if (VerifyService.class.getName().equals(serviceName)) {
            registerService(serviceName, VerifyServiceImpl.getInstance());
        } else if (DebugService.class.getName().equals(serviceName)) {
            registerService(serviceName, DebugServiceImpl.getInstance());
        }else if (ConfigService.class.getName().equals(serviceName)) {
            registerService(serviceName, OrangeUtils.getInstance());
        }else if(UTService.class.getName().equals(serviceName)){
            registerService(serviceName,UTServiceImpl.getInstance());
        }
    }
}
