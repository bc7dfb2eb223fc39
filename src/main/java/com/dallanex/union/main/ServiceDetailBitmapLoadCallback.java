/*
 * Implements the drawable-loaded callback for ServiceDetailActivity. onDrawableLoaded receives
 * only the BitmapDrawable, with no view, and takes no action on it.
 */
package com.dallanex.union.main;

import android.graphics.drawable.BitmapDrawable;

import com.dallanex.union.displayingbitmaps.util.OnDrawableLoadedListener;

class ServiceDetailBitmapLoadCallback implements OnDrawableLoadedListener {
    final ServiceDetailActivity activity;

    ServiceDetailBitmapLoadCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableLoaded(BitmapDrawable drawable) {
    }
}
