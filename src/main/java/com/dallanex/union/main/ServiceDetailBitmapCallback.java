/*
 * Implements the image loader's per-view callback for ServiceDetailActivity, receiving both the
 * target ImageView and the loaded BitmapDrawable.
 */
package com.dallanex.union.main;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dallanex.union.displayingbitmaps.util.OnImageLoadedListener;

/**
 * No-op listener: onImageLoaded ignores its arguments.
 */
class ServiceDetailBitmapCallback implements OnImageLoadedListener {
    final ServiceDetailActivity activity;

    ServiceDetailBitmapCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, BitmapDrawable bitmapdrawable) {
    }
}
