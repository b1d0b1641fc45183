/*
 * Hosts a WebViewWrapper inside an inflated LinearLayout, wires JavaScript bridges and file upload
 * into it, and lets H5 video go full screen. The wrapper and container are built in onCreate;
 * onCreateView only sets up the toolbar and background and returns that same container. Argument
 * content loads once, on the first onResume; later resumes only resume the web view. A custom
 * WebChromeClient sends full-screen video into mPlayerContainer, which showCustomView attaches to
 * the activity's content root and hideCustomView detaches. onStop pauses the web view, and
 * onDestroy releases the bridges, the upload controller and the wrapper.
 */
package com.youku.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.draralor.utils.Logger;
import com.webviewsdk.R;
import com.youku.interaction.interfaces.CheckAPPJSBridge;
import com.youku.interaction.interfaces.LoadUrlJSBridge;
import com.youku.interaction.interfaces.LoginJSBridge;
import com.youku.interaction.interfaces.PayJSBridge;
import com.youku.interaction.interfaces.UserBehaviourJSBridge;
import com.youku.interaction.utils.UploadController;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.interaction.views.WebViewWrapper;
import com.youku.service.util.YoukuUtil;
import com.youku.ui.activity.actionbar.CustomToolbar;

/**
 * 在LinearLayout中承载@{WebViewWrapper}的网页Fragment，支持H5视频全屏播放
 */
public class WebViewFragment extends Fragment {
    /**
     * Request code given to UploadController for its file-picker result; onActivityResult hands
     * every result, with its code, to the controller.
     */
    private static final int UPLOAD_FILE_REQUEST_CODE = 8215;

    private WebViewWrapper mWrapper;
    private OnWebViewCreatedListener mOnWebViewCreatedListener;
    /**
     * True once the first onResume has loaded the argument content; onCreate sets it back to
     * false.
     */
    private boolean isLoaded;
    private LoginJSBridge mLoginJSBridge;
    private UserBehaviourJSBridge mUserBehaviourJSBridge;
    private LoadUrlJSBridge mLoadUrlJSBridge;
    private PayJSBridge mPayJSBridge;
    private CheckAPPJSBridge mCheckAPPJSBridge;
    
    private LinearLayout webViewContainer;

    public static final String KEY_EXTRA_URL_DATA = "KEY_EXTRA_URL_DATA";
    public static final String KEY_EXTRA_VIEW_BG = "KEY_EXTRA_VIEW_BG";
    public static final String KEY_EXTRA_VIEW_INVISIBLE = "KEY_EXTRA_VIEW_INVISIBLE";
    private Activity mActivity;

    private UploadController mUploadController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreate builds the wrapper, bridges and layouts from it; onDetach clears
        // it.
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than onCreateView, so the bridges and listener below can use
        // the web view and onCreateView can return the already filled container.
        mWrapper = new WebViewWrapper(mActivity);

        isLoaded = false;

        mLoginJSBridge = new LoginJSBridge(mWrapper.getWebView());
        mUserBehaviourJSBridge = new UserBehaviourJSBridge(mActivity, mWrapper);
        mLoadUrlJSBridge = new LoadUrlJSBridge(mActivity, mWrapper.getWebView());
        mPayJSBridge = new PayJSBridge(mActivity, mWrapper.getWebView());
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mLoginJSBridge.registerLoginReceiver();
        mCheckAPPJSBridge = new CheckAPPJSBridge(mActivity);

        mWrapper.addJavascriptInterfaces(mLoginJSBridge, mUserBehaviourJSBridge, mLoadUrlJSBridge, mPayJSBridge, mCheckAPPJSBridge);

        WebViewUtils.resetWebView(mWrapper.getWebView());
        
        // The listener must be set before onCreate runs, otherwise it is never called. It receives
        // the wrapper after the bridges are added.
        if (mOnWebViewCreatedListener != null) {
            mOnWebViewCreatedListener.setOnWebViewCreated(mWrapper, savedInstanceState);
        }

