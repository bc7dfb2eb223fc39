/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk, not served by any registry): the
 * API object the app shares through. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** The messaging app's open-SDK level as installed on the device; 0 when it is not installed. */
	int getWXAppSupportAPI();

	/** Hands the request to the messaging app; false when it is not installed or not registered. */
	boolean sendReq(BaseReq req);
}
