/*
 * Runs on the executor pool. It downloads, scales and caches one image through decodeAndCache,
 * then posts the result (possibly null) to the handler that owns the target view.
 */
package com.unionpay.mobilepay.mpos.util;

import android.os.Handler;
import android.os.Message;

class ImageLoadTask implements Runnable {
    final ImageLoader imageLoader;

    private final String imageUrl;

    private final int width;

    private final int height;

    private final Handler handler;

    ImageLoadTask(ImageLoader imageLoader, String imageUrl, int width, int height, Handler handler) {
        this.imageLoader = imageLoader;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Message.obtain takes a message from the system pool, which avoids allocating one for
        // each image.
        Message msg = Message.obtain();
        msg.obj = this.imageLoader.decodeAndCache(this.imageUrl, this.width, this.height);
        this.handler.sendMessage(msg);
    }
}
