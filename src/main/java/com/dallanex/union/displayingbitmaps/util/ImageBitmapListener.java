package com.dallanex.union.displayingbitmaps.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Told when one loadImage call's image is set into its view.
 */
public interface ImageBitmapListener {
  void onBitmapSet(ImageView imageView, BitmapDrawable drawable);
}
