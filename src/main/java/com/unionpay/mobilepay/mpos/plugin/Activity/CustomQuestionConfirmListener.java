/*
 * Confirm button of the custom-question dialog. It stores the trimmed input as the activity's
 * selected question, then either shows a prompt or closes the dialog and shows the question.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class CustomQuestionConfirmListener
  implements View.OnClickListener
{
  private final AlertDialog dialog;
  private final EditText inputField;
  final OrderTransactionActivity activity;
  
  CustomQuestionConfirmListener(OrderTransactionActivity activity, EditText editText, AlertDialog alertDialog)
  {
    this.activity = activity;
    this.inputField = editText;
    this.dialog = alertDialog;
  }
  
  @Override
  public void onClick(View v)
  {
    // Assigned before the check, so even blank input replaces an earlier selection with an empty
    // value.
    activity.selectedQuestion = new ValueHolder(inputField.getEditableText().toString().trim());
    // Input made only of whitespace trims to empty. That opens a separate prompt dialog and leaves
    // the input dialog open for another try.
    if ("".equals(activity.selectedQuestion.getValue()))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(R.string.plugin_unionpay_prompt_customQuestion);
      builder.create().show();
    }
    else
    {
      // Focus moves to the answer field, and the question text becomes the label of the button
      // that opens the chooser.
      dialog.cancel();
      activity.secureQuestionEdit.requestFocus();
      activity.showQuestionButton.setText((CharSequence)activity.selectedQuestion.getValue());
    }
  }
}
