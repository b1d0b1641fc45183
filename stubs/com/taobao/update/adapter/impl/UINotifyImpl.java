// Stand-in for one of the update SDK's UI implementations (plain: registered, never shown).
package com.taobao.update.adapter.impl;

public class UINotifyImpl {
}
