package com.youku.usercenter.passport.config;

public class SwitchConfig {
}
