package com.dallanex.union.displayingbitmaps.util;

import android.graphics.drawable.BitmapDrawable;

/**
 * Told when one loadImage call's image has been loaded (from cache or network).
 */
public interface BitmapLoadListener {
  void onBitmapLoaded(BitmapDrawable drawable);
}
