// Stand-in for com.taobao.update.datasource.UpdateDataSource (outside SDK; only what the app calls).
package com.taobao.update.datasource;

public class UpdateDataSource {
}
