/*
 * Holds the per-module tracker flags as one immutable object built through its nested Builder.
 * Each flag is a public final field, so a built config cannot change. To change one module's
 * behaviour, build a new config.
 */
package com.youku.android.ykgodviewtracker.constants;

/**
 * What the tracker does for the views of one module: clicks, exposure, their verification flags,
 * and whether tagging waits until the module's config is set again (needDelay).
 */
public class ModuleConfig {
    public final boolean clickEnable;
    public final boolean exposureEnable;
    public final boolean verifyClickEnable;
    public final boolean verifyExposureEnable;
    public final boolean needDelay;

    private ModuleConfig(Builder b) {
        clickEnable = b.clickEnable;
        exposureEnable = b.exposureEnable;
        verifyClickEnable = b.verifyClickEnable;
        verifyExposureEnable = b.verifyExposureEnable;
        needDelay = b.needDelay;
    }

    /**
     * Defaults: click and exposure on, both verification flags off, no delay. A Builder with no
     * setter calls yields exactly that config.
     */
    public static class Builder {
        private boolean clickEnable = true;
        private boolean exposureEnable = true;
        private boolean verifyClickEnable = false;
        private boolean verifyExposureEnable = false;
        private boolean needDelay = false;

        public Builder setClickEnable(boolean enable) {
            clickEnable = enable;
            return this;
        }

        public Builder setExposureEnable(boolean enable) {
            exposureEnable = enable;
            return this;
        }

        public Builder setVerifyClickEnable(boolean enable) {
            verifyClickEnable = enable;
            return this;
        }

        public Builder setVerifyExposureEnable(boolean enable) {
            verifyExposureEnable = enable;
            return this;
        }

        public Builder setNeedDelay(boolean delay) {
            needDelay = delay;
            return this;
        }

        /**
         * Copies the Builder's current flags into a new ModuleConfig. Later setter calls on the
         * same Builder do not affect configs already built, and the Builder can be reused for
         * more.
         */
        public ModuleConfig build() {
            return new ModuleConfig(this);
        }
    }
}
