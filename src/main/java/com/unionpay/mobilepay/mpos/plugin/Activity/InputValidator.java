/*
 * Static checks for the text of input fields: card numbers, passwords, user names, phone numbers,
 * codes, expiry, CVN and password match. Each one reads the field, returns true when the value
 * passes and otherwise shows feedback. That feedback is either an error shown on the field with
 * focus, through setMaxLength and UiUtils.showErrorAndFocus, or a toast. Length and format rules
 * not written out here come from ValidateUtils and UiUtils. The activity field is set by the
 * constructor, but none of the static methods read it.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.util.List;

public class InputValidator {
	public Activity activity;

	public InputValidator(Activity activit) {
		this.activity = activit;
	}

	/**
	 * 显示错误提示并聚焦输入框
	 * 
	 * @param resid
	 * @param bounds
	 *            输入框
	 */
	public static void setMaxLength(int resid, EditText bounds) {
		UiUtils.showErrorAndFocus(bounds, resid);
	}

	/**
	 * 显示错误提示信息
	 * 
	 * @param errorMessage
	 *            错误文字消息
	 * @param bounds
	 *            输入框
	 */
	public static void showErrorMessage(String errorMessage, EditText bounds) {
		UiUtils.showToast(bounds.getContext(), errorMessage);
	}

	/**
	 * 打印错误信息
	 * 
	 * @param resid
	 *            错误文字资源文件
	 * @param bounds
	 *            输入框
	 */
	public static void showErrorResource(int resid, EditText bounds) {
		UiUtils.showShortToastRes(bounds.getContext(), resid);
	}

	/**
	 * 验证智通卡卡号的输入长度
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkCardNumber(EditText bounds, String cardtype) {
		// Only card type "8" is checked. Any other type returns true without looking at the text.
		boolean b = true;
		String cardNumber = bounds.getText().toString();
		if ("8".equals(cardtype)) {// 智通卡
			if (cardNumber.length() == 0) {
				setMaxLength(R.string.plugin_unionpay_tips_ztcarderro, bounds);
				b = false;
			} else {
				if (isValidCardLength(cardNumber)) {
					b = true;
				} else {
					setMaxLength(R.string.plugin_unionpay_tips_ztcarderro, bounds);
					b = false;
				}
			}
		}
		return b;
	}

	public static boolean isValidCardLength(String cardNumber) {
		// Spaces are removed before counting, so a 22-digit number typed with three spaces counts
		// as 22 and passes. The accepted range is 19 to 23 inclusive.
		cardNumber = ValidateUtils.removeSpaces(cardNumber);
		boolean b = cardNumber.length() >= 19 && cardNumber.length() <= 23;
		return b;
	}

	/**
	 * 验证银行卡的密码输入长度
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkCardPassword(EditText bounds) {
		// Accepts exactly six characters. An empty field and a wrong length show the same toast.
		boolean b = false;
		String cardPassword = bounds.getText().toString();
		if (cardPassword.length() != 0) {
			if (cardPassword.length() == 6) {
				b = true;
			} else {
				showErrorResource(R.string.plugin_unionpay_tips_cardpwerro, bounds);
				b = false;
			}
		} else {
			showErrorResource(R.string.plugin_unionpay_tips_cardpwerro, bounds);
			b = false;
		}
		return b;
	}

	/**
	 * 验证银行卡的密码输入长度 说明:密码为六位
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkCardPasswordLength(EditText bounds, String cardtype) {
		// Also requires exactly six characters, but the toast depends on the card type: "8" gets
		// its own message.
		boolean b = false;
		String cardPassword = bounds.getText().toString();
		if (cardPassword.length() == 6) {
			b = true;
		} else {
			if ("8".equals(cardtype)) {// 智通卡密码
				showErrorResource(R.string.plugin_unionpay_tips_ztcardpwerro, bounds);
			} else {
				showErrorResource(R.string.plugin_unionpay_tips_cardpwerro, bounds);
			}
			b = false;
		}
		return b;
	}

	/**
	 * 验证使用密码输入长度
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkUsePassword(EditText bounds) {
		// Empty input fails before ValidateUtils.isLengthValid is consulted. Both failure paths
		// show the same toast.
		boolean b = false;
		String usepassword = bounds.getText().toString();
		if (usepassword.length() != 0) {
			boolean validLength = ValidateUtils.isLengthValid(usepassword);
			if (validLength) {
				b = true;
			} else {
				showErrorResource(R.string.plugin_unionpay_tips_usepwerro, bounds);
				b = false;
			}
		} else {
			showErrorResource(R.string.plugin_unionpay_tips_usepwerro, bounds);
			b = false;
		}
		return b;
	}
	public static boolean isUsePasswordValid(EditText bounds)
	{
		// Same rule as checkUsePassword but shows nothing, so it suits checks run while the user
		// types.
		boolean b = false;
		String usepassword = bounds.getText().toString();
		if (usepassword.length() != 0) {
			boolean validLength = ValidateUtils.isLengthValid(usepassword);
			if (validLength) {
				b = true;
			}
		}
		return b;
	}
	/**
	 * 验证新密码输入长度
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkNewPassword(EditText bounds) {
		// Fails on empty input or when ValidateUtils.isLengthValid rejects the text, and shows a
		// fixed Chinese message asking for a 6 to 16 character new password.
		boolean b = false;
		String newpassword = bounds.getText().toString();
		if (newpassword.length() != 0) {
			boolean validLength = ValidateUtils.isLengthValid(newpassword);
			if (validLength) {
				b = true;
			} else {
				showErrorMessage("请输入6-16位字母/数字/符号任意组合的新密码", bounds);
				b = false;
			}
		} else {
			showErrorMessage("请输入6-16位字母/数字/符号任意组合的新密码", bounds);
			b = false;
		}
		return b;
	}

	public static boolean checkNewPasswordFormat(EditText bounds) {
		// Gives the same result and message as checkNewPassword for every input.
		boolean formatValid = false;
		String newpassword = bounds.getText().toString();
		if (newpassword.length() != 0) {
			if (ValidateUtils.isLengthValid(newpassword)) {
				formatValid = true;
			} else {
				showErrorMessage("请输入6-16位字母/数字/符号任意组合的新密码", bounds);
			}
		} else {
			showErrorMessage("请输入6-16位字母/数字/符号任意组合的新密码", bounds);
		}
		return formatValid;
	}

	/**
	 * 验证登录用户名
	 * 
	 * @param bounds
	 * @return
	 */
	public static boolean checkUserName(EditText bounds) {
		// The checks run in order: empty, ValidateUtils.isInvalidLength, then
		// ValidateUtils.isValidPassword. The first failure shows the user-name error on the field.
		boolean b = false;
		String username = bounds.getText().toString();
		if (bounds.getText().toString().length() == 0) {
			setMaxLength(R.string.plugin_unionpay_tips_usenameerro, bounds);
			b = false;
		} else if (ValidateUtils.isInvalidLength(username)) {
			setMaxLength(R.string.plugin_unionpay_tips_usenameerro, bounds);
			b = false;
		} else if (!ValidateUtils.isValidPassword(username)) {
			setMaxLength(R.string.plugin_unionpay_tips_usenameerro, bounds);
			b = false;
		} else {
			// An all-digit name must pass as a mobile number. A name with any other character is
			// accepted once it has passed the earlier checks.
			if (ValidateUtils.isAllDigits(username)) {// 全为数字
				if (ValidateUtils.isMobileNumber(username)) {
					b = true;
				} else {
					setMaxLength(R.string.plugin_unionpay_tips_usenameerro, bounds);
					b = false;
				}
			} else {// 可能为用户名 可能为用户昵称
				b = true;
			}
		}
		return b;
	}

	public static boolean checkRegisterUsername(EditText bounds) {
		// Registration names must be mobile numbers. There is no nickname path here.
		boolean b = false;
		String username = bounds.getText().toString();
		if (bounds.getText().toString().length() == 0) {
			setMaxLength(R.string.plugin_unionpay_RegisterView_Username_Warn_Error, bounds);
			b = false;
		} else {
			if (ValidateUtils.isMobileNumber(username)) {
				b = true;
			} else {
				setMaxLength(R.string.plugin_unionpay_RegisterView_Username_Warn_Error, bounds);
				b = false;
			}
		}
		return b;
	}

	/**
	 * 验证手机号码是否合法
	 * 
	 * @param editText
	 *            手机号码输入控件
	 * @return 是否合法
	 */
	public static boolean checkPhone(EditText editText) {
		// The EditText form shows its error on the field and focuses it.
		boolean b = false;
		String cardPhone = editText.getText().toString();
		if (editText.getText().toString().length() == 0) {
			setMaxLength(R.string.plugin_unionpay_tips_cardphoneerro, editText);
			b = false;
		} else {
			if (ValidateUtils.isMobileNumber(cardPhone)) {
				b = true;
			} else {
				setMaxLength(R.string.plugin_unionpay_tips_cardphoneerro, editText);
				b = false;
			}
		}
		return b;
	}

    /**
     * 验证手机号码是否合法
     *
     * @param mContext
     *            上下文
     * @param cardPhone
     *            手机号码
     * @return 是否合法
     */
    public static boolean checkPhone(Context mContext, String cardPhone) {
        // The string form has no field to focus, so it shows a toast through the given context
        // instead.
        boolean b = false;
        if (cardPhone.length() == 0) {
            UiUtils.showShortToastRes(mContext,R.string.plugin_unionpay_tips_cardphoneerro);
            b = false;
        } else {
            if (ValidateUtils.isMobileNumber(cardPhone)) {
                b = true;
            } else {
                UiUtils.showShortToastRes(mContext,R.string.plugin_unionpay_tips_cardphoneerro);
                b = false;
            }
        }
        return b;
    }

	/**
	 * 验证银行卡号是否合法
	 * 
	 * @param bounds
	 *            输入框
	 * @return
	 */
	public static boolean checkCard(EditText bounds) {
		// Spaces are removed before ValidateUtils.isBankCardNumber judges the number, so grouped
		// input such as "6222 0000" is checked as "62220000".
		boolean b = false;
		String cardNumber = bounds.getText().toString();
		if (bounds.getText().toString().length() == 0) {
			setMaxLength(R.string.plugin_unionpay_tips_carderro, bounds);
			b = false;
		} else {
			if (ValidateUtils.isBankCardNumber(ValidateUtils
					.removeSpaces(cardNumber))) {
				b = true;
			} else {
				setMaxLength(R.string.plugin_unionpay_tips_carderro, bounds);
				b = false;
			}
		}
		return b;
	}

	/**
	 * 验证卡类型是否为空
	 * 
	 * @param bounds
	 *            输入框
	 * @return 是否合法
	 */
	public static boolean checkCardType(EditText bounds) {
		// Only checks that the field is not empty. Any non-empty text passes.
		boolean b = false;
		if (bounds.getText().toString().length() == 0) {
			setMaxLength(R.string.plugin_unionpay_tips_cardtypenull, bounds);
			b = false;
		} else {

			b = true;

		}
		return b;
	}

	/**
	 * 验证验证码是否合法
	 * 
	 * @param bounds
	 *            输入框
	 * @return 是否合法
	 */
	public static boolean checkCode(EditText bounds) {
		// Accepts exactly six characters of any kind. Five or seven characters fail with the same
		// error as an empty field.
		boolean b = false;
		String code = bounds.getText().toString();
		if (code.length() != 0) {
			boolean validLength = code.length() == 6;
			if (validLength) {
				b = true;
			} else {
				setMaxLength(R.string.plugin_unionpay_tips_codeerro, bounds);
				b = false;
			}

		} else {
			setMaxLength(R.string.plugin_unionpay_tips_codeerro, bounds);
			b = false;
		}
		return b;
	}

	/**
	 * 验证输入内容长度是否合法
	 * 
	 * @param bounds
	 *            输入框
	 * @return 是否合法
	 */
	public static boolean checkRegisterAmount(EditText bounds) {
		boolean b = false;
		// Reads through getEditableText and trims, then passes only the length to
		// ValidateUtils.isCardLengthInvalid. The content itself is never inspected.
		String cardNumber = bounds.getEditableText().toString().trim();
		if (cardNumber.length() != 0) {
			boolean invalidLength = ValidateUtils.isCardLengthInvalid(cardNumber
					.length());
			if (invalidLength) {
				setMaxLength(R.string.plugin_unionpay_tips_registeraserro, bounds);
				b = false;
			} else {
				b = true;
			}
		} else {
			setMaxLength(R.string.plugin_unionpay_tips_registeraserro, bounds);
			b = false;
		}
		return b;
	}

	/**
	 * 验证有效期是否合法
	 * 
	 * @param bounds
	 *            输入框
	 * @return 是否合法
	 */
	public static boolean checkValidate(EditText bounds) {
		boolean b = false;
		String cardValidate = bounds.getText().toString();
		if (cardValidate.length() != 0) {
			// Expiry format and range are decided by UiUtils.isValidExpiry, which also receives
			// the field's context.
			boolean validLength = UiUtils.isValidExpiry(bounds.getContext(), cardValidate);
			if (validLength) {
				b = true;
			} else {
				setMaxLength(R.string.plugin_unionpay_tips_validateerro, bounds);
				b = false;
			}
		} else {
			setMaxLength(R.string.plugin_unionpay_tips_validateerro, bounds);
			b = false;
		}
		return b;
	}

	/**
	 * 验证cvn是否合法
	 * 
	 * @param bounds
	 *            输入框
	 * @return 是否合法
	 */
	public static boolean checkCvn(EditText bounds) {
		// Accepts exactly three characters and shows a toast otherwise.
		boolean b = false;
		if (bounds.getText().toString().length() != 0) {
			if (bounds.getText().toString().length() == 3) {
				b = true;
			} else {
				showErrorResource(R.string.plugin_unionpay_tips_cvnerro, bounds);
				b = false;
			}
		} else {
			showErrorResource(R.string.plugin_unionpay_tips_cvnerro, bounds);
			b = false;
		}
		return b;
	}

	/**
	 * 验证输入框的密码密度是否符合要求
	 * 
	 * @param edt
	 *            输入框
	 * @param pwlevel
	 *            要求的密码等级
	 * @return
	 */
	public static boolean checkPasswordStrength(EditText edt, int pwlevel) {
		// The level is computed by the caller. Any level of 1 or lower fails with a fixed message
		// asking for two or more kinds of characters, so 1 gives false and 2 gives true.
		boolean ischeck = true;
		if (pwlevel <= 1) {
			showErrorMessage("密码强度弱，请确定是字母/数字/符号任意两种及以上组合", edt);
			ischeck = false;
		}
		return ischeck;
	}

	/**
	 * 验证密码是否一致
	 * @param pKeyboard 
	 * @return
	 */
	public static boolean checkPasswordsMatch(PasswordKeyboard pKeyboard,List newPasswordList, List sureNewPasswordList,EditText edittext){
		// Both lists are joined with the keyboard's joinList, and the two results are compared
		// with equals. A mismatch shows the confirm-password toast.
		boolean isEqual=true;
		if(pKeyboard.joinList(newPasswordList).equals(pKeyboard.joinList(sureNewPasswordList))== false)
		{
			
			showErrorResource(R.string.plugin_unionpay_more_changepwd_tip_prompt_surePassword2, edittext);
			isEqual=false;
		}else{
			
			isEqual=true;
		}
		return isEqual;
	}
}
