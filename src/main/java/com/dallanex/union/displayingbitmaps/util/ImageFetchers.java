package com.dallanex.union.displayingbitmaps.util;

import android.app.Activity;

/**
 * The screen's default image fetcher (images no larger than the screen).
 */
public class ImageFetchers {

  public static ImageFetcher getImageFetcher(Activity activity) {
    return new ImageWorkerBuilder(activity).buildDefault();
  }
}
