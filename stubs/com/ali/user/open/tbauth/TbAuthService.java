// Stand-in for com.ali.user.open.tbauth.TbAuthService (outside SDK, not served): only the members the app calls.
package com.ali.user.open.tbauth;

public class TbAuthService {
}
