// Stand-in for the network library's session config.
package anet.channel;

import anet.channel.entity.ENV;

public class Config {
    String appkey;
    ENV env = ENV.ONLINE;

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppkey(String appkey) {
            config.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            config.env = env;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
