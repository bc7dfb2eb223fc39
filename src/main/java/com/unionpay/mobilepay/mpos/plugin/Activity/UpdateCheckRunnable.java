/*
 * Asks the server whether a newer package exists, parses the reply into the activity's
 * appUpdateInfo and posts the result to the activity's handler. A network error posts 1, a timeout
 * 2, and no network or an empty reply 3. A reply with another response code posts 14, a
 * need-update value of 3 posts 11, and any other value posts 12, which starts ApkDownloadRunnable
 * through startDownload. The flag isNeedCheckUpdate is read before and after the request, so
 * clearing it while the request is in flight drops the result.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.parser.AppUpdateParser;
import com.unionpay.mobilepay.mpos.plugin.xml.CheckUpdateXml;

/**
 * 检测更新线程
 * 
 */
class UpdateCheckRunnable implements Runnable
{
    final PluginCustomDialogActivity activity;
    /**
     * 线程构造函数
     * @param activity 当前界面
     */
    UpdateCheckRunnable(final PluginCustomDialogActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * 检测更新状态
     */
    public void run()
    {
        if (activity.isNeedCheckUpdate)
        {
            try
            {
                // 构造请求字符串
                final String xmlString = CheckUpdateXml.build();
                
                // Blocks this thread until the encrypted request returns one of the http_state_*
                // strings, an empty string or the reply body.
                final String result = PluginHttpClient.sendEncryptedRequest(xmlString, activity);
                
                if (activity.isNeedCheckUpdate)
                {
                    if ("http_state_error".equals(result))
                    {
                        activity.handler.sendEmptyMessage(1);
                    }
                    else if ("http_state_timeout".equals(result))
                    {
                        activity.handler.sendEmptyMessage(2);
                    }
                    else if ("http_state_nonet".equals(result) || "".equals(result))
                    {
                        activity.handler.sendEmptyMessage(3);
                    }
                    else
                    {
                        final AppUpdateParser parser = new AppUpdateParser();
                        
                        // appUpdateInfo is shared with ApkDownloadRunnable, which later reads its
                        // download URL.
                        activity.appUpdateInfo = parser.parse(result);
                        
                        if ("0000".equals(activity.appUpdateInfo.getRespCode()))
                        {
                            // Integer.valueOf throws on a null or non-numeric value; the catch
                            // below prints it and no message is posted. A value of "3" posts 11,
                            // while "1" posts 12.
                            int isNeedUpdate = Integer.valueOf(activity.appUpdateInfo.getIsNeedUpdate());
                            
                            if (isNeedUpdate == 3)
                            {
                              activity.handler.sendEmptyMessage(11);
                            }
                            else
                            {
                                activity.handler.sendEmptyMessage(12);
                            }
                        }
                        else
                        {
                            activity.handler.sendEmptyMessage(14);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
