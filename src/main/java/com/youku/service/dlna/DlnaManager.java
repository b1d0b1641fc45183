package com.youku.service.dlna;

/**
 * The DLNA service. This app casts to no device, so it offers nothing.
 */
public class DlnaManager implements IDlna {
}
