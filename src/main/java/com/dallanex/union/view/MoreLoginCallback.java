package com.dallanex.union.view;

import android.app.Activity;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.TaskCallback;

/**
 * When activation fails, the login screen opens instead. Success needs no further action here.
 */
class MoreLoginCallback implements TaskCallback {
    private final Activity activity;

    MoreLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        PluginUiUtils
            .openLoginActivity(activity, R.string.plugin_unionpay_more_myinfo,
                R.string.plugin_unionpay_more_title_text, false);
    }

    @Override
    public void onComplete() {

    }
}
