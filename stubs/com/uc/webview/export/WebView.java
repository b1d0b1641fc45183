// Stand-in for com.uc.webview.export.WebView (outside SDK)
package com.uc.webview.export;

public class WebView {
}
