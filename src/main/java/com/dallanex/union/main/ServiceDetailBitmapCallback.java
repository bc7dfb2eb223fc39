package com.dallanex.union.main;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dallanex.union.displayingbitmaps.util.ImageBitmapListener;

/**
 * No-op listener: onBitmapSet ignores its arguments.
 */
class ServiceDetailBitmapCallback implements ImageBitmapListener {
    final ServiceDetailActivity activity;

    ServiceDetailBitmapCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapSet(ImageView imageView, BitmapDrawable bitmapdrawable) {
    }
}
