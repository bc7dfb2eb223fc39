/*
 * Inserts and removes the slash in a month/year field, using the before count saved by
 * onTextChanged to tell typing from deleting.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 信用卡到期时间输入框的TextWatcher
 *
 */
public class ExpiryDateWatcher implements TextWatcher {

    private int lastBeforeCount;

    public void afterTextChanged(Editable s) {
        String curString = s.toString();
        /**
         * 判断输入长度为2，最后一次修改未替换字符 防止删除时增加/ 如果有/的话也不用追加
         */
        if (s.length() == 2 && lastBeforeCount <= 0 && curString.indexOf("/") < 0) {
            // For example, typing 1 then 2 gives "12/"; the re-entrant call then sees length 3 and
            // does nothing.
            s.append("/");
        }
        /**
         * 判断输入长度为2，最后一次修改替换了字符且没有/时删除第二个字符
         */
        if (s.length() == 2 && lastBeforeCount > 0 && curString.indexOf("/") < 0) {
            // For example, deleting the slash from "12/" leaves "12" with a before count of 1, so
            // the 2 is removed as well, giving "1".
            s.delete(1, 2);
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastBeforeCount = before;

    }

}
