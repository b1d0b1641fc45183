// Stand-in for Orange's global state: the environment given at init.
package com.taobao.orange;

public class GlobalOrange {
    public static volatile OConstant.ENV env;
}
