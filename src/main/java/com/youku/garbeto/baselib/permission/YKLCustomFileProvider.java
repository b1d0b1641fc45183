/*
 * Extends FileProvider without changes, giving a distinct class name for a provider entry.
 */
package com.youku.garbeto.baselib.permission;

import android.support.v4.content.FileProvider;

public class YKLCustomFileProvider extends FileProvider {
}
