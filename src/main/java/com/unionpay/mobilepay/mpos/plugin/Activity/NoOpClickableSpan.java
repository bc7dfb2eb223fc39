/*
 * A ClickableSpan that does nothing when clicked.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.style.ClickableSpan;
import android.view.View;

class NoOpClickableSpan extends ClickableSpan {
	@Override
	public void onClick(View v) {
	}
}
