// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: how a picture is
// compressed (the largest file size in bytes, and whether the JPEG quality may be lowered to get there).
package com.jph.takephoto.compress;

public class CompressConfig {

    /** Longest side, in pixels, a compressed picture is scaled down to. */
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private boolean enableQualityCompress = true;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableQualityCompress(boolean enable) {
            config.enableQualityCompress = enable;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
