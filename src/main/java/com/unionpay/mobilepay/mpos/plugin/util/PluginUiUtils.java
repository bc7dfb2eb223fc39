/*
 * Holds static UI helpers: card number grouping, conversions between card type names and codes,
 * toasts and dialogs, and screen launches that reset shared AppState login fields. It also
 * converts dp to pixels with rounding, gates repeat taps within 2000 ms, and routes two server
 * codes to a re-login screen or a session dialog.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Activity.LoginActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.PluginCustomDialogActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.ReLoginActivity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

/**
 * UI相关的辅助类 旨在通用化UI展示
 *
 *
 */
public class PluginUiUtils {

    /**
     * 将输入的number字符串当成银行卡号，按每4个数字分一个空格，返回分好组的字符串
     *
     * @param number
     * @return
     */
    public static String formatCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // Spaces are removed first so already grouped input is regrouped; for example, "6222
        // 021234" becomes "6222 0212 34".
        number = number.replaceAll(" ", "");

        char[] numbers = number.toCharArray();
        StringBuffer cardNumber = new StringBuffer();
        // Needed because input made only of spaces is empty after stripping, and numbers[0] would
        // then throw.
        if (number.length() > 0) {
            cardNumber.append(numbers[0]);
            for (int i = 1; i < number.length(); i++) {
                /**
                 * 如果是4的倍数，则加一个空格
                 */
                if (i % 4 == 0) {
                    cardNumber.append(" ");
                }

                cardNumber.append(numbers[i]);
            }
        }

        return cardNumber.toString();
    }

    /**
     * 信用卡 -> 00; 借记卡 -> 01;
     *
     * @param cardType
     * @return
     */
    public static String cardTypeToCode(String cardType) {
        // Inverse of codeToCardType; any other text maps to the empty string.
        if ("信用卡".equals(cardType)) {
            return "00";
        }

        if ("借记卡".equals(cardType)) {
            return "01";
        }

        return "";
    }

    /**
     * 00 -> 信用卡; 01 -> 借记卡;
     *
     * @param cardTypeCode
     * @return
     */
    public static String codeToCardType(String cardTypeCode) {
        if ("00".equals(cardTypeCode)) {
            return "信用卡";
        }

        if ("01".equals(cardTypeCode)) {
            return "借记卡";
        }

        return "";
    }

    /**
     * 2 -> 信用卡; 1 -> 借记卡;
     *
     * @param cardType
     * @return
     */
    public static String getCardTypeName(int cardType) {
        // Uses a different numbering from the 00 and 01 codes above.
        if (cardType == 2) {
            return "信用卡";
        } else if (cardType == 1) {
            return "借记卡";
        } else {
            return "";
        }
    }

    /**
     * 弹出长时间显示的Toast
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        PluginUiUtils.showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 弹出指定时长的Toast
     *
     * @param context
     * @param text
     * @param duration
     */
    public static void showToastWithDuration(final Context context,
                                             final String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();

    }

    /**
     * 弹出对话框
     *
     * @param context
     *            上下文
     * @param errorMessage
     *            错误信息
     * @param title
     *            标题
     * @param clickText
     *            中间按钮文字
     * @param cancleButtonText
     *            取消按钮文字
     * @param clicklistener
     *            正常按钮listener
     * @param cancleButtonListener
     *            取消按钮listener
     * @param cancleable
     *            取消按钮可见
     */
    public static void showConfirmDialog(Context context, String errorMessage,
                                         String title, String clickText, String cancleButtonText,
                                         DialogInterface.OnClickListener clicklistener,
                                         DialogInterface.OnClickListener cancleButtonListener,
                                         boolean cancleable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be dismissed with the back key or an outside tap, so only its buttons
        // close it. The negative button exists only when cancleable is true.
        builder.setMessage(errorMessage).setTitle(title).setCancelable(false)
                .setNeutralButton(clickText, clicklistener);
        if (cancleable) {
            builder.setNegativeButton(cancleButtonText, cancleButtonListener);
        }
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        if (alert != null && !alert.isShowing()) {
            alert.show();
        }
    }

    /**
     * 打开自定义dialog
     *
     * @param aContext
     *            上下文
     * @param aTaskType
     *            弹出对话框类型
     */
    public static void openCustomDialog(Context aContext, int aTaskType) {
        // Clearing sessionId here means later requests through PluginHttpClient send no sessionId
        // header until it is set again.
        AppState.loginInfo = "";
        AppState.autoLoginFlag = "";
        AppState.sessionId = null;
        Intent intent = new Intent(aContext, PluginCustomDialogActivity.class);
        intent.putExtra("dialog_task", aTaskType);
        aContext.startActivity(intent);
    }

    /**
     * 跳转到登录界面
     *
     * @param context
     * @param dotNum
     */
    public static void openLoginActivity(Context context, int dotNum,
                                         int fromAct, boolean finishOrigin) {
        // The dot number and caller id are stored in shared AppState before the launch.
        AppState.loginDotNum = dotNum;
        AppState.loginFromActivity = fromAct;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // The origin is looked up in ActivityStack by its class name, after the new screen has
        // been started.
        if (finishOrigin) {
            /**
             * 打开新Activity后关闭之前的页面
             */
            ActivityStack.finishActivity(context.getClass().getName());
        }
    }

    /**
     * 启动重登陆activity
     *
     * @param context
     */
    public static void openReLoginActivity(Context context) {
        AppState.loginInfo = "";
        AppState.autoLoginFlag = "";
        AppState.sessionId = null;
        Intent intent = new Intent(context, ReLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dipToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, because the cast truncates: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, and -3 dp gives -4.5 - 0.5 = -5.
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 重复操作判断 当2次操作时间差不大于2000ms时，判定为一次重复操作
     *
     * @return true 非重复操作 false为重复操作
     */
    public static boolean allowRepeatAction() {
        long nowTime = System.currentTimeMillis();
        // Returns true only when more than 2000 ms have passed since the last accepted action, and
        // only then moves the timestamp. Rejected taps do not extend the wait, and a gap of
        // exactly 2000 ms is rejected.
        if (nowTime - AppState.lastActionTime > 2000) {
            AppState.lastActionTime = nowTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 特殊错误码
     */
    public static boolean isSpecialErrorCode(String code) {
        // Must list the same codes as handleSpecialErrorCode.
        return "3022".equals(code) || "3302".equals(code);
    }
    /**
     * 处理特殊错误码 是特殊错误码时根据自动登陆标志打开重登陆界面或会话对话框并返回true，否则返回false
     */
    public static boolean handleSpecialErrorCode(String code, Context context) {
        if ("3022".equals(code)
                || "3302".equals(code)) {
            // Login mode 1 goes to the re-login screen; any other value, including null, opens the
            // session check dialog. Both paths first clear loginInfo, autoLoginFlag and sessionId.
            if ("1".equals(AppState.loginMode)) {
                PluginUiUtils.openReLoginActivity(context);
            } else {
                PluginUiUtils.openCustomDialog(context,
                        PluginCustomDialogActivity.TASK_SESSION_CHECK);
            }
            return true;
        }
        return false;
    }

}
