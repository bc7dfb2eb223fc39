/*
 * Downloads the verification-code image on its own thread, stores it in the activity's
 * valCodeBitmap and posts message 5 so the handler shows it on the main thread.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 自定义线程继承自thread，负责访问服务器获取验证码图片
 */
class ImageLoadThread extends Thread
{
    private final String imageUrl;
    final PluginCustomDialogActivity activity;

    /**
     * 初始化一个线程对象
     * 
     * @param url 验证码图片的地址
     */
    ImageLoadThread(final PluginCustomDialogActivity activity, final String url )
    {
        super();
        this.activity = activity;
        this.imageUrl = url;
    }

    /**
     * 重写线程运行函数 下载完bitmap以后，把bitmap send到主线程进行显示
     */
    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000);

            // Cleared first so that if the download yields null, handler case 5 sees null and
            // resets the code button instead of showing a stale image.
            activity.valCodeBitmap = null;
            activity.valCodeBitmap = PluginHttpClient.downloadBitmap(this.imageUrl);

            activity.handler.sendEmptyMessage(5);
            
        }
        catch (Exception e)
        {
            // An exception here, including an interrupted sleep, skips message 5, so the handler
            // neither shows an image nor clears sendCodeFlag_re.
            e.printStackTrace();
        }
    }

}
