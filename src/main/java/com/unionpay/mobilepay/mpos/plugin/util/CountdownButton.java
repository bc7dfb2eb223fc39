/*
 * Disables a button and starts a background thread running CountdownTask, while CountdownHandler
 * updates the button's label on the handler's thread. startCountdown must run first, because it
 * sets the button and the saved text colors that the handler reads.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.widget.Button;

public class CountdownButton {
    public static int countdownSeconds = 60;
    public static int retryCountdownSeconds = 60;
    public static int smsCountdownSeconds = 60;
    public static int voiceCountdownSeconds = 60;
    public static int loginCountdownSeconds = 60;
    public static int payCountdownSeconds = 60;
    public static int refundCountdownSeconds = 60;
    public static int queryCountdownSeconds = 60;

    int totalSeconds = 0;// 按钮总的倒计时
    Button button;
    ColorStateList defaultTextColors;

    /**
     * Created along with the instance, so it binds to the Looper of the constructing thread;
     * construct this object on a thread that has one, such as the UI thread.
     */
    Handler handler = new CountdownHandler(this);

    private Runnable countdownRunnable = new CountdownTask(this);

    public void startCountdown(Button button, int totalSeconds) {
        this.totalSeconds = totalSeconds;
        this.button = button;
        this.defaultTextColors = button.getTextColors();
        button.setEnabled(false);
        Thread countdownThread = new Thread(countdownRunnable);
        countdownThread.start();
    }

}
