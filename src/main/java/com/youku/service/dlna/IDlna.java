package com.youku.service.dlna;

/**
 * The DLNA (cast to TV) service, from YoukuService.getService(IDlna.class).
 */
public interface IDlna {
}
