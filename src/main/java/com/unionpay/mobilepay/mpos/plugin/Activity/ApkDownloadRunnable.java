/*
 * Downloads the update package from appUpdateInfo's download URL into the activity's fileApk and
 * reports progress and outcome through the activity's handler. It shares exitRequested,
 * expectedLength, initialLength and fileApk with the activity and with UpdateHandler, which on
 * message 10 deletes the partial file and resets initialLength. Message 8 carries a percent
 * string, 9 means the file is complete and ready to open, and 10 means failure. A missing or empty
 * URL, a zero content length, a null stream or any exception all end in message 10.
 */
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
            // Set before any network work; every later check of exitRequested returns or stops the
            // loop only if another thread has cleared it since.
            activity.exitRequested = true;
            
            if (activity.appUpdateInfo.getDownLoadUrl() != null
                    && !"".equals(activity.appUpdateInfo.getDownLoadUrl()))
            {
                URL url = new URL(activity.appUpdateInfo.getDownLoadUrl());
                LogUtil.log("下载地址=" + activity.appUpdateInfo.getDownLoadUrl());
                
                URLConnection urlConnection = url.openConnection();
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                // URLConnection reports -1 when the length is unknown; that value passes the zero
                // check below and disables progress messages in the loop.
                activity.expectedLength = urlConnection.getContentLength();
                
                LogUtil.log("下载包大小" + activity.expectedLength);
                
                if (!activity.exitRequested)
                {
                    return;
                }
                else
                {
                    // A zero length is treated as a failed download rather than an empty package.
                    if (activity.expectedLength == 0)
                    {
                        final Message msg = new Message();
                        msg.what = 10;
                        activity.handler.sendMessage(msg);
                        return;
                    }
                    else if (activity.initialLength != 0)
                    {
                        if(activity.initialLength == activity.expectedLength)
                        {
                            final Message msg = new Message();
                            msg.what = 9;
                            activity.handler.sendMessage(msg);
                            return;
                        }
                        else
                        {
                            // A size mismatch discards the partial file and recreates it empty, so
                            // initialLength becomes 0 and the append below starts from an empty
                            // file.
                            activity.fileApk.delete();

                            try
                            {
                                activity.fileApk.createNewFile();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                            
                            activity.initialLength = activity.fileApk.length();
                        }
                    }

                    final InputStream is = urlConnection.getInputStream();
                    
                    if (!activity.exitRequested)
                    {
                        return;
                    }
                    
                    if (is != null)
                    {
                        int total = 0;

                        // Opened in append mode, so bytes follow whatever fileApk already holds;
                        // the progress sum below adds initialLength for the same reason.
                        FileOutputStream os = new FileOutputStream(activity.fileApk, true);
                        byte[] b = new byte[128];
                        int numRead = 0;
                        int lan1 = 0;
                        
                        while(true)
                        {
                            numRead = is.read(b);
                            
                            // lan1 is the next whole percent to report and rises by one per read;
                            // with expectedLength 1000 the first pass sends "0", and once total
                            // reaches 10 it sends "1", so one read that spans several percent
                            // steps yields only one message.
                            if (activity.expectedLength > 0
                                    && total >= (activity.expectedLength * lan1) / 100)
                            {
                                lan1++;
                                Message msg1 = new Message();
                                msg1.what = 8;
                                msg1.obj = String.valueOf(((activity.initialLength + total) * 100)
                                    / activity.expectedLength);
                                activity.handler.sendMessage(msg1);
                            }

                            // A read of -1 or 0 ends the stream and reports completion with
                            // message 9, after the progress check above has run one last time.
                            if (numRead <= 0)
                            {
                                final Message msg = new Message();
                                msg.what = 9;
                                activity.handler.sendMessage(msg);
                                break;
                            }
                            
                            // Checked after reading but before writing, so bytes read in the
                            // iteration that sees the flag cleared are not written.
                            if (!activity.exitRequested)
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
                        activity.handler.sendMessage(msg);
                    }
                }
            }
            else
            {
                final Message msg = new Message();
                msg.what = 10;
                activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e) 
        {
            // Any exception, including a bad URL or an I/O error mid-download, reports failure
            // with message 10.
            e.printStackTrace();
            
            final Message msg = new Message();
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
    }
}
