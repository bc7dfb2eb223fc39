/*
 * Static checks of the running API level against fixed version codes, so callers can branch before
 * using features that older platforms lack.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.os.Build;

/**
 * Platform-version checks.
 */
public class CompatUtil {

  /**
   * API 11 and up: FLAG_ACTIVITY_CLEAR_TASK, and AsyncTask's serial executor.
   */
  public static boolean hasHoneycomb() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  /**
   * API 9 and up: ListView.setOverscrollFooter exists.
   */
  public static boolean hasOverscrollFooter() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }
}
