package com.youku.service.interaction;

/**
 * The web page fragment service, from YoukuService.getService(IWebViewFragment.class).
 */
public interface IWebViewFragment {
}
