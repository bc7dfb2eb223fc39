package com.dallanex.union.view;

import android.app.Activity;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.TaskCallback;

/**
 * The login row's activation hooks. ActivateTask calls onError once the session and the terminal
 * are ready (the two hooks are named the other way round), and the login screen opens then; after
 * a failure's alert onComplete is called, which does nothing.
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
