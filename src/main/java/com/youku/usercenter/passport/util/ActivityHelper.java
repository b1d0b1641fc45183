package com.youku.usercenter.passport.util;

public class ActivityHelper {
}
