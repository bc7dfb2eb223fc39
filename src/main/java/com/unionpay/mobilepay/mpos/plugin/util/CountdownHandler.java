/*
 * Applies countdown messages to the owner's button. An arg1 of zero re-enables it and restores its
 * saved colors and label; any other value shows that number in a fixed color.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final CountdownButton owner;

    CountdownHandler(CountdownButton countdownButton) {
        this.owner = countdownButton;
    }

    public void handleMessage(Message msg) {
        if (msg.arg1 == 0) {
            owner.button.setEnabled(true);
            owner.button.setTextColor(owner.defaultTextColors);
            owner.button.setText("获取");
        } else {
            owner.button.setText(msg.arg1 + "");
            owner.button.setTextColor(Color.parseColor("#ffacadb0"));
        }

    }

}
