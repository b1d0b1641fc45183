package com.youku.usercenter.passport.listener;

public interface PassportOauthOnClickListener {
}
