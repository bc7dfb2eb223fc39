/*
 * On confirmation, wipes the session and user fields held in the shared AppState and empties the
 * bank card list. It then resets the More screen: the change-mobile row becomes clickable with
 * text colour #4c596e, and the logout button is removed from the layout.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class MoreClearSessionDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity	activity;

	MoreClearSessionDialogListener(MoreActivity moreactivity) {
		this.activity = moreactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		AppState.sessionId = "";
		AppState.sessionType = 0;
		AppState.sessionStatus = "0";
		AppState.username = "";
		AppState.mobile = "";
		AppState.cardNumber = "";
		AppState.loginState = "";
		AppState.userInfo = null;
		AppState.defaultCard = null;
		AppState.password = "";
		AppState.selectedIndex = 0;
		// The list is cleared in place, so any other holder of this same list object sees it
		// empty.
		AppState.bankCardList.clear();
		this.activity.changeMobileLayout.setClickable(true);
		this.activity.changeMobileText.setTextColor(Color.parseColor("#4c596e"));

		this.activity.logoutButton.setVisibility(View.GONE);
	}
}
