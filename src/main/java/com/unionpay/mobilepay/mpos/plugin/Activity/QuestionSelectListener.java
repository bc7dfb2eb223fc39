/*
 * Handles a tap in the security-question list. Picking the custom-question entry opens the
 * add-question dialog. Any other entry is stored as the selected question, shown on the button,
 * and focus moves to the answer field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class QuestionSelectListener
  implements DialogInterface.OnClickListener
{
  private final CharSequence[] options;
  final OrderTransactionActivity activity;
  
  QuestionSelectListener(OrderTransactionActivity activity, CharSequence[] array)
  {
    this.activity = activity;
    this.options = array;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The resource is fetched by name on each tap and compared using the entry's own equals.
    if (options[which].equals(OrderTransactionActivity.fetchStringRes(activity, "plugin_unionpay_prompt_customQuestion_message")))
    {
      activity.showAddQuestionDialog();
    }
    else
    {
      activity.showQuestionButton.setText(options[which]);
      // The CharSequence entry is turned into a String before it is stored.
      activity.selectedQuestion = new ValueHolder(options[which].toString());
      activity.secureQuestionEdit.requestFocus();
    }
  }
}
