/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk): a shared message (title,
 * description, thumbnail and its media object). Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	void toBundle(Bundle bundle) {
		bundle.putString("_wxobject_title", title);
		bundle.putString("_wxobject_description", description);
		bundle.putByteArray("_wxobject_thumbdata", thumbData);
		if (mediaObject != null) {
			mediaObject.serialize(bundle);
		}
	}

	public interface IMediaObject {
		void serialize(Bundle bundle);
	}
}
