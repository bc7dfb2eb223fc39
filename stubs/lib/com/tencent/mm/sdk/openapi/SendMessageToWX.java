/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk): the "send a message" request.
 * Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		/** 聊天会话 */
		public static final int WXSceneSession = 0;
		/** 朋友圈 */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			message.toBundle(bundle);
			bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
		}
	}
}
