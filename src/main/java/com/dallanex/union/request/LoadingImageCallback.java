/*
 * Image-loaded callback that LoadingRequest passes to ImageFetcher; it holds the owning request,
 * but its handler is empty, so a finished load triggers no action here.
 */
package com.dallanex.union.request;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dallanex.union.displayingbitmaps.util.OnImageLoadedListener;

class LoadingImageCallback implements OnImageLoadedListener {
    final LoadingRequest owner;

    LoadingImageCallback(LoadingRequest loadingrequest) {
        owner = loadingrequest;
    }

	@Override
	public void onImageLoaded(ImageView imageView, BitmapDrawable drawable) {
	}

}
