/*
 * Extends CardBinWatcher, which is given the edit field and a cached list of BinBankBean. It
 * updates the activity from that watcher's two callbacks: a resolved bin fills the card-type field
 * and a bank-name label, and an incomplete bin clears both and resets the pay panel.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.BinBankBean;
import com.unionpay.mobilepay.mpos.plugin.util.CardBinWatcher;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.List;

class CardSuggestionAdapter
  extends CardBinWatcher
{
  final OrderTransactionActivity activity;
  /**
   * Visible only while a bin is resolved. It is shown in onBinResolved and hidden in
   * onBinIncomplete.
   */
  private final View clearView;
  private final TextView textView;
  
  CardSuggestionAdapter(OrderTransactionActivity activity, Context aty, EditText editText, List<BinBankBean> cache, TextView textView, View clearView)
  {
    super(aty, editText, cache);
    this.activity = activity;
    this.textView = textView;
    this.clearView = clearView;
  }
  
  @Override
  public void onBinIncomplete()
  {
    // Too few digits: both labels are blanked and the clear view is hidden.
    activity.cardTypeEdit.setText("");
    textView.setText("");
    clearView.setVisibility(View.GONE);
    // Panel -1 is used here, while AmountTextWatcher chooses 1 or 2.
    OrderTransactionActivity.dispatchPayPanel(activity, -1);
  }
  
  @Override
  public void onBinResolved(BinBankBean bean)
  {
    // bean.type is turned into a display name for cardTypeEdit. bean.chinaName goes unchanged into
    // the label.
    String cardType = PluginUiUtils.getCardTypeName(bean.type);
    activity.cardTypeEdit.setText(cardType);
    clearView.setVisibility(View.VISIBLE);
    textView.setText(bean.chinaName);
  }
}
