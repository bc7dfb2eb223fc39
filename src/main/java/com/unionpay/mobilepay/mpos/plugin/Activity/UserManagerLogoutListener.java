/*
 * Dialog listener for logging out from the user-management screen. It clears the user id, token,
 * info, bound cards, mobile number and account cache in AppState and sets the login state to "0".
 * It then finishes this activity through ActivityStack and starts the login screen.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.dallanex.union.view.MoreView;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class UserManagerLogoutListener
  implements DialogInterface.OnClickListener
{
  final UserManagerActivity activity;

  UserManagerLogoutListener(UserManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AppState.userId = "";
    AppState.userToken = "";
    AppState.userInfo = null;
    AppState.boundPanItems = null;
    AppState.mobileNumber = "";
    AppState.loginState = "0";
    // The session fields are cleared before the login screen starts, so the next screen sees a
    // logged-out state.
    AppState.accountCache.clear();
    ActivityStack.finishActivity(this.activity.getLocalClassName());
    MoreView.startLoginActivity(this.activity);
  }
}
