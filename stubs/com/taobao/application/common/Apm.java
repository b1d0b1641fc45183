// Stand-in for com.taobao.application.common.Apm (outside SDK)
package com.taobao.application.common;

public class Apm {
}
