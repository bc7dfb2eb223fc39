/*
 * Holds the code button, progress bar and countdown value that handleSmsCodeResult uses to restore
 * the button and start its countdown.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.widget.Button;
import android.widget.ProgressBar;

import java.io.Serializable;

class ValidateCodeData implements Serializable {
	private static final long serialVersionUID = 1L;
	final OrderTransactionActivity activity;
	public Button codeBtn;
	public ProgressBar codePro;
	public int countDownTask;
	public Button reGetBtn;

	ValidateCodeData(OrderTransactionActivity orderTransactionActivity) {
		this.activity = orderTransactionActivity;
	}

}
