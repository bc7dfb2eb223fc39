/*
 * Validates the input fields of one step of the order payment form. It applies the checks
 * inherited from InputValidator to the views of OrderTransactionActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

public class OrderFieldValidator extends InputValidator {
	private OrderTransactionActivity activity3;

	public OrderFieldValidator(OrderTransactionActivity activity) {
		super(activity);
		activity3 = activity;
	}

	private boolean isStepFiveValid() {
		return (checkUserName(activity3.quickLoginUserEdit) && checkUsePassword(activity3.quickLoginPwEdit));
	}

	private boolean isStepFourValid() {
		return (checkCode(activity3.quickPayPhoneCodeEdit));
	}

	private boolean isStepThreeValid() {
		return (checkCode(activity3.creditPhoneCodeEdit));
	}

	private boolean isStepOneValid() {
		// The && chain stops at the first failing check, so later fields are not checked once one
		// fails.
		return (checkValidate(this.activity3.creditValidateEdit)) && (checkCvn(this.activity3.creditCvnEdit)) && (checkPhone(this.activity3.creditPhoneEdit)) && (checkCode(this.activity3.creditPhoneCodeEdit));
	}

	private boolean isStepTwoValid() {
		// All three checks run before the results are combined, unlike the other steps, so each
		// field is checked even when an earlier one fails.
		boolean cardBINPass = checkCardPassword(this.activity3.debitPwEdit);
		boolean phonePass = checkPhone(this.activity3.debitPhoneEdit);
		boolean creditCodePass = checkCode(this.activity3.debitPhoneCodeEdit);
		return (phonePass) && (creditCodePass) && (cardBINPass);
	}

	/**
	 * Steps 1 to 5 each pick a check; any other step number, such as 0 or 6, returns true without
	 * checking anything.
	 */
	public boolean isStepValid(int step) {
		boolean valid = true;
		switch (step) {
		case 1:
			valid = isStepOneValid();
			break;
		case 2:
			valid = isStepTwoValid();
			break;
		case 3:
			// Credit Pin field
			valid = isStepThreeValid();
			break;
		case 4:
			// Valid Code field
			valid = isStepFourValid();
			break;
		case 5:
			// Username and Password Field
			valid = isStepFiveValid();
			break;
		}
		return valid;
	}

}
