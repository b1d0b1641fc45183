// Stand-in for com.taobao.phenix.common.UnitedLog (outside SDK)
package com.taobao.phenix.common;

public class UnitedLog {
}
