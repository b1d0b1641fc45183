package com.youku.usercenter.passport.log;

public class LoginTracker {
}
