package com.youku.weex.module;

/**
 * Weex module "navigator": the app's navigator for every page (push, pop and the title bar), the
 * same as the "pw-navigator" module.
 */
public class YKWXNavigatorModule extends YouKuNavigatorModule {
}
