package com.dallanex.union.main;

import android.graphics.drawable.BitmapDrawable;

import com.dallanex.union.displayingbitmaps.util.BitmapLoadListener;

/**
 * No-op listener: loaded bitmaps are ignored.
 */
class ServiceDetailBitmapLoadCallback implements BitmapLoadListener {
    final ServiceDetailActivity activity;

    ServiceDetailBitmapLoadCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
    }
}
