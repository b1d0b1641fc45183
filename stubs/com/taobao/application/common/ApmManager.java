// Stand-in for com.taobao.application.common.ApmManager (outside SDK)
package com.taobao.application.common;

public class ApmManager {
}
