/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk.platformtools): the bitmap helper
 * the app calls. Only the members the app calls.
 */
package com.tencent.mm.sdk.platformtools;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

public final class Util {

	private Util() {
	}

	/** PNG bytes of the bitmap; recycles it afterwards when asked. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
