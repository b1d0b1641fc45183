// Stand-in for the update SDK's data adapter.
package com.taobao.update.adapter;

public class UpdateAdapter {
}
