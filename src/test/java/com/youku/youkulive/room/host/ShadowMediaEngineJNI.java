package com.youku.youkulive.room.host;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The media filter engine's native libraries (AliXEncoder, YKMediaFilterEngine, ...) are not on this
 * host: loading them is skipped and each native call returns its type's default, as an engine that
 * renders nothing. The program's own code around the engine runs as written.
 */
@Implements(YKMediaFilterEngineJNI.class)
public class ShadowMediaEngineJNI {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
