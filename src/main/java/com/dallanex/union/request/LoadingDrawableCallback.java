/*
 * Drawable-loaded callback that LoadingRequest hands to ImageFetcher; it keeps its owner, but its
 * body is empty, so it does nothing with the drawable.
 */
package com.dallanex.union.request;

import android.graphics.drawable.BitmapDrawable;

import com.dallanex.union.displayingbitmaps.util.OnDrawableLoadedListener;

class LoadingDrawableCallback implements OnDrawableLoadedListener {
    final LoadingRequest owner;

    LoadingDrawableCallback(LoadingRequest loadingrequest) {
        owner = loadingrequest;
    }

	@Override
	public void onDrawableLoaded(BitmapDrawable drawable) {
	}

}
