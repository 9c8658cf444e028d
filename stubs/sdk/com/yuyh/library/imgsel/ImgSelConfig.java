// Stand-in for the ImageSelector library (not served here): the picker's settings. The picker here picks
// one image without crop or camera, so only the loader and the title bar settings are kept.
package com.yuyh.library.imgsel;


public class ImgSelConfig {

    final ImageLoader loader;
    final String title;
    final int titleColor;
    final int titleBgColor;
    final int backResId;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        backResId = builder.backResId;
    }

    public static class Builder {
        private final ImageLoader loader;
        private String title;
        private int titleColor;
        private int titleBgColor;
        private int backResId;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        /**
         * This stub drops maxNum, whereas the library limits how many images a multi-select may
         * return to this number.
         */
        public Builder maxNum(int maxNum) {
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
