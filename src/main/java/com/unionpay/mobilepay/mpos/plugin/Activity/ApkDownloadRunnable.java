package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载新安装包线程
 */
class ApkDownloadRunnable implements Runnable {
    final PluginCustomDialogActivity activity;
    
    ApkDownloadRunnable(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            activity.isUpdateDialogExit = true;
            
            if (activity.appUpdateInfo.getDownLoadUrl() != null
                    && !"".equals(activity.appUpdateInfo.getDownLoadUrl()))
            {
                URL url = new URL(activity.appUpdateInfo.getDownLoadUrl());
                LogUtil.log("下载地址=" + activity.appUpdateInfo.getDownLoadUrl());
                
                URLConnection urlConnection = url.openConnection();
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                activity.lenApkTotal = urlConnection.getContentLength();
                
                LogUtil.log("下载包大小" + activity.lenApkTotal);
                
                if (!activity.isUpdateDialogExit)
                {
                    return;
                }
                else
                {
                    if (activity.lenApkTotal == 0)
                    {
                        final Message msg = new Message();
                        msg.what = 10;
                        activity.handlerCountDown_am.sendMessage(msg);
                        return;
                    }
                    else if (activity.lenApkDownloaded != 0)
                    {
                        if(activity.lenApkDownloaded == activity.lenApkTotal)
                        {
                            final Message msg = new Message();
                            msg.what = 9;
                            activity.handlerCountDown_am.sendMessage(msg);
                            return;
                        }
                        else
                        {
                            activity.fileApk.delete();

                            try
                            {
                                activity.fileApk.createNewFile();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                            
                            activity.lenApkDownloaded = activity.fileApk.length();
                        }
                    }

                    final InputStream is = urlConnection.getInputStream();
                    
                    if (!activity.isUpdateDialogExit)
                    {
                        return;
                    }
                    
                    if (is != null)
                    {
                        int total = 0;

                        FileOutputStream os = new FileOutputStream(activity.fileApk, true);
                        byte[] b = new byte[128];
                        int numRead = 0;
                        int lan1 = 0;
                        
                        while(true)
                        {
                            numRead = is.read(b);
                            
                            if (total >= (activity.lenApkTotal * lan1) / 100)
                            {
                                lan1++;
                                Message msg1 = new Message();
                                msg1.what = 8;
                                msg1.obj = String.valueOf(((activity.lenApkDownloaded + total) * 100)
                                    / activity.lenApkTotal);
                                activity.handlerCountDown_am.sendMessage(msg1);
                            }

                            if (numRead <= 0)
                            {
                                final Message msg = new Message();
                                msg.what = 9;
                                activity.handlerCountDown_am.sendMessage(msg);
                                break;
                            }
                            
                            if (!activity.isUpdateDialogExit)
                            {
                                break;
                            }
                            
                            os.write(b, 0, numRead);
                            total += numRead;
                        }
                        
                        os.close();
                        is.close();
                    }
                    else
                    {
                        final Message msg = new Message();
                        msg.what = 10;
                        activity.handlerCountDown_am.sendMessage(msg);
                    }
                }
            }
            else
            {
                final Message msg = new Message();
                msg.what = 10;
                activity.handlerCountDown_am.sendMessage(msg);
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            
            final Message msg = new Message();
            msg.what = 10;
            activity.handlerCountDown_am.sendMessage(msg);
        }
    }
}
