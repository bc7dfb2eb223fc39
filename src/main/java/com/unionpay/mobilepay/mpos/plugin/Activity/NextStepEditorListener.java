/*
 * Editor-action handler. When the keyboard's next action arrives and the card-type field holds the
 * debit-card label, it hides the keyboard and shows a warning from a string resource looked up by
 * name.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;

class NextStepEditorListener
  implements TextView.OnEditorActionListener
{
  final OrderTransactionActivity activity;
  
  NextStepEditorListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    boolean isCloseKeyboard = false;
    Logger.logMessage("键盘下一步按钮");
    // On "next" for a debit card, hide the keyboard and prompt for the PIN pad
    if ((actionId == 5) && ("借记卡".equals(activity.cardTypeEdit.getText().toString())))
    {
      // actionId 5 is EditorInfo.IME_ACTION_NEXT. Any other action, or any other card-type text,
      // skips this block.
      UiUtils.hideKeyboard(activity);
      Logger.logMessage("提示使用密码键盘");
      // The resource is looked up by name at runtime. If the name is missing, getIdentifier
      // returns 0 and getString throws Resources.NotFoundException.
      String pswTips = activity.getResources().getString(activity.getResources().getIdentifier("plugin_unionpay_prompt_password_warning", "string", activity.getPackageName()));
      OrderTransactionActivity.dispatchShowMessage(activity, pswTips);
      isCloseKeyboard = true;
    }
    // True consumes the action, so focus does not move on. False lets the default next-field
    // behaviour run.
    return isCloseKeyboard;
  }
}
