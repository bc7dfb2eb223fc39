/*
 * Handles a choice from the security-question list. The entry that matches the custom-question
 * string resource opens the add-question dialog. Any other entry becomes the selected question, is
 * shown on the button, and gets focus on the answer field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class QuestionChoiceListener
  implements DialogInterface.OnClickListener
{
  private final CharSequence[] options;
  final OrderTransactionActivity activity;
  
  QuestionChoiceListener(OrderTransactionActivity activity, CharSequence[] array)
  {
    this.activity = activity;
    this.options = array;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Uses the entry's own equals against the resource String, so a plain String entry matches
    // when it has the same characters.
    if (options[which].equals(OrderTransactionActivity.fetchStringRes(activity, "plugin_unionpay_prompt_customQuestion_message")))
    {
      activity.showAddQuestionDialog();
    }
    else
    {
      activity.showQuestionButton.setText(options[which]);
      // Stored as a String through toString. The button keeps the original CharSequence.
      activity.selectedQuestion = new ValueHolder(options[which].toString());
      activity.secureQuestionEdit.requestFocus();
    }
  }
}
