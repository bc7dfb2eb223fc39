/*
 * Posts message 13 to the activity's handler once a second, which animates the trailing dots of
 * the update-checking text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

/**
 * 每秒消息线程
 * 
 */
class ClockTickRunnable implements Runnable
{
    final PluginCustomDialogActivity activity;

    ClockTickRunnable(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 检测更新状态的每秒消息
     */
    public void run()
    {
        // Loops until the activity is finishing or the thread is interrupted; the sleep comes
        // first, so the first tick arrives after one second.
        while (true)
        {
            try
            {
                Thread.sleep(1000);
                
                if (activity.isFinishing())
                {
                    return;
                }
                activity.handler.sendEmptyMessage(13);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                return;
            }
        }
    }
}
