// Stand-in for com.taobao.tao.messagekit.core.model.Package (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.core.model;

public class Package {
}
