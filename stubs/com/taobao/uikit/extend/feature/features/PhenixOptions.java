// Stand-in for com.taobao.uikit.extend.feature.features.PhenixOptions (outside SDK)
package com.taobao.uikit.extend.feature.features;

public class PhenixOptions {
}
