/*
 * Called on the main thread after the image is set, and only while the view still expects this
 * image.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Told when one loadImage call's image is set into its view.
 */
public interface OnImageLoadedListener {
  void onImageLoaded(ImageView imageView, BitmapDrawable drawable);
}
