// Stand-in for com.taobao.tao.image.ImageStrategyConfig (image URL strategy): which business an image belongs to
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public final String name;
    public final String bizId;
    public final boolean skip;

    private ImageStrategyConfig(Builder b) {
        name = b.name;
        bizId = b.bizId;
        skip = b.skip;
    }

    public static Builder newBuilderWithName(String name, String bizId) {
        return new Builder(name, bizId);
    }

    public static class Builder {
        private final String name;
        private final String bizId;
        private boolean skip;

        Builder(String name, String bizId) {
            this.name = name;
            this.bizId = bizId;
        }

        public Builder skip(boolean skip) {
            this.skip = skip;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
