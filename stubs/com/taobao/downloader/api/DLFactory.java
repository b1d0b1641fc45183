// Stand-in for com.taobao.downloader.api.DLFactory (outside SDK; only what the app calls).
package com.taobao.downloader.api;

public class DLFactory {
}
