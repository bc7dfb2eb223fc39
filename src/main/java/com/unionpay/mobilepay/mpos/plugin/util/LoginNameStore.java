/*
 * Keeps up to three login names in private shared preferences under keys loginusename0 to
 * loginusename2, with the newest at the highest filled index. Reads skip empty keys, so any gaps
 * close up in the returned list. Every write rewrites the whole file through the one editor made
 * in the constructor.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.creditcard.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoginNameStore {

	/**
	 * 存放登陆名称的SP,只存放3个
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * 存储的登录名的最大个数
	 */
	private final int maxSavedNames = 3;

	/**
	 * 存储开始的key
	 */
	private final String keyPrefix ="loginusename";

	/**
	 * 存放登陆名的sharedPreference文件
	 */
	private final String prefsFileName = "CUPCC_USESET.dat";

	/**
	 * 构造函数，获取存放登陆名的sharedPreference对象
	 */
	public LoginNameStore(Context context) {
		// 只本应用读写（Android 7 起 MODE_WORLD_WRITEABLE 会抛 SecurityException）
		prefs = context.getSharedPreferences(prefsFileName,
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * 获取最后登录一次登录名
	 *
	 * @return
	 */
	public String getLastLoginName() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < maxSavedNames; i++) {
			String name = prefs
					.getString(keyPrefix + i, "");
			if (name != null && !"".equals(name)) {
				list.add(name);
			}
		}

		if (list.size() == 0) {
			Logger.logMessage("获取登陆名称为空");
			return "";
		} else {
			// The last non-empty entry is the newest, since saveLoginNames puts the tail of the
			// list at the highest key.
			String lastLogName = list.get(list.size() - 1);
			Logger.logMessage("获取登陆名称：" + lastLogName);
			return lastLogName;
		}
	}

	/**
	 * 保存登陆名称只替换最后一个登陆的记录
	 *
	 * @param loginName
	 */
	public void saveLoginName(String loginName) {
		Logger.logMessage("保存登陆名称" + loginName);
		List<String> list = getLoginNames();
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (list.size() == 0) {
			list.add(loginName);
		} else {
			// Replaces rather than appends: [a, b] saving c becomes [a, c]. Starting from empty,
			// this method alone never stores more than one name.
			list.remove(list.size() - 1);
			list.add(loginName);
		}
		saveLoginNames(list);
	}

	/**
	 * 清空SP后存放列表中最后的至多3个登陆名称
	 */
	public void saveLoginNames(List<String> names) {
		// The clear is committed first, so the old keys are gone even when names is null or empty.
		prefsEditor.clear();
		prefsEditor.commit();
		if (names != null && !names.isEmpty()) {
			if (names.size() >= maxSavedNames) {
				for (int i = names.size() - 1; i >= names.size()
						- maxSavedNames; i--) {
					// Keeps the last three names in order. For five names, i runs 4, 3, 2 and
					// position is 2, 1, 0, so names 2 to 4 land in keys 0 to 2.
					int position = i + maxSavedNames - names.size();
					prefsEditor.putString(keyPrefix
							+ position, names.get(i));
					prefsEditor.commit();
				}
			} else {
				for (int i = names.size() - 1; i >= 0; i--) {
					prefsEditor.putString(keyPrefix + i, names.get(i));
					prefsEditor.commit();
				}
			}
		}

	}

	/**
	 * 获取已存储的登陆名称（最多3个）
	 *
	 * @return List<String>
	 */
	public List<String> getLoginNames() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < maxSavedNames; i++) {
			String name = prefs
					.getString(keyPrefix + i, "");
			if (name != null && !"".equals(name)) {
				list.add(name);
			}
		}

		return list;
	}
}
