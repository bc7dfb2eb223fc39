/*
 * Watches a card number field and, on every edit, clears a linked input and list. Once the digit
 * count reaches 10 it looks up the bank for that number and calls onBinResolved. beforeTextChanged
 * saves the old text so afterTextChanged can tell deletion from insertion. binQueried acts as a
 * latch: the lookup runs once each time the count rises to 10, and onBinIncomplete fires once each
 * time it falls below 10.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.Entity.BinBankBean;

import java.util.List;

/**
 * 卡号输入监听 输入达到10位时查询本地卡Bin并回调
 *
 *
 */
public abstract class CardBinWatcher implements TextWatcher {

    private Context appContext;

    private EditText cardInput;

    private List dependentList;

    public boolean isDeleting = false;

    private CharSequence previousText = "";

    public boolean binQueried = false;


    /**
     * cardInput和dependentlist： 卡号输入变化时自动清空该输入框和列表
     *
     * @param cardInput
     * @param dependentList
     */
    public CardBinWatcher(Context appContext, EditText cardInput,
                          List dependentList) {
        this.appContext = appContext;
        this.cardInput = cardInput;
        this.dependentList = dependentList;
    }

    /**
     * cardInput和dependentlist： 卡号输入变化时自动清空该输入框和列表
     *
     * @param cardInput
     * @param dependentList
     */
    public void bindInputs(EditText cardInput, List dependentList) {

        this.cardInput = cardInput;
        this.dependentList = dependentList;
    }

    /**
     * 当卡号输入长度达到10位时查询bin，查到时回调
     *
     * @param bankBean
     */
    public abstract void onBinResolved(BinBankBean bankBean);

    /**
     * 删除号码跌破卡bin长度时回调
     */
    public abstract void onBinIncomplete();

    public void afterTextChanged(Editable s) {
        // A replacement of equal length counts as insertion.
        if ((s.length() < previousText.length())) {
            // 用户手动操作，删除字符的过程中
            isDeleting = true;
        } else {
            isDeleting = false;
        }
        /**
         * 每次卡号输入发生变化时，自动清空关联输入框和列表
         */
        if (cardInput != null
                && !"".equals(cardInput.getText().toString())) {
            // The list is cleared only together with a non-empty input; when the input is already
            // empty, the list is left as it is.
            cardInput.setText("");
            if (dependentList != null && !dependentList.isEmpty()) {
                dependentList.clear();
            }
        } else {
            if (cardInput == null) {
                Logger.logMessage("密码输入框为null");
            }
        }
        int count;
        // Spaces are stripped before counting, so "6222 0212 34" counts as 10 digits and triggers
        // the lookup.
        String data = s.toString().replace(" ", "");
        count = data.length();
        if (isDeleting) {
            // 删除
            if (count < 10 && binQueried) {
                binQueried = false;
                onBinIncomplete();
            }
        } else {
            // 新增
            if (count >= 10 && !binQueried) {
                BinBankBean bin = BinBankBean.findBankByCardNumber(appContext, data);
                // Set even when no bank is found, so the lookup is not retried until the count
                // drops below 10 again; typing an 11th digit changes nothing.
                binQueried = true;
                if (bin != null) {
                    onBinResolved(bin);
                } else {
                    Logger.logMessage("本地卡Bin为空不做处理");
                }

            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        previousText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
