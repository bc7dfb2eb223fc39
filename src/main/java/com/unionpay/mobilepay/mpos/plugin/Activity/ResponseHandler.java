/*
 * Main-thread handler for the re-login screen's network replies, ignoring everything while the
 * activity is not resumed. Code 2 carries a verify-code reply that is parsed to decide whether to
 * load a captcha image. Code 3 carries a login reply that is counted and passed to
 * handleLoginResponse. Codes 7777, 8888 and 9999 show the error, timeout and no-network prompts
 * that SubmitRequestTask posts for failed sends. Code 12387 resubmits the login.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.VerifyCodeEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.VerifyCodeParser;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class ResponseHandler extends Handler {
    final ReLoginActivity activity;

    ResponseHandler(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (ReLoginActivity.resumed) {
            Bundle data = msg.getData();
            String resultString;
            switch (msg.what) {
                case 2:
                    resultString = data.getString("result");
                    VerifyCodeEntity verifyCodeEntity = new VerifyCodeParser().parse(resultString);
                    // The parsed response code is stored in the activity's loginName field and
                    // compared from there, so any other code reading loginName afterwards sees
                    // this code.
                    this.activity.loginName = verifyCodeEntity.getRespCode();
                    if ("0000".equals(this.activity.loginName)) {
                        try {
                            // A "0000" reply loads the captcha from the URL in the reply. Any
                            // exception while loading is printed and the message is otherwise
                            // dropped.
                            this.activity.loadValidateCode(verifyCodeEntity.getValidateCodeUrl());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (PluginUiUtils.isSpecialErrorCode(this.activity.loginName)) {
                        // Special error codes clear captchaRequired and reinitialize the plugin on
                        // a new background thread. Every other failure code only clears
                        // captchaRequired.
                        this.activity.captchaRequired = false;
                        new Thread(new ValidateRetryTask(this)).start();
                        return;
                    } else {
                        this.activity.captchaRequired = false;
                        return;
                    }
                case 3:
                    ReLoginActivity reLoginActivity = this.activity;
                    // errorCount is incremented before the reply is examined, so every login reply
                    // counts, whatever its result.
                    reLoginActivity.errorCount++;
                    resultString = data.getString("result");
                    this.activity.handleLoginResponse(resultString);
                    return;
                case 7777:
                    this.activity.showPromptDialog(this.activity.getResources()
                            .getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName()));
                    return;
                case 8888:
                    this.activity.showPromptDialog(this.activity.getResources()
                            .getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName()));
                    return;
                case 9999:
                    this.activity.showPromptDialog(this.activity.getResources()
                            .getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName()));
                    return;
                case 12387:
                    // RetryTask posts 12387 after reinitializing the plugin, and it does so only
                    // while retryCount is below 1.
                    this.activity.submitLogin();
                    return;
                default:
                    return;
            }
        }
    }
}
