// Stand-in for com.taobao.update.adapter.UpdateAdapter (outside SDK; only what the app calls).
package com.taobao.update.adapter;

public class UpdateAdapter {
}
