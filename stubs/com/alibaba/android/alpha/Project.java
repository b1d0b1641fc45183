// Stand-in for com.alibaba.android.alpha.Project (outside SDK)
package com.alibaba.android.alpha;

public class Project {
}
