/*
 * Immutable-by-field settings bundle passed to the push engine proxy, built either directly or
 * through the nested fluent Builder. The volume interval and type are fixed once constructed,
 * while the two engine parameter maps stay public and reassignable.
 */
package com.youku.live.dago.widgetlib.foundation.config;

import java.util.Map;

public class RtcConfig {

    public static final int TYPE_ACTOR = 1;
    public static final int TYPE_WATCH = 0;
    public final long volumeInterval;
    public final int type;
    /**
     * Not final, so holders of the config can swap either map after construction; both are null
     * when the builder setter was never called.
     */
    public Map<String, Object> pushEngineParams;
    public Map<Object, Object> interactEngineParams;

    public RtcConfig(long interval, int configType, Map<String, Object> pushParams,
                      Map<Object, Object> interactParams) {
        volumeInterval = interval;
        type = configType;
        pushEngineParams = pushParams;
        interactEngineParams = interactParams;
    }

    /**
     * Unset fields fall back to an interval of -1, TYPE_WATCH and null maps, which is exactly what
     * the no-argument capture and session factories pass along.
     */
    public static final class Builder {

        private long volumeInterval = -1;
        private int type = TYPE_WATCH;
        private Map<String, Object> pushParams = null;
        private Map<Object, Object> interactParams = null;

        public Builder() {
        }

        public Builder setVolumeInterval(long interval) {
            volumeInterval = interval;
            return this;
        }

        public Builder setType(int configType) {
            type = configType;
            return this;
        }

        public Builder setPushEngineParams(Map<String, Object> params) {
            pushParams = params;
            return this;
        }

        public Builder setInteractEngineParams(Map<Object, Object> params) {
            interactParams = params;
            return this;
        }

        public RtcConfig build() {
            return new RtcConfig(volumeInterval, type, pushParams, interactParams);
        }
    }

}
