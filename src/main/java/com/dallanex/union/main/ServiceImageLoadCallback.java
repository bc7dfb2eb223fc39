/*
 * Makes the 12306 screen's banner visible when the image fetcher reports a load, which undoes the
 * GONE set before loading. The passed ImageView is not checked.
 */
package com.dallanex.union.main;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.union.displayingbitmaps.util.ImageLoadListener;

class ServiceImageLoadCallback implements ImageLoadListener {
    final ServiceDetailLoadCallback parent;

    ServiceImageLoadCallback(ServiceDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onImageLoaded(ImageView imageView) {
        parent.activity.bannerView.setVisibility(View.VISIBLE);
    }
}
