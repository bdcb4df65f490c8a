// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: the crop options
// (output width and height in pixels; the crop is always done in the app).
package com.jph.takephoto.model;

public class CropOptions {

    private int outputX;
    private int outputY;

    private CropOptions() {
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
