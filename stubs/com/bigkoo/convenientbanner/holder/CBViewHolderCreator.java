// Stand-in for ConvenientBanner's CBViewHolderCreator: makes the holder for one banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
