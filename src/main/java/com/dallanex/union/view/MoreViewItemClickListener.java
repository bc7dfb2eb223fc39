/*
 * Routes taps on the "more" list to screens and actions. Row 0 depends on login state, and every
 * later row is matched against fixed positions shifted by MoreView.adapter.teamMode, so the
 * adapter created in MoreView.getAppView must exist before any tap.
 */
package com.dallanex.union.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.IndexActvity;
import com.dallanex.union.main.WebViewActivity;
import com.unionpay.mobilepay.mpos.Activity.GuideActivity;
import com.unionpay.mobilepay.mpos.Activity.ManagerOrderActivity2;
import com.unionpay.mobilepay.mpos.Activity.MerchantsActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Activity.SettingActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.AboutActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.FeedbackActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.HelpActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.UserManagerActivity;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor.UrlConfig;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class MoreViewItemClickListener implements AdapterView.OnItemClickListener {
    MoreViewItemClickListener(MoreView moreView) {
        this.moreView = moreView;
    }

    final MoreView moreView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logMessage("点击" + position);
        if (position == 0) {
            // Calling equals on "1" means a null loginState counts as logged out and starts
            // activation, which ends on the login screen.
            if (!"1".equals(AppState.loginState)) {
                MoreView.startLoginActivity(moreView.context);
            } else {
                moreView.context.startActivity(new Intent(moreView.context,
                        UserManagerActivity.class));
            }
        } else {
            // teamMode shifts the rows after row 0. With teamMode 0, rows 1..8 are guide, setting,
            // feedback, share, about, help, orders, merchants. With 1, row 1 is team intro and
            // those move to 2..9.
            // Any other value shifts them by that amount, and no team intro row is matched.
            int offset = moreView.adapter.teamMode;
            // Checked before the shifted rows, so team intro owns row 1 only in team mode 1.
            // Example with teamMode 1: row 5 equals 4 + 1 and opens sharing; with teamMode 0 the
            // same row opens about.
            if (position == 1 && moreView.adapter.teamMode == 1) {
                String url = UrlConfig.getTeamIntroUrl();
                WebViewActivity.launch(moreView.context, IndexActvity.class, "团队介绍", url);
            } else if (position == 1 + offset) {
                GuideActivity.startWithIntroduction(moreView.context, true);
            } else if (position == 2 + offset) {
                SettingActivity.launch(moreView.context);
            } else if (position == 3 + offset) {
                FeedbackActivity.start(moreView.context, R.string.op_pushservice);
            } else if (position == 4 + offset) {
                moreView.shareToWxLetUserChoose();
            } else if (position == 5 + offset) {
                AboutActivity.start(moreView.context, R.string.op_pushservice);
            } else if (position == 6 + offset) {
                // The title id is looked up by name at run time; Resources.getIdentifier returns 0
                // when no such string exists.
                HelpActivity
                    .start(
                        moreView.context,
                        moreView.context.getResources().getIdentifier(
                            "plugin_unionpay_more_title_text", "string",
                            moreView.context.getPackageName()));
            } else if (position == 7 + offset) {
                moreView.context.startActivity(new Intent(moreView.context,
                        ManagerOrderActivity2.class));
            } else if (position == 8 + offset) {
                // This is the last matched row, and a tap on any row past 8 + offset does nothing.
                moreView.context.startActivity(new Intent(moreView.context,
                        MerchantsActivity.class));
            }
        }
    }
}
