// Stand-in for the ImageSelector library's ImageConfig: the picker's colours, loader, and how many
// images it may return (1 unless mutiSelect() was called).
package com.yancy.imageselector;

import android.content.Context;
import android.graphics.Color;

public class ImageConfig {
    final Context context;
    final ImageLoader loader;
    int steepToolBarColor = Color.BLACK;
    int titleBgColor = Color.DKGRAY;
    int titleSubmitTextColor = Color.WHITE;
    int titleTextColor = Color.WHITE;
    boolean mutiSelect;
    int maxSize = 9;

    private ImageConfig(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    /** How many images may be chosen. */
    public int getMaxSize() {
        return mutiSelect ? maxSize : 1;
    }

    public static class Builder {
        private final ImageConfig config;

        public Builder(Context context, ImageLoader loader) {
            config = new ImageConfig(context, loader);
        }

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            config.mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            config.maxSize = size;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
