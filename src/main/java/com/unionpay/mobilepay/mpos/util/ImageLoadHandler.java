/*
 * Delivers a downloaded bitmap to its ImageView on the thread whose Looper this Handler was
 * created on. It sets the image only when the view still maps to the same url, and in that case
 * also saves the bitmap to an app-private file.
 */
package com.unionpay.mobilepay.mpos.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

class ImageLoadHandler extends Handler {
    final ImageLoader imageLoader;

    private final ImageView imageView;

    private final String url;

    ImageLoadHandler(ImageLoader imageLoader, ImageView imageView, String url) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        // only apply the result if the view still wants this url
        String imageViewUrl = (String) ImageLoader.imageViewUrls.get(this.imageView);
        // A null obj means the download or scaling failed, so the view keeps its placeholder and
        // nothing is saved.
        if (imageViewUrl != null && imageViewUrl.equals(this.url) && msg.obj != null) {
            this.imageView.setImageBitmap((Bitmap) msg.obj);
            try {
                // The file is named by the url's last path segment, so the file check in
                // ImageLoader.show finds it later.
                ImageLoader.saveToFile(this.imageView.getContext(), ImageLoader.getFileName(this.url), (Bitmap) msg.obj);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