        // A controller left by an earlier onCreate on this instance is reset rather than
        // recreated.
        if (mUploadController == null) {
            mUploadController = new UploadController(this, UPLOAD_FILE_REQUEST_CODE, "上传文件");
        } else {
            mUploadController.reset();
        }
        // Hands the controller to the wrapper's chrome client as it stands here, before the
        // full-screen client below is set on the web view.
        if (mWrapper.getWebChromeClient() != null) {
            mWrapper.getWebChromeClient().setUploadController(mUploadController);
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with a null parent, so the layout root is the container itself and is not
        // attached anywhere; the cast requires that root to be a LinearLayout.
        View view = inflater.inflate(R.layout.webview_fragment_layout, null);
        webViewContainer = (LinearLayout)view;
        webViewContainer.addView(mWrapper);
        
        Bundle bundle = getArguments();

        if(bundle != null && mActivity != null)
        {
            String url = bundle.getString("url");
            WebViewUtils.sendAppMonitor(url, "WebViewFragment", mActivity.getLocalClassName(),
                    mActivity.getLocalClassName());
        }
        
        // The full-screen container is created once per onCreate and stays hidden until
        // showCustomView.
        if(mWrapper != null && mWrapper.getWebView() != null && mActivity != null) {
	        mPlayerContainer = (ViewGroup)LayoutInflater.from(mActivity).inflate(
	        		R.layout.full_screen_player_container, null, false);
	        mPlayerContainer.setBackgroundColor(Color.BLACK);
	        mPlayerContainer.setVisibility(View.GONE);
	
	         if (mPlayerContainer != null) {
	             mPlayerContainer.setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Back only closes the video while the container is visible; otherwise the
						// event is left unhandled for normal processing.
						boolean ret = false;
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& mPlayerContainer.getVisibility() == View.VISIBLE) {
							hideCustomView();
							ret = true;
						}

						return ret;
					}
				});
	         }
	
	        // Replaces the web view's chrome client with one that routes the page's full-screen
	        // video requests to this fragment.
	        mWrapper.getWebView().setWebChromeClient(new WebViewWrapper.WebChromeClient(mWrapper)
	        {
				@Override
				public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
					showCustomView(view, callback);
				}
	
				@Override
				public void onHideCustomView() {
					hideCustomView();
				}
	        });
        }
    }

    /**
     * Set by showCustomView and read by hideCustomView; mRootView is the content view the player
     * container was added to.
     */
    WebChromeClient.CustomViewCallback mCallBack;
    ViewGroup mRootView;
    ViewGroup mPlayerContainer;

    /**
     * Hides the page, moves the video view into mPlayerContainer through
     * WebViewUtils.h5VideoZoomIn, and lays the container over the activity content. For a child
     * activity the parent's content root is used instead.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    	if(mActivity != null && mWrapper != null && mWrapper.getWebView() != null) {
    		mWrapper.getWebView().setVisibility(View.GONE);
    		
    		if(mActivity.isChild()) {
    			mRootView = (ViewGroup)mActivity.getParent().findViewById(android.R.id.content); 
    		}
    		else {
    			mRootView = (ViewGroup)mActivity.findViewById(android.R.id.content); 
    		}
    		
    		mPlayerContainer.setVisibility(View.VISIBLE);
    		WebViewUtils.h5VideoZoomIn(mActivity, view, mPlayerContainer);
    		mRootView.addView(mPlayerContainer);
    		
    		// Saved so hideCustomView can tell the web engine that the custom view was dismissed.
    		mCallBack = callback;
    		
    		//全屏
    		setFullScreen(true);
    		if (mActivity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (actionBar != null)
                    actionBar.hide();
            }
    		// Full sensor lets the video follow the device to any orientation while full screen.
    		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    	}
    }

    private void hideCustomView() {
    	if(mActivity != null && mWrapper != null && mWrapper.getWebView() != null) {
    		try {
            	// The engine callback is wrapped so that an exception there does not stop the
            	// page, window and orientation from being restored below.
            	if(mCallBack != null)
            		mCallBack.onCustomViewHidden();
            }
            catch(Exception e) {
            	e.printStackTrace();
            }
    		
    		mWrapper.getWebView().setVisibility(View.VISIBLE);
    		// Emptying the container leaves it ready for the next full-screen request.
    		mPlayerContainer.removeAllViews();
    		mPlayerContainer.setVisibility(View.GONE);
    		mRootView.removeView(mPlayerContainer);
    		
    		//取消全屏
    		setFullScreen(false);
    		if (mActivity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (actionBar != null)
                    actionBar.show();
            }
            // Sets a fixed orientation rather than a saved one: sensor landscape on pads, portrait
            // otherwise.
            if(YoukuUtil.isPad())
            	mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
            	mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    }

    /**
     * setFlags with mask FLAG_FULLSCREEN changes only that bit: a value of FLAG_FULLSCREEN sets it
     * and 0 clears it, leaving other window flags alone. A child activity changes its parent's
     * window.
     */
    private void setFullScreen(boolean isFullScreen) {
    	if(mActivity != null) {
    		int flag = 0;
    		if(isFullScreen) {
    			flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    		}
    		
    		if(mActivity.isChild()) {
    			mActivity.getParent().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		}
    		else {
    			mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		}
    	}
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Argument content loads only on the first resume after onCreate. Later resumes call
        // resumeWebView instead, pairing with pauseWebView in onStop.
        if (!isLoaded) {
            isLoaded = true;
            Bundle bundle = getArguments();

            if (bundle != null && mWrapper != null) {
                String url = bundle.getString("url");
                String data = bundle.getString(KEY_EXTRA_URL_DATA);

                mWrapper.getWebView().setVisibility(bundle.getBoolean(KEY_EXTRA_VIEW_INVISIBLE) ? View.INVISIBLE : View.VISIBLE);

                if (!TextUtils.isEmpty(url)) {
                    Logger.e("youku", "load url: " + url);
                    // Same rule as the UC fragment: an HTML document is passed in the url itself,
                    // and data is used only when the url is empty.
                    if (url.startsWith("<!DOCTYPE>")) {
                    	mWrapper.getWebView().loadData(url, "text/html; charset=UTF-8", null);
                    } else {
                        mWrapper.loadUrl(url);
                    }
                } else if(!TextUtils.isEmpty(data)){
                	Logger.e("youku", "load data: " + data);
                    mWrapper.getWebView().loadData(data, "text/html", "utf-8");
                }
            }

        } else {
            if (mWrapper != null) {
                WebViewUtils.resumeWebView(mWrapper.getWebView());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWrapper != null) {
            WebViewUtils.pauseWebView(mWrapper.getWebView());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginJSBridge != null) {
            mLoginJSBridge.unregisterLoginReceiver();
        }

        if (mWrapper != null && mWrapper.getWebChromeClient() != null) {
            mWrapper.getWebChromeClient().resetUploadController();
        }
        
        // The wrapper is destroyed last, after the login receiver and the upload controller are
        // released.
        WebViewUtils.destroyWebView(mWrapper);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the code paths that check mActivity do nothing once the fragment is detached.
        mActivity = null;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Without arguments the container is returned with no toolbar or background setup; it is
        // null only if onCreate did not build it.
        if (bundle == null || webViewContainer == null) 
			return webViewContainer;

        CustomToolbar toolbar = (CustomToolbar)webViewContainer.findViewById(R.id.custom_toolbar);
        // The toolbar title defaults to a generic label. The toolbar stays hidden unless the
        // arguments set Key_extra_has_actionbar to true.
        String title = bundle.getString("title", "网页");
        toolbar.setLogoText(title);
        toolbar.goneMenu();
        boolean hasActionBar = bundle.getBoolean("Key_extra_has_actionbar", false);

        if(!hasActionBar)
        	toolbar.setVisibility(View.GONE);
        else
        	toolbar.setVisibility(View.VISIBLE);

        // The background defaults to white when the arguments give none.
        int bg = bundle.getInt(KEY_EXTRA_VIEW_BG, Color.WHITE);
        mWrapper.getWebView().setBackgroundColor(bg);

		return webViewContainer;
    }

    public void setOnWebViewCreatedListener(OnWebViewCreatedListener onWebViewCreatedListener) {
        this.mOnWebViewCreatedListener = onWebViewCreatedListener;
    }
    
    public void loadUrl(String url)
    {
    	if(url != null)
    	{
    		// Rejects javascript: urls in any letter case with a RuntimeException, since script
    		// goes through loadJS. A null url is ignored.
    		if(url.toLowerCase().startsWith("javascript:"))
    		{
    			throw new RuntimeException("WebViewFragment loadUrl should not run JS");
    		}
    		else if(mWrapper != null)
    		{
    			mWrapper.loadUrl(url);
    		}
    	}
    }
    
    public void loadJS(String name,String param)
    {
    	if(mWrapper != null)
    	{
    		// Script calls are built and run by WebViewUtils.loadJS from the function name and
    		// parameter.
    		WebViewUtils.loadJS(mWrapper.getWebView(), name, param);
    	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadController != null) {
            // Every result is forwarded, whatever its request code.
            mUploadController.onResult(requestCode, resultCode, data);
        }
    }

    public void setShowProgress(boolean showProgress) {
        // Writes straight to the wrapper, so it must be called after onCreate has created it.
        mWrapper.showProgress = showProgress;
    }

    /**
     * 发送app切换到前台的通知
     */
    public void sendActivateEvent() {
        // Only WindVane web views can receive the event; for any other web view nothing is sent.
        // The payload is an empty JSON object.
        if (mWrapper != null && mWrapper.getWebView() instanceof WVWebView) {
            WVStandardEventCenter.postNotificationToJS((IWVWebView) mWrapper.getWebView(), "WV.Event.APP.PageActivate", "{}");
        }
    }

    /**
     * 发送app切换到后台的通知
     */
    public void sendDeactivateEvent() {
        if (mWrapper != null && mWrapper.getWebView() instanceof WVWebView) {
            WVStandardEventCenter.postNotificationToJS((IWVWebView) mWrapper.getWebView(), "WV.Event.APP.PageDeactivate", "{}");
        }
    }

    /**
     * Called from onCreate with the freshly built wrapper and the saved state, after the bridges
     * are added and before the layout is inflated.
     */
    public interface OnWebViewCreatedListener {
        void setOnWebViewCreated(WebViewWrapper webview, Bundle savedInstanceState);
    }


}
