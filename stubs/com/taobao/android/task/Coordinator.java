// Stand-in for com.taobao.android.task.Coordinator (outside SDK)
package com.taobao.android.task;

public class Coordinator {
}
