/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk): the base of a request handed to
 * the app. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();

	/** The request as the SDK hands it to the messaging app (intent extras). */
	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}
}
