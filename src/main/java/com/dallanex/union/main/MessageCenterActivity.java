/*
 * Shows the message-center screen: onCreate sets the title and layout, then opens the message
 * center through a MessageCenterHelper, and onPause has the same helper record what was shown.
 */
package com.dallanex.union.main;

import android.os.Bundle;

import com.unionpay.mobilepay.mpos.Activity.R;

public class MessageCenterActivity extends
        BaseTitleActivity {

    private MessageCenterHelper messageCenterHelper;

    @Override
    public String getPageName() {
        return "p_messages";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的信息");
        setContentView(R.layout.activity_message_center);
        
        // Kept in a field because onPause reuses this same instance.
        messageCenterHelper = new MessageCenterHelper(this);
        messageCenterHelper.openMessageCenter(MessageCenterActivity.class);
    }

    // 记录显示过的信息
    @Override
    protected void onPause() {
        super.onPause();
        messageCenterHelper.addMessages();
    }
}
