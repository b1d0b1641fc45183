/*
 * Keeps a lazily filled map from an interface's class name to its implementation object. The map
 * is static, and both lookup methods are synchronized on the singleton. On first request,
 * createService picks the implementation for the name and stores it. Later lookups return that
 * cached object. For IHttpRequest, or when cloneFlag is true, they instead build a fresh object of
 * the cached object's class through its no-argument constructor.
 */
package com.youku.service;

import com.youku.interaction.utils.WebViewFragmentManager;
import com.youku.interaction.utils.WebViewService;
import com.youku.network.HttpRequestManager;
import com.youku.network.IHttpRequest;
import com.youku.phone.YoukuTmp;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.data.YoukuDataSource;
import com.youku.service.database.ISQLiteManager;
import com.youku.service.debug.DebugCenter;
import com.youku.service.debug.IDebugCenter;
import com.youku.service.dlna.DlnaManager;
import com.youku.service.dlna.IDlna;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.IDownload;
import com.youku.service.favorite.FavoriteManager;
import com.youku.service.favorite.IFavorite;
import com.youku.service.interaction.IWebViewFragment;
import com.youku.service.interaction.IWebViewService;
import com.youku.service.launch.ILaunch;
import com.youku.service.launch.LaunchManager;
import com.youku.service.login.ILogin;
import com.youku.service.login.LoginManager;
import com.youku.service.passport.AccountManager;
import com.youku.service.passport.IAccount;
import com.youku.service.statics.IStaticsManager;
import com.youku.service.statics.IStatistics;

import java.util.HashMap;

public final class YoukuServiceImpl extends YoukuService {

    /**
     * Keyed by Class.getName(), so interfaces are matched by fully qualified name.
     */
    private static HashMap<String, Object> services = new HashMap();

    private YoukuServiceImpl() {
    }

    /**
     * Synchronized so that concurrent first callers still share one instance.
     */
    public synchronized static YoukuService getInstance() {
        if (instance == null) {
            instance = new YoukuServiceImpl();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected synchronized <T> T getServiceImpl(Class<T> cls) {
        Object ret = null;
        String cName = cls.getName();
        // For a name not handled in createService, nothing is stored. The lookup then yields null,
        // and createService is tried again on the next call.
        if (!services.containsKey(cName)) {
            createService(cName);
        }
        
        // IHttpRequest is always handed out as a new object. The cached HttpRequestManager only
        // serves as the template for its class.
        if(cName.equals(IHttpRequest.class.getName())){
            //收网络的每次都执行一个新的 ！！
            try {
                if(services.get(cName) != null){
                    // If construction throws InstantiationException or IllegalAccessException, the
                    // exception is swallowed and null is returned.
                    ret =  (T)services.get(cName).getClass().newInstance();
                }
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }else{
            ret = (T) services.get(cName);
        }
        return (T) ret;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected synchronized <T> T getServiceImpl(Class<T> cls, boolean cloneFlag) {
        Object ret = null;
        String cName = cls.getName();
        if (!services.containsKey(cName)) {
            createService(cName);
        }
        // With cloneFlag false this behaves like the one-argument form, except that IHttpRequest
        // also returns the cached object rather than a new one.
        if(!cloneFlag){
            ret = services.get(cName);
        }else{
            // 每次创建一个新的实例
            try {
                if(services.get(cName) != null){
                    // If construction throws InstantiationException or IllegalAccessException, the
                    // exception is swallowed and null is returned.
                    ret =  services.get(cName).getClass().newInstance();
                }
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return (T) ret;
    }

    /**
     * Must run inside a synchronized lookup, because the shared HashMap is not thread-safe.
     */
    private void createService(final String cName) {
        if (ILogin.class.getName().equals(cName)) {
            services.put(cName, LoginManager.getInstance());
        } else if (IHttpRequest.class.getName().equals(cName)) {
            services.put(cName, new com.youku.network.HttpRequestManager());
        } else if (IDownload.class.getName().equals(cName)) {
        	services.put(cName, DownloadManager.getInstance());
        } else if (IYoukuDataSource.class.getName().equals(cName)) {
        	services.put(cName, YoukuDataSource.getInstance());
        } else if(ILaunch.class.getName().equals(cName)){
        	services.put(cName, LaunchManager.getInstance());
        } else if(IWebViewFragment.class.getName().equals(cName)){
        	services.put(cName, WebViewFragmentManager.getInstance());
        } else if(IDlna.class.getName().equals(cName)){
        	services.put(cName, new DlnaManager());
        } else if(IWebViewService.class.getName().equals(cName)){
        	services.put(cName, WebViewService.getInstance());
        } else if(IStatistics.class.getName().equals(cName)){
        	// YoukuTmp.context is read only once, when IStatistics is first requested. Later
        	// changes to it do not reach the cached object.
        	services.put(cName, IStaticsManager.getInstance(YoukuTmp.context));
        } else if(IFavorite.class.getName().equals(cName)){
        	services.put(cName, new FavoriteManager());
        } else if(IDebugCenter.class.getName().equals(cName)){
            services.put(cName, DebugCenter.getInstance());
        }else if(IAccount.class.getName().equals(cName)){
            services.put(cName, AccountManager.getInstance());
        }else if(ISQLiteManager.class.getName().equals(cName)){
            // Requesting ISQLiteManager always throws. Since no entry is ever stored for it, every
            // later request throws again.
            throw new RuntimeException("This is not available API.");
        }
    }

}
