/*
 * Shows the add-card screen's clear button only while the card number field has focus and holds
 * non-blank text. Losing focus always hides it.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * 卡号输入框焦点监听器
 */
class CardNumberFocusListener implements View.OnFocusChangeListener {
    final AddCardActivity activity;

    CardNumberFocusListener(final AddCardActivity activity) {
        this.activity = activity;
    }
    
    public void onFocusChange(View v, final boolean hasFocus)
    {
        
        if (hasFocus)
        {
            // Reads the field's current text at focus time, so a field focused while empty keeps
            // the button hidden.
            if (ValidateUtils.isNotBlank(activity.cardNumEditText.getText().toString()))
            {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.clearButton.setVisibility(View.GONE);
            }
        }
        else
        {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
