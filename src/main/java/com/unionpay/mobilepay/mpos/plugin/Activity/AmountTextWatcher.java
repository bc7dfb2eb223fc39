/*
 * Decides which pay panel the activity shows from the text of the field it watches. It remembers
 * the text before each edit. After a change that alters the content, it maps the text to a
 * card-type code and dispatches the matching panel. It also sets the flags on the activity's
 * cardSuggestionWatcher, so that object can tell whether a lookup has run.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class AmountTextWatcher
  implements TextWatcher
{
  /**
   * Set in beforeTextChanged, so afterTextChanged can skip edits that leave the content the same.
   */
  private String previousText;
  final OrderTransactionActivity activity;
  
  AmountTextWatcher(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    if (s.toString().length() == 0)
    {
      // Clearing the field resets both cardSuggestionWatcher flags and skips the lookup.
      activity.cardSuggestionWatcher.binQueried = false;
      activity.cardSuggestionWatcher.isDeleting = false;
    }
    else if (!s.toString().equals(previousText))
    {
      String cardType = PluginUiUtils.cardTypeToCode(s.toString());
      // The code "00" selects panel 2. Any other code selects panel 1, including one that matched
      // nothing.
      int selectCardType = "00".equals(cardType) ? 2 : 1;
      OrderTransactionActivity.dispatchPayPanel(activity, selectCardType);
      activity.cardSuggestionWatcher.binQueried = true;
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
  {
    previousText = arg0.toString();
  }
  
  @Override
  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
}
