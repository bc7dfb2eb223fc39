/*
 * Maps a card number to a bank entry by matching its leading digits against bin lists parsed from
 * a JSON string resource, then attaches a display name looked up by short name in a second JSON
 * resource. Both resources are parsed lazily into static fields and reused by every later call, so
 * findBankByCardNumber drives loadBankList, fromJson and matchesBin, then getChinaName with
 * loadChinaNames.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinBankBean {
	public String chinaName;
	public String shortName;
	public int type;
	public String bin;
	public int cardLength;

	private static JSONObject chinaNames;
	public static ArrayList bankList;

	public static BinBankBean findBankByCardNumber(Context context, String cardNumberText) {
		if (TextUtils.isEmpty(cardNumberText))
			return null;
		// Spaces are removed before the length check, so "6222 0212 34" counts as ten digits and
		// passes.
		cardNumberText = cardNumberText.replace(" ", "");
		if (cardNumberText.length() < 10)
			return null;

		ArrayList list = loadBankList(context);
		// 从10位前缀到3位前缀依次匹配
		for (int i = 10; i >= 3; i--) {
			String bankBin = cardNumberText.substring(0, i);
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				BinBankBean badnBean = (BinBankBean) iterator.next();
				// The first list entry holding the prefix wins. Prefixes shrink from ten digits,
				// so an entry listing a six-digit bin is reached only after no entry matched any
				// longer prefix.
				if (badnBean.matchesBin(bankBin)) {
					// This writes onto the cached list entry itself, so the name stays on that
					// shared object for later callers.
					badnBean.chinaName = getChinaName(context, badnBean.shortName);
					return badnBean;
				}
			}
		}
		return null;
	}

	public static BinBankBean fromJson(JSONObject object) {
		try {
			BinBankBean bean = new BinBankBean();
			bean.bin = object.getString("bin");
			bean.shortName = object.getString("sname");
			bean.type = object.getInt("type");
			bean.cardLength = object.getInt("len");
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing or mistyped key gives a bean with null strings and zero ints rather than an
		// exception.
		return new BinBankBean();
	}

	public static ArrayList loadBankList(Context context) {
		String jsonSource = context.getString(R.string.s_sbin);
		// If the array fails to parse, bankList stays null and parsing is tried again on the next
		// call.
		if (bankList == null) {
			try {
				JSONArray jsonArray = new JSONArray(jsonSource);
				bankList = new ArrayList(jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object;
					object = (JSONObject) jsonArray.get(i);
					BinBankBean bankBean = BinBankBean.fromJson(object);
					bankList.add(bankBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bankList;
	}

	public static String getChinaName(Context context, String key) {
		JSONObject jsonObject = loadChinaNames(context);
		String value = "";
		try {
			value = (String) jsonObject.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static JSONObject loadChinaNames(Context context) {
		if (chinaNames == null) {
			String chinaNamesJson = context.getString(R.string.s_sname);
			try {
				chinaNames = new JSONObject(chinaNamesJson);
				return chinaNames;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return chinaNames;
	}

	@Override
	public String toString() {
		return "BinBankBean [type=" + type + ", sname=" + shortName + ", bin=" + bin + ", len=" + cardLength + ", chinaName=" + chinaName + "]";
	}

	public boolean matchesBin(String bankBin) {
		// Alternatives are separated by a literal pipe, escaped because split takes a regex. A bin
		// of "622202|622203" matches "622203" exactly but not "6222031".
		String[] bins = bin.split("\\|");
		if (bins == null || bins.length <= 0) {
			return false;
		}
		for (String s : bins) {
			if (s.equals(bankBin)) {
				return true;
			}
		}
		return false;
	}
}
