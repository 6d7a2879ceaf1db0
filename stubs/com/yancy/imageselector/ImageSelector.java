// Stand-in for the ImageSelector library's entry point: opens ImageSelectorActivity for result
// (request code 1002) from the Activity given to ImageConfig.Builder.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;

    static ImageConfig config;

    public static void open(ImageConfig imageConfig) {
        config = imageConfig;
        Activity activity = (Activity) imageConfig.context;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
