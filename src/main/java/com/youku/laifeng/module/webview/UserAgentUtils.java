/*
 * Builds the WebView user agent by taking the default string from WebSettings and appending one of
 * two fixed app tags, chosen by LFBaseWidget.isGarbetoVideo.
 */
package com.youku.laifeng.module.webview;

import android.webkit.WebSettings;

import com.youku.garbeto.baselib.utils.LFBaseWidget;

public class UserAgentUtils {
	
	public static String getUserAgent(WebSettings webSettings){
		String result = webSettings.getUserAgentString();
		if(LFBaseWidget.isGarbetoVideo()){
			// The appended tag begins with a space so it stays a separate token after the default
			// user-agent text.
			result = result + " lfvideo_adr"+"_"+"garbeto_adr"+"_1.5.9.1_19";
		}else{
			result = result + " garbeto_adr"+"_"+"garbeto_adr"+"_1.5.9.1_19";
		}
		return result;
	}
	
}
