// Stand-in for com.taobao.agoo.IRegister (outside SDK; only what the app calls).
package com.taobao.agoo;

public interface IRegister {
}
