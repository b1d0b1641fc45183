package com.youku.usercenter.passport.orange;

public class OrangeConfigReader {
}
