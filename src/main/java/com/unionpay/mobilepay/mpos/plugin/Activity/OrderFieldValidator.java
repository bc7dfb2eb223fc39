package com.unionpay.mobilepay.mpos.plugin.Activity;

public class OrderFieldValidator extends InputValidator {
	private OrderTransactionActivity activity3;

	public OrderFieldValidator(OrderTransactionActivity activity) {
		super(activity);
		activity3 = activity;
	}

	private boolean isStepFiveValid() {
		return (checkUserName(activity3.userNameEdit) && checkUsePassword(activity3.passwordEdit));
	}

	private boolean isStepFourValid() {
		return (checkCode(activity3.validateCodeEdit));
	}

	private boolean isStepThreeValid() {
		return (checkCode(activity3.creditPinEdit));
	}

	private boolean isStepOneValid() {
		return (checkValidate(this.activity3.validateEdit)) && (checkCvn(this.activity3.cvnEdit)) && (checkPhone(this.activity3.phoneEdit)) && (checkCode(this.activity3.smsCodeEdit));
	}

	/**
	 * All three checks run even when an earlier one fails. The && chains in the other steps stop
	 * at the first failing field.
	 */
	private boolean isStepTwoValid() {
		boolean cardBINPass = checkCardPassword(this.activity3.cardPasswordEdit);
		boolean phonePass = checkPhone(this.activity3.mobileEdit);
		boolean creditCodePass = checkCode(this.activity3.creditCodeEdit);
		return (phonePass) && (creditCodePass) && (cardBINPass);
	}

	/**
	 * Steps 1 to 5 are checked. Any other step number returns true, so nothing blocks it.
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
