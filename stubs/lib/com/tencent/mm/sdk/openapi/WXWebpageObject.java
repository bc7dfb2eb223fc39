/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk): a web page link as a message's
 * media object. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	@Override
	public void serialize(Bundle bundle) {
		bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
	}
}
