// Stand-in for com.taobao.downloader.Downloader (outside SDK; only what the app calls).
package com.taobao.downloader;

public class Downloader {
}
