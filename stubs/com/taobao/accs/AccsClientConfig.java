// Stand-in for ACCS's client options; a client is found again by its tag.
package com.taobao.accs;

public class AccsClientConfig {
    String tag;
    String appKey;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        /**
         * This setter and the next four ignore their values in this stub, unlike ACCS's builder,
         * which keeps them in the config.
         */
        public Builder setInappHost(String host) {
            return this;
        }

        public Builder setInappPubKey(int key) {
            return this;
        }

        public Builder setChannelHost(String host) {
            return this;
        }

        public Builder setChannelPubKey(int key) {
            return this;
        }

        public Builder setConfigEnv(int env) {
            return this;
        }

        public Builder setDisableChannel(boolean disable) {
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (config.tag == null) throw new AccsException("tag null");
            return config;
        }
    }
}
