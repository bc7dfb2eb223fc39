/*
 * Holds a context and creates ImageFetchers with a decode bound; every fetcher it builds shares
 * the static memory cache and the same disk cache directory.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Makes ImageFetchers that decode images no larger than a given size.
 */
public class ImageWorkerBuilder {
  private final Context context;

  public ImageWorkerBuilder(Context context) {
    this.context = context;
  }

  /**
   * Integer.MAX_VALUE for both keeps images at their own size.
   */
  public ImageFetcher build(int width, int height) {
    return new ImageFetcher(context, width, height);
  }

  /**
   * Images no larger than the screen.
   */
  public ImageFetcher buildDefault() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Uses the pixel size of the current orientation.
    return build(metrics.widthPixels, metrics.heightPixels);
  }
}
