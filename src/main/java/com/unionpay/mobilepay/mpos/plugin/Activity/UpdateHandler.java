/*
 * Runs on the handler's thread and turns numbered messages from the worker runnables into UI
 * changes on PluginCustomDialogActivity. Workers post 1 to 3 for network failures, where arg1 = 1
 * chooses a specific dialog and 0 the generic unknown-error dialog. Message 4 is a verify-code
 * reply, 5 an image load, 6 a login reply and 7 session initialization. Messages 8 to 10 cover the
 * download's progress, completion and failure, and 11 to 14 cover update checking and its
 * once-a-second dot animation.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

/**
 * 消息处理器
 */
class UpdateHandler extends Handler
{
    final PluginCustomDialogActivity activity;
    
    UpdateHandler(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 消息处理
     * @param msg 消息
     */
    @Override
    public void handleMessage(final Message msg)
    {
        // Messages that arrive while isForeground is false are dropped, not queued, so a failure
        // or completion posted in the background is never shown.
        super.handleMessage(msg);
        
        // 当前Activity在背景时不显示通知消息
        if (!PluginCustomDialogActivity.isForeground)
        {
            return;
        }
        // Every sender shown puts a String or nothing in obj; messages sent with sendEmptyMessage
        // give null here.
        final String messageContent = (String)msg.obj;
        
        switch (msg.what)
        {
            case 6:
            {
                handleLoginResponse(messageContent);
                break;
            }
                
            case 3:
            {
                if (msg.arg1 == 1)
                {
                    activity.showMessageResDialog(activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork",
                        "string",
                        activity.getPackageName()));
                }
                else
                {
                    activity.showUnknownErrorDialog();
                }
                break;
            }
                
            case 2:
            {
                if (msg.arg1 == 1)
                {
                    activity.showTimeoutDialog();
                }
                else
                {
                   activity.showUnknownErrorDialog(); 
                }
                break;
            }
             
            case 5:
            {
                // A non-null bitmap replaces the progress bar and resend button with the image on
                // the code button; either way sendCodeFlag_re is cleared so another code can be
                // requested.
                if (null != activity.valCodeBitmap)
                {
                    
                    activity.valCodeProgressBar.setVisibility(View.GONE);
                    activity.btn_seed_resend_re.setVisibility(View.GONE);
                    activity.valCodeButton_re.setVisibility(View.VISIBLE);
                    
                    final BitmapDrawable bd = new BitmapDrawable(activity.valCodeBitmap);
                    activity.valCodeButton_re.setBackgroundDrawable(bd);
                    activity.sendCodeFlag_re = false;
                }
                else
                {
                    activity.sendCodeFlag_re = false;
                    activity.resetValidateCodeButton();
                }
                break;
            }
                
            case 1:
            {
                
                if (msg.arg1 == 1)
                {
                    activity.showMessageResDialog(activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror",
                        "string",
                        activity.getPackageName()));
                }
                else
                {
                    activity.showUnknownErrorDialog();
                }
                break;
            }
                
            // 4 is NetworkRequestRunnable's verify-code reply
            case 4:
            {
                activity.handleVerifyCodeResponse(messageContent);
                break;
            }
            case 7:
            {
                // Only "0000" counts as successful initialization; any other content, including
                // the empty string, shows the unknown-error dialog.
                if ("0000".equals(messageContent))
                {
                    AppState.initState = "1";
                    if (activity.dialogTask == PluginCustomDialogActivity.TASK_SESSION_CHECK)
                    {
                        activity.finish();
                    }
                }
                else
                {
                    activity.showUnknownErrorDialog();
                }
                break;
            }

            case 8:
            {
                // obj holds the whole-percent string computed by ApkDownloadRunnable, for example
                // "42" shown as "42%".
                activity.updateProgress.setText(messageContent + "%");
                break;
            }
            
            //新版本下载完成，准备开始安装
            case 9:
            {
                activity.openDownloadedApk();
                break;
            }
            
            case 10:
            {
                activity.updateBtnLayout.setVisibility(View.VISIBLE);
                activity.updatePbLayout.setVisibility(View.GONE);
                
                // Deleting the partial file and reading its length afterward gives 0, because
                // File.length returns 0 for a missing file, so the next download starts from an
                // empty file.
                if (activity.fileApk.exists())
                {
                    activity.fileApk.delete();
                    activity.initialLength = activity.fileApk.length();
                }
                
                activity.showMessageResDialog(activity.getResources().getIdentifier("plugin_unionpay_update_notice_neterr",
                    "string",
                    activity.getPackageName()));
                break;
            }
            
            //暂无可用新版本
            case 11:
            {
                // The confirm dialog's positive button gets an ExitOnClickListener bound to this
                // handler, so pressing it leaves through ActivityStack.
                activity.updatecheckView.setVisibility(View.INVISIBLE);
                PluginUiUtils.showConfirmDialog(activity,
                    activity.getString(activity.getResources().getIdentifier("plugin_unionpay_update_notice_notupdate",
                        "string",
                        activity.getPackageName())),
                    "",
                    activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result",
                        "string",
                        activity.getPackageName())),
                    "", new ExitOnClickListener(this), null, false);
                break;
            }
            //发现新版本，开始下载
            case 12:
            {
                activity.startDownload();
                break;
            }
            //更新界面显示
            case 13:
            {
                // attemptCount cycles 0, 1, 2, 3, and each tick appends that many dots before
                // advancing it; after showing three dots it wraps to 0, so the text repeats with
                // no dots, one, two, then three.
                String postfix = "";
                
                for (int i = 0; i < activity.attemptCount; i++)
                {
                    postfix += ".";
                }
                
                activity.updatecheckDesc.setText(activity.getString(activity.getResources().getIdentifier("plugin_unionpay_update_notice_checking",
                    "string",
                    activity.getPackageName())) + postfix);
                
                activity.attemptCount++;
                if (activity.attemptCount == 4)
                {
                    activity.attemptCount = 0;
                }
                break;
            }
            //检查更新失败
            case 14:
            {
                // The literal text is set first, and the resource-based message dialog is then
                // shown on top of it.
                activity.updatecheckDesc.setText("暂时无法获取更新内容！");
                activity.showMessageResDialog(activity.getResources().getIdentifier("plugin_unionpay_update_notice_updateerro",
                    "string",
                    activity.getPackageName()));
                break;
            }
        }
    }

    private void handleLoginResponse(final String messageContent)
    {
        activity.handleLoginResponse(messageContent);
    }
}
