// Stand-in for com.taobao.phenix.cache.CacheKeyInspector (outside SDK)
package com.taobao.phenix.cache;

public abstract class CacheKeyInspector {
}
