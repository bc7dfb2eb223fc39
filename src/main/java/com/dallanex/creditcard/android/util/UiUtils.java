/*
 * Static helpers for screens: spanned text for masking or coloring, URL decoding, hiding the soft
 * keyboard, dialogs, toasts, and checks on card expiry and digit strings. Dialog helpers build an
 * AlertDialog and show it at once, with OkDismissListener and CancelDismissListener on buttons
 * that only close it. showToast keeps one static Toast, so a new message cancels the one already
 * showing. isValidExpiry normalizes its input with removeSlashes before parsing.
 */
package com.dallanex.creditcard.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 界面UI工具类
 */
public final class UiUtils {

	/**
	 * Records the context of the latest showToast call; it is assigned there alongside toast.
	 */
	private static Context toastContext;

	/**
	 * Shared by all showToast calls so each new message can cancel the previous one.
	 */
	private static Toast toast;

	/**
	 * 
	 * maskText 处理密码框的显示文字
	 * @param text 显示文字
	 * @param changeStart 准备改变的起始位置
	 * @param changeEnd 准备结束的位置
	 * @return SpannableString
	 */
	public static SpannableString maskText(String text, int changeStart,
			int changeEnd) {

		// changeStart must also not exceed the text length, or the first insert throws
		// StringIndexOutOfBoundsException.
		if (text == null || changeStart < 0) {
			return null;
		}
		StringBuffer temp = new StringBuffer(text);
		// Inserts one placeholder per position from changeStart to changeEnd inclusive; e.g. "abc"
		// with 1 and 2 becomes "a占占bc", and the span below covers indices 1 to 3 exclusive, hiding
		// only the inserted characters.
		for (int i = changeStart; i <= changeEnd; i++) {
			temp.insert(i, "占");
		}
		SpannableString spanText = new SpannableString(temp.toString());
		// End is changeEnd + 1 because the inserted range is inclusive, whereas colorText treats
		// changeEnd as exclusive.
		spanText.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),
				changeStart, changeEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * 给指定文字添加颜色
	 * @param text 文本内容
	 * @param changeStart 改变颜色开始位置
	 * @param changeEnd 结束位置
	 * @param colorInfo 颜色
	 * @return
	 */
	public static SpannableString colorText(String text, int changeStart,
			int changeEnd, int colorInfo) {
		if (text == null || changeStart < 0) {
			return null;
		}
		StringBuffer temp = new StringBuffer(text);
		SpannableString spanText = new SpannableString(temp.toString());
		// Colors characters from changeStart up to but not including changeEnd; unlike maskText,
		// the text itself is not changed.
		spanText.setSpan(new ForegroundColorSpan(colorInfo), changeStart,
				changeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * 
	 * decodeUrl 解码URL
	 * @param urlWeb  要解码的URL
	 */
	public static String decodeUrl(String urlWeb) {
		String url = "";
		try {
			// Null or empty input returns "" without calling the decoder.
			if (TextUtils.isEmpty(urlWeb)) {
				return url;
			}
			// Turns percent escapes and '+' into characters, e.g. "a%20b+c" becomes "a b c"; a
			// malformed escape throws IllegalArgumentException, caught below, leaving the result
			// "".
			url = URLDecoder.decode(urlWeb, "UTF-8");
			Logger.logMessage(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 隐藏键盘
	 * @param activity  Activity
	 */
	public static void hideKeyboard(Activity activity) {
		// Any failure, such as a missing input method service or window, is printed and swallowed
		// so callers never see an exception.
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The decor view's window token targets whichever view holds focus; HIDE_NOT_ALWAYS
			// leaves a keyboard the user explicitly opened.
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示提示框
	 * @param context Content
	 * @param resId 资源Id
	 */
	public static final void showTipDialog(Context context, int resId) {
		// The title is fixed, and only the message comes from the resource id, which must exist or
		// getString throws.
		String title = "提示";
		Resources res = context.getResources();
		String message = res.getString(resId);
		showAlertDialog(context, title, message);
	}

	/**
	 * 显示单个按钮提示框
	 * @param context Context
	 * @param title 标题
	 * @param message 内容
	 */
	public static final void showAlertDialog(Context context, String title,
			String message) {
		// One OK button that only dismisses; nothing is reported back to the caller.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new OkDismissListener());
		builder.create();
		builder.show();

	}

	/**
	 * Both listeners are passed straight to the buttons, so the caller decides what each does and
	 * whether the dialog closes.
	 */
	public static final void showConfirmDialog(Context context, String title,
			String message, OnClickListener positiveListener,
			OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", positiveListener);
		builder.setNegativeButton("取消", negativeListener);
		builder.create();
		builder.show();
	}

	public static final void showOptionDialog(Context context, String title,
			String message, OnClickListener positiveListener,
			boolean isCancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, positiveListener);
		// isCancelable only adds a Cancel button that dismisses; it does not control back-press
		// dismissal.
		if (isCancelable) {
			builder
					.setNegativeButton(android.R.string.cancel,
							new CancelDismissListener());
		}
		// Always non-cancelable, so the back key and outside touches never close it, whatever
		// isCancelable says.
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	/**
	 * Shows the error message as a long toast, then moves focus to the field so the user lands on
	 * the bad input.
	 */
	public static void showErrorAndFocus(EditText editText, int resId) {
		showShortToastRes(editText.getContext(), resId);
		editText.requestFocus();
	}

	/**
	 * 校验有效日期
	 * @param expiry 有效日期的字符串
	 * @return 是否有效
	 */
	public static boolean isValidExpiry(Context context, String expiry) {
		// Accepts MMYY or MM/YY; anything under four characters once slashes are removed is
		// rejected. Other non-digits make parseInt throw.
		if (expiry == null || removeSlashes(expiry).length() < 4)
			return false;
		// Stays true only if the year and month checks below pass.
		boolean isValid = true;
		expiry = removeSlashes(expiry);
		Calendar calendar = Calendar.getInstance();
		// Everything after the first two characters is the year, and the first two are the month;
		// e.g. "12345" gives month 12 and year 345.
		int i = Integer.parseInt(expiry.substring(2, expiry.length()));
		int j = Integer.parseInt(expiry.substring(0, 2));

		// Month outside 1 to 12 fails before any date comparison.
		if (j <= 0 || j > 12) {
			return false;
		}

		// The year part is compared with the two-digit current year (calendar year minus 2000); a
		// later year is valid whatever the month.
		if (i - (calendar.get(Calendar.YEAR) - 2000) > 0) {
			isValid = true;
		} else if (i - (calendar.get(Calendar.YEAR) - 2000) == 0) {
			// Calendar.MONTH is zero-based, so 1 is added; within the current year, a card stays
			// valid through its expiry month itself.
			int curMonth = 1 + calendar.get(Calendar.MONTH);
			if (j <= 0 || j > 12 || (j - curMonth) < 0) {
				isValid = false;
			}
		} else {
			isValid = false;
		}

		return isValid;
	}

	/**
	 * 
	 * matchesRegex来做检测
	 * @param pattern 编译的正则规则
	 * @param input   需要处理的字符串
	 */
	private static boolean matchesRegex(String pattern, String input) {
		// matches() requires the whole input to fit the pattern, not just a substring; the pattern
		// is compiled again on every call.
		return Pattern.compile(pattern).matcher(input).matches();
	}

	/**
	 * 获取给出的资源字符串
	 * @param context Context
	 * @param id 资源ID
	 */
	public static String getResourceString(Context context, int id) {
		String str = context.getResources().getString(id).toString();
		return str;
	}

	/**
	 * 去掉字符串中间非数字部分
	 * @param str 要处理的字符串
	 */
	public static String stripNonDigits(String str) {
		// Removes every character outside 0-9, e.g. "6222-1234 56" becomes "6222123456".
		Pattern p = Pattern.compile("[^0-9]");
		Matcher matcher = p.matcher(str);
		String isVaild = matcher.replaceAll("").trim();
		return isVaild;
	}

	public static void showToast(Context context, String str) {
		// The first call creates the shared toast; later calls cancel the one on screen and build
		// a new one, so rapid messages replace each other rather than queue.
		if (toast == null) {
			toastContext = context;
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			// Horizontal margin of 2% of the screen width, vertical margin 0.
			toast.setMargin(0.02f, 0);
		} else {
			toast.cancel();
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setMargin(0.02f, 0);
			toastContext = context;
			toast.setText(str);

		}
		toast.show();
	}

	public static void showShortToastRes(Context context, int resId) {
		// The text comes from the resource id, and despite the method name the duration is
		// LENGTH_LONG.
		Toast toast = Toast.makeText(context, getResourceString(context, resId),
				Toast.LENGTH_LONG);
		toast.setMargin(0.02f, 0);
		toast.show();
	}

	public static boolean isDigits(String str) {
		// Because of '*', an empty string counts as all digits: "" gives true, "12a" gives false.
		String Pattern = "[0-9]*";
		return matchesRegex(Pattern, str);
	}

	/**
	 * Null becomes "" so callers can take the length safely; every '/' is removed, e.g. "1/2/3"
	 * becomes "123".
	 */
	public static String removeSlashes(String expiry) {
		if (expiry == null) {
			return "";
		}
		return expiry.replace("/", "");
	}
}
