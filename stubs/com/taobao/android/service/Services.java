// Stand-in for com.taobao.android.service.Services (outside SDK)
package com.taobao.android.service;

public class Services {
}
