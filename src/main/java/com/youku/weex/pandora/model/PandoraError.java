package com.youku.weex.pandora.model;

/**
 * A page that failed to load or asked to be downgraded: its error code and message, its URL and
 * what rendered it.
 */
public class PandoraError {
    public String errorCode;
    public String message;
    public String url;
    public PandoraType type;

    public PandoraError(String errorCode, String message, String url, PandoraType type) {
        this.errorCode = errorCode;
        this.message = message;
        this.url = url;
        this.type = type;
    }
}
