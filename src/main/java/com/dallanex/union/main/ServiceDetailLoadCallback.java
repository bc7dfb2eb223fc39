/*
 * Shows a service's banner on the 12306 screen once its detail arrives. A null detail or an empty
 * image URL leaves the banner untouched. Otherwise the banner is hidden and loaded through the
 * activity's image fetcher with no placeholder, and ServiceImageLoadCallback makes it visible
 * again when the image loads. A non-empty click URL makes the banner open it. Failures are
 * ignored.
 */
package com.dallanex.union.main;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dallanex.union.request.ServiceDetailListener;
import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;

class ServiceDetailLoadCallback implements ServiceDetailListener {
    final Service12306Activity activity;

    ServiceDetailLoadCallback(Service12306Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDetail(ServiceDetailEntity detail) {
        if (detail == null || TextUtils.isEmpty(detail.getImgUrl())) {
            return;
        }
        activity.resetImageSize();
        // 设置图片
        activity.imageFetcher.setLoadingImage((Bitmap) null);

        activity.bannerView.setVisibility(View.GONE);
        activity.imageFetcher
                .setImageLoadListener(new ServiceImageLoadCallback(this));
        activity.imageFetcher.loadImage(
                detail.getImgUrl(), activity.bannerView);

        // 设置图片跳转
        if (!TextUtils.isEmpty(detail.getImgClickUrl())) {
            activity.bannerView
                    .setOnClickListener(new ServiceImageClickListener(
                            this, detail));
        }

    }

    @Override
    public void onFailure(Message msg) {
    }
}
