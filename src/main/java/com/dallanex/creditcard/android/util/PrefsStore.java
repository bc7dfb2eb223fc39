/*
 * Stores strings and serializable objects in one private SharedPreferences file, through instance
 * methods bound to a Context or static methods taking one. Objects go through Java serialization,
 * and the bytes are kept as an uppercase hex string by bytesToHex. getObject reverses this with
 * hexToBytes and ObjectInputStream. Writes use commit, so they are written before the call
 * returns.
 */
package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Every accessor uses the single file PREFS_NAME.
 */
public class PrefsStore {
	/** 存储sharedpreferences文件名 */
	public final static String PREFS_NAME = "DallanexUnionConfig";

	/**
	 * Supplied at construction and used by the instance getString and putString on every call to
	 * open PREFS_NAME.
	 */
	private Context context;

	public PrefsStore(Context mcontext) {
		context = mcontext;
	}

	/**
	 * Returns "" both when the key is absent and when it holds an empty string, so callers cannot
	 * tell the two apart.
	 */
	public String getString(String name) {

		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		if (!settings.contains(name)) {
			return "";
		} else {
			String key = settings.getString(name, "");
			return key;
		}

	}

	public void putString(String name, String value) {
		SharedPreferences data = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putString(name, value);
		// commit writes synchronously on the calling thread; its boolean success result is
		// discarded.
		editor.commit();
		return;
	}
	/**
	 * Static twin of the instance getString, for callers without a PrefsStore; the same file and
	 * the same "" result for missing keys.
	 */
	public static String getString(Context context, String name) {
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		if (!settings.contains(name)) {
			return "";
		} else {
			String key = settings.getString(name, "");
			return key;
		}
		
	}
	public static void putString(Context context, String name, String value) {
		SharedPreferences data = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putString(name, value);
		editor.commit();
		return;
	}

	/**
	 * 保存一个Object
	 * @param context Context
	 * @param name 键值
	 * @param obj Object
	 */
	public static void putObject(Context context, String name, Object obj) {
		// The editor is fetched first, but nothing is put or committed unless serialization
		// succeeds, so a failed write leaves any earlier value under name intact.
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE).edit();
		
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			// A non-serializable obj makes writeObject throw NotSerializableException, an
			// IOException, which lands in the catch below.
			oos.writeObject(obj);
			// Each byte becomes two hex characters, so the stored string is twice the serialized
			// length.
			String objForHex = bytesToHex(bos.toByteArray());
			editor.putString(name, objForHex);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}

	}

	/**
	 * 获取一个Object
	 * @param context Context
	 * @param name 键值
	 * @return Object
	 */
	public static Object getObject(Context context, String name) {
		// Returns null when the key is missing, the stored string is empty, or deserialization
		// fails; callers must cast the result to the type they stored.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String key = "";
		Object obj = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;

		try {
			boolean flag = settings.contains(name);
			if (flag) {
				key = settings.getString(name, "");

				// Skips decoding an empty value so obj stays null.
				if (!TextUtils.isEmpty(key)) {
					byte[] by = hexToBytes(key);
					bis = new ByteArrayInputStream(by);
					ois = new ObjectInputStream(bis);
					obj = ois.readObject();
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 把byte[]数组转换成16进制String
	 * @param data [] 字节数组
	 */
	public static String bytesToHex(byte[] data) {
		// Null in gives null out and an empty array gives "", so putObject never stores null for a
		// non-empty stream.
		if (data == null) {
			return null;
		}
		if (data.length == 0)
			return "";
		StringBuffer sb = new StringBuffer(data.length);
		String stmp = "";
		for (int n = 0; n < data.length; n++) {
			// Masking with 0xFF turns a signed byte into 0 to 255, e.g. byte -1 becomes 255 and
			// then "ff", uppercased to "FF" below.
			stmp = Integer.toHexString(data[n] & 0xFF);
			// Pads one-digit values to two characters, e.g. 10 gives "a", stored as "0A", so every
			// byte occupies exactly two characters.
			if (stmp.length() < 2) {
				sb.append(0);
			}
			sb.append(stmp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 把16进制的字符串转换成byte[]数组
	 * @param str
	 * @return 如果传入字符串有错，返回null
	 */
	public static byte[] hexToBytes(String str) {
		// Uppercasing lets lowercase hex parse; trim drops surrounding whitespace before the
		// length check.
		str = str.toUpperCase().trim();
		// Odd-length input cannot form whole bytes and yields null.
		if (str.length() % 2 == 0) {
			byte[] byteArray = new byte[str.length() / 2];
			for (int i = 0; i < str.length(); i += 2) {
				int high;
				// ASCII '0' to '9' are 0x30 to 0x39, so the digit value is char minus 0x30,
				// multiplied by 16 for the high nibble.
				if (str.charAt(i) >= 0x30 && str.charAt(i) <= 0x39) {
					high = (str.charAt(i) - 0x30) * 0x10;
				} else if (str.charAt(i) >= 0x41 && str.charAt(i) <= 0x46) {
					// ASCII 'A' to 'F' are 0x41 to 0x46; subtracting 0x37 maps 'A' to 10 and 'F'
					// to 15.
					high = (str.charAt(i) - 0x37) * 0x10;
				} else {
					// Any character outside 0-9 and A-F rejects the whole string with null.
					return null;
				}
				int low;
				if (str.charAt(i + 1) >= 0x30 && str.charAt(i + 1) <= 0x39) {
					low = str.charAt(i + 1) - 0x30;
				} else if (str.charAt(i + 1) >= 0x41
						&& str.charAt(i + 1) <= 0x46) {
					low = str.charAt(i + 1) - 0x37;
				} else {
					return null;
				}
				// e.g. "FF" gives 240 + 15 = 255, cast to byte -1, the inverse of bytesToHex.
				byteArray[i / 2] = (byte) (high + low);
			}
			return byteArray;
		} else {
			return null;
		}

	}
}
