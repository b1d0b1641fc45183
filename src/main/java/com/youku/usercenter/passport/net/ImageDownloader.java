package com.youku.usercenter.passport.net;

public class ImageDownloader {
}
