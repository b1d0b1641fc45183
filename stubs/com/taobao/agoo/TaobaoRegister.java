// Stand-in for com.taobao.agoo.TaobaoRegister (outside SDK; only what the app calls).
package com.taobao.agoo;

public class TaobaoRegister {
}
