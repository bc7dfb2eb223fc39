/*
 * Runnable that works out how far the field's bottom edge sits below the top of the keypad. It
 * stores that distance in keyboard.scrollOffset and scrolls keyboard.scrollTarget by it, so the
 * field is no longer covered.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.widget.EditText;
import android.widget.ScrollView;

/**
 * 键盘弹出后把输入框移到键盘上方：算出输入框被键盘盖住的高度（scrollOffset），滚动 scrollTarget。
 * 键盘关闭时 PasswordKeyboard.dismissAndScroll 按 scrollOffset 滚回。
 */
class DelayedScrollTask implements Runnable {

	private final PasswordKeyboard keyboard;
	private final EditText field;

	DelayedScrollTask(PasswordKeyboard keyboard, EditText field) {
		this.keyboard = keyboard;
		this.field = field;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		field.getLocationOnScreen(location);
		// Screen y of the field's bottom edge.
		int fieldBottom = location[1] + field.getHeight();
		int screenHeight = field.getResources().getDisplayMetrics().heightPixels;
		// The keypad's height is taken from the root view of keyboardFlipper. With no flipper it
		// is 0, and the field is only compared with the bottom of the screen.
		int keyboardHeight = keyboard.keyboardFlipper == null ? 0 : keyboard.keyboardFlipper.getRootView().getHeight();
		// Example: a field bottom of 1500, a screen of 1920 and a keypad of 700 give 1500 - 1220 =
		// 280 pixels to scroll. A field above the keypad gives a negative value, which is stored
		// as 0.
		int offset = fieldBottom - (screenHeight - keyboardHeight);
		keyboard.scrollOffset = offset > 0 ? offset : 0;
		if (keyboard.scrollOffset == 0) {
			return;
		}
		if (keyboard.scrollTarget instanceof ScrollView) {
			// The bottom padding, equal to the keypad's height, gives the ScrollView room to
			// scroll even when its content ends at the field.
			keyboard.scrollTarget.setPadding(0, 0, 0, keyboardHeight);
			((ScrollView) keyboard.scrollTarget).smoothScrollBy(0, keyboard.scrollOffset);
		} else {
			// Any other view is moved at once by scrollBy, without animation.
			keyboard.scrollTarget.scrollBy(0, keyboard.scrollOffset);
		}
	}
}
