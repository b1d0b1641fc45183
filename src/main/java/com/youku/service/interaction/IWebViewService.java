package com.youku.service.interaction;

/**
 * The web page service, from YoukuService.getService(IWebViewService.class).
 */
public interface IWebViewService {
}
