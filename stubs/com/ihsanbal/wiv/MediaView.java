// Stand-in for the wiv library's MediaView: shows a post's images in a row, one ImageView per url,
// each loaded with Picasso.
package com.ihsanbal.wiv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaView extends LinearLayout {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMedias(List<String> medias) {
        removeAllViews();
        if (medias == null) return;
        int height = (int) (110 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (String url : medias) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFFDDDDDD);
            LayoutParams lp = new LayoutParams(0, height, 1f);
            lp.setMargins(gap, gap, gap, gap);
            addView(iv, lp);
            if (url != null && !url.isEmpty()) Picasso.with(getContext()).load(url).fit().centerCrop().into(iv);
        }
    }
}
