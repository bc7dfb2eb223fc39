/*
 * Shows images by URL in ImageViews through three tiers: a process-wide LRU of decoded drawables,
 * files in the app cache dir, and an HTTP download run as a BitmapWorkerTask on
 * AsyncTask.fixedExecutor. load runs on the main thread and keeps one task per view in tasks,
 * which is how it tells whether a request is new, repeated or replaces an earlier one. The task
 * decodes or downloads off the main thread and honours pause and close. onPostExecute sets the
 * image only if the view still maps to that task. decodeFromDisk touches each file it reads, so
 * flushCache can evict the oldest first.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dallanex.analysis.common.MD5Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images by URL into ImageViews: a memory cache shared by all fetchers, a disk cache (files
 * named by the URL's MD5 under the app's cache dir "images"), and a background download. Images
 * are decoded no larger than the fetcher's size.
 */
public class ImageFetcher {
  private static final String TAG = "ImageFetcher";
  private static final String DISK_CACHE_DIR = "images";
  private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
  private static final int TIMEOUT = 15 * 1000;

  /** Up to an eighth of the heap, counted in KB. */
  private static final LruCache<String, BitmapDrawable> memoryCache =
      new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
          Bitmap bitmap = value.getBitmap();
          // Sizes are counted in KB to match the cap. E.g. a 200×100 ARGB_8888 bitmap has 800 row
          // bytes × 100 rows = 80000 bytes, counted as 78. Anything under 1 KB counts as 1, so
          // every entry uses some of the budget. With a 64 MB heap the cap is 65536 / 8 = 8192 KB.
          int size = bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
          return size == 0 ? 1 : size;
        }
      };

  private final Resources resources;
  private final String packageName;
  private final File diskCacheDir;
  private final int imageWidth;
  private final int imageHeight;
  private Bitmap loadingBitmap;
  private ImageLoadListener imageLoadListener;
  private final Object pauseWorkLock = new Object();
  private boolean pauseWork = false;
  /**
   * Volatile because close sets it on the caller's thread while worker threads read it without a
   * lock.
   */
  private volatile boolean exitTasksEarly = false;
  /** The task loading into each view, so a view reused for another URL drops the old load. */
  private final Map<ImageView, BitmapWorkerTask> tasks =
      Collections.synchronizedMap(new WeakHashMap<ImageView, BitmapWorkerTask>());

  ImageFetcher(Context context, int imageWidth, int imageHeight) {
    this.resources = context.getResources();
    this.packageName = context.getPackageName();
    this.diskCacheDir = new File(context.getCacheDir(), DISK_CACHE_DIR);
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }

  /** Shown in a view while its image loads; null shows nothing. */
  public void setLoadingImage(Bitmap bitmap) {
    loadingBitmap = bitmap;
  }

  public void setImageLoadListener(ImageLoadListener listener) {
    imageLoadListener = listener;
  }

  /** While paused, background loads wait (e.g. while the screen is hidden). */
  public void setPauseWork(boolean pause) {
    synchronized (pauseWorkLock) {
      pauseWork = pause;
      if (!pause) {
        pauseWorkLock.notifyAll();
      }
    }
  }

  /** Brings the disk cache back within its size, dropping the least recently used files. */
  public void flushCache() {
    File[] files = diskCacheDir.listFiles();
    if (files == null) {
      return;
    }
    long total = 0;
    for (File file : files) {
      total += file.length();
    }
    // Sorting oldest-modified first makes eviction least recently used, since decodeFromDisk
    // touches a file on every read; leftover .tmp files are counted and can be deleted too.
    Arrays.sort(files, new Comparator<File>() {
      @Override
      public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
      }
    });
    for (int i = 0; i < files.length && total > DISK_CACHE_SIZE; i++) {
      total -= files[i].length();
      files[i].delete();
    }
  }

  /** Ends this fetcher's work: pending loads stop and set no views. */
  public void close() {
    // The flag is set before paused tasks are woken, so each task that wakes sees it and returns
    // without loading. Nothing clears it, so tasks started after close also return without
    // loading.
    exitTasksEarly = true;
    setPauseWork(false);
    synchronized (tasks) {
      for (BitmapWorkerTask task : tasks.values()) {
        task.cancel(true);
      }
      tasks.clear();
    }
    flushCache();
  }

  /** The image if it is in the memory cache, else null. */
  public BitmapDrawable getCachedDrawable(String url) {
    // The cache is static and keyed by URL alone, so an image decoded by one fetcher is returned
    // to every other fetcher, whatever size it decodes at.
    return TextUtils.isEmpty(url) ? null : memoryCache.get(url);
  }

  /** The image from the memory or disk cache, read now on this thread; null if not cached. */
  public BitmapDrawable loadImage(String url) {
    BitmapDrawable drawable = getCachedDrawable(url);
    if (drawable == null && !TextUtils.isEmpty(url)) {
      drawable = decodeFromDisk(url);
    }
    return drawable;
  }

  public void loadImage(String url, ImageView imageView) {
    load(url, imageView, null, null);
  }

  public void loadImage(String url, ImageView imageView, OnImageLoadedListener imageListener,
      OnDrawableLoadedListener drawableListener) {
    load(url, imageView, imageListener, drawableListener);
  }

  private void load(String url, ImageView imageView, OnImageLoadedListener imageListener,
      OnDrawableLoadedListener drawableListener) {
    // Any task the view already has is dropped unless it loads the same URL; in that case the load
    // keeps running and this call's listeners are never told.
    BitmapWorkerTask task = tasks.get(imageView);
    if (task != null) {
      if (TextUtils.equals(task.url, url)) {
        return;
      }
      task.cancel(true);
      tasks.remove(imageView);
    }
    if (TextUtils.isEmpty(url)) {
      showLoadingImage(imageView);
      return;
    }
    // A name without "/" is one of the app's drawables (the default 12306 service's logo
    // img_service_12306): shown from the resources, not fetched.
    int localImage = url.contains("/") ? 0 : resources.getIdentifier(url, "drawable", packageName);
    // getIdentifier returns 0 when no drawable has that name, so an unknown bare name goes on to
    // the caches and the download.
    if (localImage != 0) {
      imageView.setImageResource(localImage);
      return;
    }
    BitmapDrawable cached = memoryCache.get(url);
    if (cached != null) {
      loaded(imageView, cached, imageListener, drawableListener);
      return;
    }
    showLoadingImage(imageView);
    task = new BitmapWorkerTask(url, imageView, imageListener, drawableListener);
    // The task is registered before it runs, so a later load for the same view can find and cancel
    // it, and onPostExecute can tell whether it is still current.
    tasks.put(imageView, task);
    task.executeOnExecutor(AsyncTask.fixedExecutor);
  }

  private void showLoadingImage(ImageView imageView) {
    imageView.setImageDrawable(
        loadingBitmap == null ? null : new BitmapDrawable(resources, loadingBitmap));
  }

  /** On the main thread: tells the listeners and, if the view still waits for it, shows it. */
  private void loaded(ImageView imageView, BitmapDrawable drawable,
      OnImageLoadedListener imageListener, OnDrawableLoadedListener drawableListener) {
    // The drawable listener is told even when the view no longer wants this image; the view and
    // the view listeners are updated only when it does.
    if (drawableListener != null) {
      drawableListener.onDrawableLoaded(drawable);
    }
    if (imageView == null) {
      return;
    }
    imageView.setImageDrawable(drawable);
    if (imageListener != null) {
      imageListener.onImageLoaded(imageView, drawable);
    }
    if (imageLoadListener != null) {
      imageLoadListener.onImageLoaded(imageView);
    }
  }

  private File diskFile(String url) {
    return new File(diskCacheDir, MD5Utility.md5Appkey(url));
  }

  /** Decodes the disk copy (no larger than this fetcher's size) into the memory cache. */
  private BitmapDrawable decodeFromDisk(String url) {
    File file = diskFile(url);
    if (!file.exists()) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getPath(), options);
    options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
    // A file that cannot be decoded gives null, and callers treat it as not cached.
    if (bitmap == null) {
      return null;
    }
    file.setLastModified(System.currentTimeMillis());
    BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
    memoryCache.put(url, drawable);
    return drawable;
  }

  /** The largest power of two that keeps both sides at least this fetcher's size. */
  private int sampleSize(int width, int height) {
    int sampleSize = 1;
    // E.g. a 2000×1500 image for a 500×400 fetcher has halves of 1000 and 750. At 1 both halves
    // exceed the bounds, so the size doubles to 2. At 2, 750/2 = 375 is not above 400, so 2 is
    // returned and the decode is 1000×750. Bounds of Integer.MAX_VALUE never pass the first test,
    // so the size stays 1.
    if (height > imageHeight || width > imageWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      while (halfHeight / sampleSize > imageHeight && halfWidth / sampleSize > imageWidth) {
        sampleSize *= 2;
      }
    }
    return sampleSize;
  }

  /** Downloads the URL into the disk cache; false on any failure. */
  private boolean download(String url) {
    File file = diskFile(url);
    // Writing to a .tmp file and renaming it at the end means the final name only ever holds a
    // complete download, so decodeFromDisk on another thread never reads a partial file.
    File tmp = new File(diskCacheDir, file.getName() + ".tmp");
    HttpURLConnection conn = null;
    try {
      diskCacheDir.mkdirs();
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(TIMEOUT);
      conn.setReadTimeout(TIMEOUT);
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return false;
      }
      InputStream in = conn.getInputStream();
      OutputStream out = new FileOutputStream(tmp);
      byte[] buffer = new byte[8192];
      for (int len; (len = in.read(buffer)) != -1;) {
        out.write(buffer, 0, len);
      }
      out.close();
      in.close();
      return tmp.renameTo(file);
    } catch (Exception e) {
      Log.w(TAG, "download failed: " + url + " " + e);
      tmp.delete();
      return false;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /** Loads one URL off the main thread: disk cache, else download; then shows it. */
  private class BitmapWorkerTask extends AsyncTask {
    final String url;
    private final WeakReference<ImageView> viewRef;
    private final OnImageLoadedListener imageListener;
    private final OnDrawableLoadedListener drawableListener;

    BitmapWorkerTask(String url, ImageView imageView, OnImageLoadedListener imageListener,
        OnDrawableLoadedListener drawableListener) {
      this.url = url;
      this.viewRef = new WeakReference<ImageView>(imageView);
      this.imageListener = imageListener;
      this.drawableListener = drawableListener;
    }

    @Override
    protected Object doInBackground(Object... params) {
      synchronized (pauseWorkLock) {
        // Only setPauseWork(false), including the call in close, notifies the lock, and the loop
        // checks again after each wake.
        while (pauseWork && !isCancelled()) {
          try {
            pauseWorkLock.wait();
          } catch (InterruptedException e) {
            return null;
          }
        }
      }
      // This is checked after the wait and again before the download, so a load cancelled or
      // closed in the meantime does no network work.
      if (isCancelled() || exitTasksEarly) {
        return null;
      }
      BitmapDrawable drawable = decodeFromDisk(url);
      if (drawable == null && !isCancelled() && !exitTasksEarly && download(url)) {
        drawable = decodeFromDisk(url);
      }
      return drawable;
    }

    @Override
    protected void onPostExecute(Object result) {
      ImageView imageView = viewRef.get();
      // Being current depends on the map entry being this very task, not just on the view still
      // existing: a view given another URL now maps to a different task or to none.
      boolean current = imageView != null && tasks.get(imageView) == this;
      if (current) {
        tasks.remove(imageView);
      }
      // A null result means the load was cancelled, interrupted, closed or failed; nothing is
      // shown and the placeholder stays.
      if (result == null || exitTasksEarly) {
        return;
      }
      loaded(current ? imageView : null, (BitmapDrawable) result, imageListener,
          drawableListener);
    }
  }
}
