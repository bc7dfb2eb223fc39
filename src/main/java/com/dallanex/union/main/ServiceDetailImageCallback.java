/*
 * Reveals one specific ImageView once its image loads. The callback compares by reference with the
 * view given at construction. Only that view becomes visible and adjusts its bounds to the
 * bitmap's aspect ratio, and loads for other views are ignored.
 */
package com.dallanex.union.main;

import android.view.View;
import android.widget.ImageView;

import com.dallanex.union.displayingbitmaps.util.ImageLoadListener;

class ServiceDetailImageCallback implements ImageLoadListener {
    final ServiceDetailActivity activity;
    private final ImageView imageView;

    ServiceDetailImageCallback(ServiceDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(ImageView theImageView) {
        if (imageView == theImageView) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setAdjustViewBounds(true);
        }
    }
}
