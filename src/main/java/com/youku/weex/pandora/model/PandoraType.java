package com.youku.weex.pandora.model;

/**
 * What renders a pandora page: a Weex bundle, a web page or a native fragment (None when unknown).
 */
public enum PandoraType {
    None,
    Weex,
    Web,
    Native
}
