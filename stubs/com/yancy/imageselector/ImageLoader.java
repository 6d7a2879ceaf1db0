// Stand-in for the ImageSelector library's ImageLoader: the app's way of showing one image file.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
