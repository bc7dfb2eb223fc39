/*
 * Set once per fetcher, not per call; it runs on the main thread after the per-call listeners.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.widget.ImageView;

/**
 * Told each time the fetcher puts a loaded image into a view.
 */
public interface ImageLoadListener {
  void onImageLoaded(ImageView imageView);
}
