// Stand-in for com.uc.webview.export.WebSettings (outside SDK)
package com.uc.webview.export;

public class WebSettings {
}
