/*
 * Loads images into ImageViews from three tiers: a memory cache of soft references, app-private
 * files named by the url's last path segment, and HTTP downloads on a shared pool of five threads.
 * show records the wanted url for each view and tries memory first, then file. Otherwise it shows
 * the placeholder and queues an ImageLoadTask, which downloads and caches through decodeAndCache.
 * An ImageLoadHandler then applies and saves the result, but only if the view has not since asked
 * for another url. show must run on a thread with a Looper, because that is where the handler is
 * created.
 */
package com.unionpay.mobilepay.mpos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader {

    // in-memory cache of downloaded bitmaps, keyed by url
    private static HashMap cache = new HashMap();

    /**
     * The pool is static, so all ImageLoader instances share it, and at most five downloads run at
     * once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    // last url requested for each ImageView, used to drop stale results
    static Map imageViewUrls = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Only display uses this field; it stays null with the no-argument constructor.
     */
    private Bitmap placeholder;

    public ImageLoader() {
    }

    public ImageLoader(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    public Bitmap getCached(String url) {
        synchronized (cache) {
            if (cache.containsKey(url)) {
                // Values are soft references, so a key can still be present after its bitmap was
                // collected; that case returns null and counts as a miss.
                return (Bitmap) ((SoftReference) cache.get(url)).get();
            }
        }
        return null;
    }

    /**
     * Returns null when the file is missing, cannot be decoded, or decoding runs out of memory.
     */
    public static Bitmap loadFromFile(Context context, String fileName) {
        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = context.openFileInput(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                // If openFileInput failed, the stream is still null; the catch-all below swallows
                // the resulting exception.
                inputStream.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    Bitmap decodeAndCache(String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = downloadBitmap(url);
            // Scaling happens only when both sizes are positive; for example, 0 x 0 keeps the
            // downloaded size. A null download makes the scale call throw, so nothing is cached
            // and null is returned.
            if (!(width <= 0 || height <= 0)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            synchronized (cache) {
                cache.put(url, new SoftReference(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void saveToFile(Context context, String fileName, Bitmap bitmap) throws IOException {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        saveToFile(context, fileName, bitmap, 100);
    }

    public static void saveToFile(Context context, String fileName, Bitmap bitmap, int compressPercent) throws IOException {
        // A null bitmap, name or context writes nothing and raises no error.
        if (!(bitmap == null || fileName == null || context == null)) {
            // The file is private to the app and replaced on each
            // save.
            FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, compressPercent, baos);
            fileOutputStream.write(baos.toByteArray());
            fileOutputStream.close();
        }
    }

    /**
     * Only space, tab, carriage return and line feed count as blank; other whitespace characters
     * make the string non-blank.
     */
    public static boolean isBlank(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static String getFileName(String path) {
        return isBlank(path) ? "" : path.substring(path.lastIndexOf(File.separator) + 1);
    }

    // tries up to three times, one second apart
    public static Bitmap downloadBitmap(String url) {
        InputStream inputStream = null;
        int timeout = 0;
        Bitmap bitmap = null;
        // Each attempt builds a fresh client with 20-second socket and connect timeouts. timeout
        // counts failed attempts: the first two sleep one second before retrying, and the third
        // returns null.
        while (true) {
            try {
                HttpClient client = new DefaultHttpClient();
                client.getParams().setIntParameter("http.socket.timeout", 20000);
                client.getParams().setIntParameter("http.connection.timeout", 20000);
                HttpResponse resp = client.execute(new HttpGet(url));
                resp.getStatusLine().getStatusCode();
                resp.getStatusLine().getStatusCode();
                inputStream = resp.getEntity().getContent();
                // The status code is not checked. A body that does not decode returns null at
                // once, because only exceptions trigger a retry.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            } catch (Exception e2) {
                Exception e = e2;
                timeout++;
                if (timeout < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e3) {
                    }
                } else {
                    e.printStackTrace();
                }
                if (timeout >= 3) {
                    return bitmap;
                }
            }
        }
    }

    public void display(Context context, String url, ImageView imageView) {
        // display always asks for a 50 dp square, converted to pixels for this context.
        show(url, imageView, this.placeholder, PluginUiUtils.dipToPx(context, 50), PluginUiUtils.dipToPx(context, 50));
    }

    public void loadAsync(String url, ImageView imageView, int width, int height) {
        executor.execute(new ImageLoadTask(this, url, width, height, new ImageLoadHandler(this, imageView, url)));
    }

    // memory cache first, then the saved file, else placeholder and download
    public void show(String url, ImageView imageView, Bitmap placeholder, int width, int height) {
        // The view's url is recorded before any lookup, so a result still on its way for an
        // earlier url is discarded by ImageLoadHandler.
        imageViewUrls.put(imageView, url);
        Bitmap memoryBitmap = getCached(url);
        if (memoryBitmap != null) {
            imageView.setImageBitmap(memoryBitmap);
        } else if (new File(imageView.getContext().getFilesDir() + File.separator + getFileName(url)).exists()) {
            // A bitmap read from a file is shown without being put into the memory cache, so each
            // later show reads the file again.
            imageView.setImageBitmap(loadFromFile(imageView.getContext(), getFileName(url)));
        } else {
            imageView.setImageBitmap(placeholder);
            loadAsync(url, imageView, width, height);
        }
    }
}
