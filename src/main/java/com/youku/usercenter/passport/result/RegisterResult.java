package com.youku.usercenter.passport.result;

/**
 * Answer to a registration; a success signs the new user in.
 */
public class RegisterResult extends LoginResult {
}
