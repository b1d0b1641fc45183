// Stand-in for com.taobao.weex.adapter.IWXHttpAdapter (Weex SDK): sends a page's http requests
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
