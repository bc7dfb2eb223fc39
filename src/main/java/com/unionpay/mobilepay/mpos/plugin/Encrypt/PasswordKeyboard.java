/*
 * Shows a custom on-screen keyboard in a PopupWindow for typing a password, PIN or CVN2 into an
 * EditText without the system input method, and hands the typed value on only through caller-owned
 * result lists. A caller first binds its field with bindPasswordField or bindCvn2Field, then calls
 * startInput, which clears the result lists, hides the soft keyboard and builds the popup through
 * initKeyboard and initButtons. Every key is routed to onTouch, which keeps the real key labels in
 * digitValues and one asterisk per key in maskedChars, and mirrors the asterisks into both the
 * popup's own field and the caller's field. commitInput then processes the joined labels according
 * to inputType, optionally rates their strength, wipes the buffers, reports to the ActionListener
 * and closes the popup. The static keyboardAvailable flag lets only one keyboard be open at a time
 * across all instances: startInput clears it and commitInput sets it again.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.unionpay.mobilepay.mpos.plugin.util.IndexShuffler;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the one touch listener for every key; onTouch tells keys apart by comparing the touched
 * view with the stored button fields, so every button must be looked up and stored before it can
 * be matched.
 */
public class PasswordKeyboard implements View.OnTouchListener {
	/**
	 * Chooses the branch in commitInput: "cvn2", "pin" or anything else; it is compared with
	 * equals, so it must not be null when commitInput runs.
	 */
	private String inputType;
	/**
	 * Only "password" and "repassword" have an effect: they pick which extra list receives the
	 * secondary cipher text and which list startInput clears; it is also compared with equals and
	 * must not be null.
	 */
	private String fieldType;
	/**
	 * Upper bound on keys accepted per entry; onTouch stops appending once maskedChars reaches it,
	 * and the popup field's LengthFilter uses the same value.
	 */
	private int maxLength;
	/**
	 * Key handed to CardEncryptor.encryptWithKey when inputType is "pin".
	 */
	private String pinKey;
	// 完整键盘控件
	private TextView popupText;
	private ImageButton popupImage;
	/**
	 * Root view inflated from the flipper layout; every key lookup in initButtons searches inside
	 * it, so it must exist before initButtons runs.
	 */
	private View keyboardView;
	/**
	 * Rebuilt on every ACTION_DOWN on a Button in onTouch, and holds the enlarged key label.
	 */
	private View bigKeyView;
	/**
	 * Rebuilt on every ACTION_DOWN on an ImageButton in onTouch; it holds popupImage.
	 */
	private View bigImageView;
	private LayoutInflater inflater;
	// 数字小键盘控件
	private ImageButton backSpaceButton;
	private ImageButton backSpaceButton1;
	private ImageButton backSpaceButton2;
	private ImageButton backSpaceButton3;
	private ImageButton backSpaceButton4;
	private Button digit0Button;
	private Button digit1Button;
	private Button digit2Button;
	private Button digit3Button;
	private Button digit4Button;
	private Button digit5Button;
	private Button digit6Button;
	private Button digit7Button;
	private Button digit8Button;
	private Button digit9Button;
	/**
	 * Left tab; package-private like the other two tabs, so showKeyPage and classes in the same
	 * package can reach it.
	 */
	Button numLeftButton;
	// 全键盘小写键盘控件
	private Button lowerQButton;
	private Button lowerWButton;
	private Button lowerEButton;
	private Button lowerRButton;
	private Button lowerTButton;
	private Button lowerYButton;
	private Button lowerUButton;
	private Button lowerIButton;
	private Button lowerOButton;
	private Button lowerPButton;
	private Button lowerAButton;
	private Button lowerSButton;
	private Button lowerDButton;
	private Button lowerFButton;
	private Button lowerGButton;
	private Button lowerHButton;
	private Button lowerJButton;
	private Button lowerKButton;
	private Button lowerLButton;
	private Button lowerZButton;
	private Button lowerXButton;
	private Button lowerCButton;
	private Button lowerVButton;
	private Button lowerBButton;
	private Button lowerNButton;
	private Button lowerMButton;
	// 全键盘大写键盘控件
	private Button upperQButton;
	private Button upperWButton;
	private Button upperEButton;
	private Button upperRButton;
	private Button upperTButton;
	private Button upperYButton;
	private Button upperUButton;
	private Button upperIButton;
	private Button upperOButton;
	private Button upperPButton;
	private Button upperAButton;
	private Button upperSButton;
	private Button upperDButton;
	private Button upperFButton;
	private Button upperGButton;
	private Button upperHButton;
	private Button upperJButton;
	private Button upperKButton;
	private Button upperLButton;
	private Button upperZButton;
	private Button upperXButton;
	private Button upperCButton;
	private Button upperVButton;
	private Button upperBButton;
	private Button upperNButton;
	private Button upperMButton;
	// 标点符号键盘控件
	private Button signButton1;
	private Button signButton2;
	private Button signButton3;
	private Button signButton4;
	private Button signButton5;
	private Button signButton6;
	private Button signButton7;
	private Button signButton8;
	private Button signButton9;
	private Button signButton10;
	private Button signButton11;
	private Button signButton12;
	private Button signButton13;
	private Button signButton14;
	private Button signButton15;
	private Button signButton16;
	private Button signMoreButton1;
	private Button signMoreButton2;
	private Button signMoreButton3;
	private Button signMoreButton4;
	private Button signMoreButton5;
	private Button signMoreButton6;
	private Button signMoreButton7;
	private Button signMoreButton8;
	private Button signMoreButton9;
	private Button signMoreButton10;
	private Button signMoreButton11;
	private Button signMoreButton12;
	private Button signMoreButton13;
	private Button signMoreButton14;
	private Button signMoreButton15;
	private Button signMoreButton16;
	private Button signMoreOpenButton;
	private Button signMoreCloseButton;
	// 功能性键控件集合
	Button characterMiddleButton;
	/**
	 * Right tab; greyed out and given no click listener when large previews are off.
	 */
	Button signRightButton;
	private Button closeButton1;
	private Button closeButton2;
	private Button closeButton3;
	private Button closeButton4;
	private Button closeButton5;
	/**
	 * Goes to flipper child 3; toSmallButton goes back to child 1.
	 */
	private ImageButton toBigButton;
	private ImageButton toSmallButton;
	// 状态变量
	private List encryptedValues;
	/**
	 * Disabled, cursorless field inside the popup that only ever holds asterisks; its text is what
	 * backspace shortens and its length is what checkPasswordStrength loops over.
	 */
	private EditText passwordEditText;
	Context context;
	/**
	 * The caller's field; this class only ever writes asterisks into it.
	 */
	EditText inputField;
	/**
	 * Keyboard popup; dismissAndScroll is the only place in this class that closes it.
	 */
	PopupWindow mainPopup;
	/**
	 * At most one preview of each kind is kept; onTouch dismisses the previous one before creating
	 * the next.
	 */
	PopupWindow bigKeyPopup;
	PopupWindow bigImagePopup;
	/**
	 * Children by the indexes this class uses: 0 digits, 1 lowercase letters, 2 signs, 3 uppercase
	 * letters, 4 the second sign page.
	 */
	ViewFlipper keyboardFlipper;
	private final int firstMode = 1;
	private final int secondMode = 2;
	/**
	 * Created in initButtons; onTouch plays soundId through it on every key press.
	 */
	private SoundPool soundPool;
	private int soundId;
	private Vibrator vibrator;
	/**
	 * Used by showKeyPage for the selected tab; keyTextColorAlt is used for the others.
	 */
	ColorStateList keyTextColor;
	ColorStateList keyTextColorAlt;
	Boolean initialized = false;
	Boolean visible = false;
	/**
	 * Label text of every key pressed, in order, including letter and sign keys; this is the value
	 * that commitInput processes.
	 */
	List digitValues = new ArrayList();
	/**
	 * One "*" per entry in digitValues; both lists are appended and shortened together, so their
	 * sizes stay equal.
	 */
	List maskedChars = new ArrayList();
	/**
	 * When true, commitInput rates the entry and passes the level to the callback; otherwise the
	 * callback gets 0.
	 */
	private boolean strengthCheckEnabled = false;
	/**
	 * Order returned by IndexShuffler; digitLabels is its string form, and button NumberK shows
	 * digitLabels[K].
	 */
	private int[] digitOrder;
	private String[] digitLabels;
	/**
	 * Selects which preview layouts and pixel offsets onTouch uses.
	 */
	boolean largePopupEnabled = false;
	/**
	 * Gate for startInput, which refuses to open the keyboard until a bind method has set this.
	 */
	private boolean editActionSet = false;
	private List passwordValues;
	private List repasswordValues;
	/**
	 * Optional view moved to keep the input visible; while it is null both scrollInputIntoView and
	 * dismissAndScroll skip scrolling.
	 */
	View scrollTarget;
	/**
	 * Read with its sign flipped when restoring a plain View, and as an absolute value for a
	 * ScrollView.
	 */
	int scrollOffset = 0;
	final Handler uiHandler = new KeyboardHandler(this);
	/**
	 * A new one is started by every startInput call, and commitInput stops the current one.
	 */
	private WatchdogThread watchdogThread;
	/**
	 * Receives the strength level when commitInput finishes; commitInput needs it non-null, so
	 * startInput must run first.
	 */
	private ActionListener resultCallback;
	/**
	 * These counters and strengthLevel are reset and rebuilt by each checkPasswordStrength call.
	 */
	private int digitCount;
	private int letterCount;
	private int symbolCount;
	private int strengthLevel;
	/**
	 * Static, so it is shared by every instance; it is false from the moment startInput opens a
	 * keyboard until commitInput runs.
	 */
	static boolean keyboardAvailable = true;

	/**
	 * Does no setup; fields are filled by the bind methods, startInput and the init methods.
	 */
	public PasswordKeyboard() {
	}

	/**
	 * Finishes an entry in a fixed order: free the keyboard slot, close the preview, stop the
	 * watchdog, show the asterisks, process the labels, rate them, wipe the buffers, notify the
	 * caller, then close the popup; it is package-private, so classes in the same package can call
	 * it.
	 */
	final void commitInput() {
		keyboardAvailable = true;
		// Because of the else, the image preview is dismissed only when no key-label preview has
		// ever been created on this instance.
		if (this.bigKeyPopup != null) {
			this.bigKeyPopup.dismiss();
		} else if (this.bigImagePopup != null) {
			this.bigImagePopup.dismiss();
		}
		// Needs the watchdog created by startInput; calling this before startInput throws a
		// NullPointerException.
		this.watchdogThread.stopWatching();
		keyboardAvailable = true;
		this.inputField.requestFocus();
		this.inputField.setCursorVisible(false);
		// Shows the joined masked characters, so three keys give "***" in the caller's field.
		this.inputField.setText(joinList(this.maskedChars));
		// Keeps its initial value when encrypt throws, and that value is still added, so the
		// default branch always adds exactly one entry per commit.
		String str = "";
		if (this.inputType.equals("cvn2")) {
			String cipherValue = joinList(this.digitValues);
			this.encryptedValues.add(cipherValue);
		} else if (this.inputType.equals("pin")) {
			String cipherValue = CardEncryptor.encryptWithKey(
					joinList(this.digitValues), this.pinKey);
			this.encryptedValues.add(cipherValue);
		} else {
			try {
				// Any other inputType uses the default encrypt; a failure is logged, not rethrown.
				str = CardEncryptor.encrypt(joinList(this.digitValues));
			} catch (Exception e) {
				LogUtil.log("密码加密失败");
			}
			this.encryptedValues.add(str);
			try {
				// Password and confirmation fields additionally get a secondary cipher text in
				// their own list, so a caller can compare the two entries; exceptions here only
				// print a stack trace.
				if (this.fieldType.equals("password")) {
					String cipherValue = CardEncryptor
							.encryptSecondary(joinList(this.digitValues));
					this.passwordValues.add(cipherValue);
				} else if (this.fieldType.equals("repassword")) {
					String cipherValue = CardEncryptor
							.encryptSecondary(joinList(this.digitValues));
					this.repasswordValues.add(cipherValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stays 0 when the check is off, and that 0 is what the callback receives.
		int strength = 0;
		// Must run before the buffers are cleared below, because it reads both passwordEditText's
		// length and digitValues.
		if (this.strengthCheckEnabled) {
			strength = checkPasswordStrength();
		}
		// Wipes the plain labels once they have been processed, so the next entry starts from
		// empty buffers.
		this.maskedChars.clear();
		this.digitValues.clear();
		this.passwordEditText.setText("");
		this.resultCallback.onInputComplete(strength);
		// Passing true makes dismissAndScroll also undo the scroll made for the keyboard.
		dismissAndScroll(this.inputField, true);
	}

	/** 切换键盘页：0 数字，1 小写字母，2 符号（顶部三个页签），当前页签用 keyTextColor。 */
	final void showKeyPage(int page) {
		this.keyboardFlipper.setDisplayedChild(page);
		this.numLeftButton.setTextColor(page == 0 ? this.keyTextColor : this.keyTextColorAlt);
		this.characterMiddleButton.setTextColor(page == 1 ? this.keyTextColor : this.keyTextColorAlt);
		this.signRightButton.setTextColor(page == 2 ? this.keyTextColor : this.keyTextColorAlt);
	}

	/**
	 * Marks the instance as bound and gives the field an InputEditorActionListener that carries
	 * the activity and the prompt text; what happens on an editor action is decided by that
	 * listener.
	 */
	private void setEditAction(final Activity activity,
			final EditText inputField, final String predictText) {
		this.editActionSet = true;
		if (inputField != null && inputField != null) {
			inputField.setOnEditorActionListener(new InputEditorActionListener(
					this, activity, predictText));
		}
	}

	/**
	 * Stores the entry settings, inflates the keyboard, shows it as a full-width popup at the
	 * bottom of the window that holds editText, then binds all keys and scrolls the field into
	 * view; it is only called from startInput after the availability check.
	 */
	private void initKeyboard(Context context, EditText editText,
			boolean largePopupEnabled, int maxLength,
			boolean strengthCheckEnabled, String mask,
			List encryptedValues, String inputType,
			List passwordValues, List repasswordValues,
			String fieldType, String pinKey) {
		this.context = context;
		this.inputField = editText;
		this.strengthCheckEnabled = strengthCheckEnabled;
		this.maxLength = maxLength;
		this.encryptedValues = encryptedValues;
		this.inputType = inputType;
		this.passwordValues = passwordValues;
		this.repasswordValues = repasswordValues;
		this.fieldType = fieldType;
		this.pinKey = pinKey;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		this.keyboardView = this.inflater.inflate(
			com.unionpay.mobilepay.mpos.Activity.R.layout.plugin_unionpay_key_viewflipper, null, false);
		applyBackground(context);
		// Full width and content height, so the keyboard spans the screen and takes only the rows
		// it needs.
		this.mainPopup = new PopupWindow(this.keyboardView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable PopupWindow takes focus, so key events go to the popup rather than to the
		// activity.
		this.mainPopup.setFocusable(true);
		this.mainPopup.setBackgroundDrawable(new BitmapDrawable());
		// KeyboardDismissListener is called whenever mainPopup closes, whether through
		// dismissAndScroll or otherwise.
		this.mainPopup.setOnDismissListener(new KeyboardDismissListener(this));
		this.visible = true;
		// Views here are found by resource name at run time; a name missing from the resources
		// gives id 0, findViewById returns null and the first call on that view fails.
		this.keyboardFlipper = (ViewFlipper) this.keyboardView
				.findViewById(context
						.getResources()
						.getIdentifier("pwdKeyborad", "id",
								context.getPackageName()));
		this.mainPopup.setAnimationStyle(context
				.getResources()
				.getIdentifier("key_popwindow_anim_style", "style",
						context.getPackageName()));
		// editText supplies only the window token; offsets 0, 0 with BOTTOM and CENTER_HORIZONTAL
		// put the popup flush against the bottom edge.
		this.mainPopup.showAtLocation(editText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		LinearLayout mainLayout = (LinearLayout) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"cupcc_password_main_layout", "id",
						context.getPackageName()));
		// Focusable in touch mode so the layout can hold focus while keys are tapped, which lets
		// KeyboardKeyListener receive key events.
		mainLayout.setFocusable(true);
		mainLayout.setFocusableInTouchMode(true);
		mainLayout.setOnKeyListener(new KeyboardKeyListener(this));
		// The keys can be bound after the popup is shown because every lookup only needs
		// keyboardView, which already exists.
		initButtons(context, largePopupEnabled, maxLength, mask);
		scrollInputIntoView(this.inputField);
	}

	/**
	 * Finds every key by resource name, points its touch events at this object, prepares the popup
	 * field and the sound, labels the digit keys from a shuffled order, and finally starts
	 * KeyShuffleTask.
	 */
	private void initButtons(Context context, boolean largePopupEnabled,
			int maxLength, String mask) {
		// At most 5 streams at once; stream type 3 is the value of AudioManager.STREAM_MUSIC.
		this.soundPool = new SoundPool(5, 3, 0);
		// load returns the id that onTouch later passes to play; the sound is found by name like
		// the views.
		this.soundId = this.soundPool.load(context, context.getResources()
				.getIdentifier("plugin_unionpay_key", "raw",
						context.getPackageName()), 1);
		this.numLeftButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("numLeft", "id",
						context.getPackageName()));
		this.characterMiddleButton = (Button) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"characterMiddle", "id", context.getPackageName()));
		this.signRightButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signRight", "id",
						context.getPackageName()));
		this.closeButton1 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Close", "id",
						context.getPackageName()));
		this.closeButton2 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Close2", "id",
						context.getPackageName()));
		this.closeButton3 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Close3", "id",
						context.getPackageName()));
		this.closeButton4 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Close4", "id",
						context.getPackageName()));
		this.closeButton5 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Close5", "id",
						context.getPackageName()));
		this.backSpaceButton = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier("backSpace",
						"id", context.getPackageName()));
		this.backSpaceButton1 = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"backSpace1", "id", context.getPackageName()));
		this.backSpaceButton2 = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"backSpace2", "id", context.getPackageName()));
		this.backSpaceButton3 = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"backSpace3", "id", context.getPackageName()));
		this.backSpaceButton4 = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"backSpace4", "id", context.getPackageName()));
		this.toBigButton = (ImageButton) this.keyboardView.findViewById(context
				.getResources().getIdentifier("toBigBtn", "id",
						context.getPackageName()));
		this.toSmallButton = (ImageButton) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"toSmallBtn", "id", context.getPackageName()));
		// All of these ImageButtons go through onTouch, which tells them apart by identity.
		this.toBigButton.setOnTouchListener(this);
		this.toSmallButton.setOnTouchListener(this);
		this.closeButton1.setOnTouchListener(this);
		this.closeButton2.setOnTouchListener(this);
		this.closeButton3.setOnTouchListener(this);
		this.closeButton4.setOnTouchListener(this);
		this.closeButton5.setOnTouchListener(this);
		this.backSpaceButton.setOnTouchListener(this);
		this.backSpaceButton1.setOnTouchListener(this);
		this.backSpaceButton2.setOnTouchListener(this);
		this.backSpaceButton3.setOnTouchListener(this);
		this.backSpaceButton4.setOnTouchListener(this);
		// Found through the generated R id rather than by name, unlike the keys.
		this.passwordEditText = (EditText) this.keyboardView
				.findViewById(com.unionpay.mobilepay.mpos.Activity.R.id.editPassword);
		// The mask text is shown as a hint while the field is empty.
		this.passwordEditText.setHint(mask);
		this.passwordEditText
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		this.passwordEditText.setCursorVisible(false);
		// Disabled, so the user cannot edit it directly; it changes only through the setText calls
		// in onTouch and commitInput.
		this.passwordEditText.setEnabled(false);
		// A second limit next to the maskedChars size check in onTouch, using the same maxLength.
		this.passwordEditText
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxLength) });
		// Both tab colour lists are built from the same value, so showKeyPage's choice between
		// them changes no colour as long as these two match.
		this.keyTextColor = ColorStateList.valueOf(-12829636);
		this.keyTextColorAlt = ColorStateList.valueOf(-12829636);
		// Only with large previews do the three tabs get click listeners; otherwise the letter and
		// sign tabs get a different text colour and no listener, so tapping them does nothing.
		if (largePopupEnabled) {
			this.numLeftButton.setOnClickListener(new NumLeftClickListener(
					this, context));
			this.characterMiddleButton
					.setOnClickListener(new CharacterClickListener(this, context));
			this.signRightButton.setOnClickListener(new SignClickListener(
					this, context));
		} else {
			this.characterMiddleButton.setTextColor(-7829368);
			this.signRightButton.setTextColor(-7829368);
		}
		// The typed value is taken from a key's label in onTouch, so the value follows the
		// shuffled label, not the key's position: if shuffleIndexes returned 7 first, Number0
		// shows "7" and pressing it appends "7".
		this.digitOrder = new IndexShuffler().shuffleIndexes();
		this.digitLabels = toStringArray(this.digitOrder);
		this.digit0Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number0", "id",
						context.getPackageName()));
		this.digit1Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number1", "id",
						context.getPackageName()));
		this.digit2Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number2", "id",
						context.getPackageName()));
		this.digit3Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number3", "id",
						context.getPackageName()));
		this.digit4Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number4", "id",
						context.getPackageName()));
		this.digit5Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number5", "id",
						context.getPackageName()));
		this.digit6Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number6", "id",
						context.getPackageName()));
		this.digit7Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number7", "id",
						context.getPackageName()));
		this.digit8Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number8", "id",
						context.getPackageName()));
		this.digit9Button = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("Number9", "id",
						context.getPackageName()));
		// digitLabels needs at least ten entries; a shorter array from the shuffler makes these
		// lines throw ArrayIndexOutOfBoundsException.
		this.digit0Button.setText(this.digitLabels[0]);
		this.digit1Button.setText(this.digitLabels[1]);
		this.digit2Button.setText(this.digitLabels[2]);
		this.digit3Button.setText(this.digitLabels[3]);
		this.digit4Button.setText(this.digitLabels[4]);
		this.digit5Button.setText(this.digitLabels[5]);
		this.digit6Button.setText(this.digitLabels[6]);
		this.digit7Button.setText(this.digitLabels[7]);
		this.digit8Button.setText(this.digitLabels[8]);
		this.digit9Button.setText(this.digitLabels[9]);
		this.digit0Button.setOnTouchListener(this);
		this.digit1Button.setOnTouchListener(this);
		this.digit2Button.setOnTouchListener(this);
		this.digit3Button.setOnTouchListener(this);
		this.digit4Button.setOnTouchListener(this);
		this.digit5Button.setOnTouchListener(this);
		this.digit6Button.setOnTouchListener(this);
		this.digit7Button.setOnTouchListener(this);
		this.digit8Button.setOnTouchListener(this);
		this.digit9Button.setOnTouchListener(this);
		// Lowercase keys are named like "qNumber" and uppercase keys like "QNumber"; the two sets
		// differ only by the case of the first letter.
		this.lowerQButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("qNumber", "id",
						context.getPackageName()));
		this.lowerWButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("wNumber", "id",
						context.getPackageName()));
		this.lowerEButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("eNumber", "id",
						context.getPackageName()));
		this.lowerRButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("rNumber", "id",
						context.getPackageName()));
		this.lowerTButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("tNumber", "id",
						context.getPackageName()));
		this.lowerYButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("yNumber", "id",
						context.getPackageName()));
		this.lowerUButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("uNumber", "id",
						context.getPackageName()));
		this.lowerIButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("iNumber", "id",
						context.getPackageName()));
		this.lowerOButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("oNumber", "id",
						context.getPackageName()));
		this.lowerPButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("pNumber", "id",
						context.getPackageName()));
		this.lowerAButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("aNumber", "id",
						context.getPackageName()));
		this.lowerSButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sNumber", "id",
						context.getPackageName()));
		this.lowerDButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("dNumber", "id",
						context.getPackageName()));
		this.lowerFButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("fNumber", "id",
						context.getPackageName()));
		this.lowerGButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("gNumber", "id",
						context.getPackageName()));
		this.lowerHButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("hNumber", "id",
						context.getPackageName()));
		this.lowerJButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("jNumber", "id",
						context.getPackageName()));
		this.lowerKButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("kNumber", "id",
						context.getPackageName()));
		this.lowerLButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("lNumber", "id",
						context.getPackageName()));
		this.lowerZButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("zNumber", "id",
						context.getPackageName()));
		this.lowerXButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("xNumber", "id",
						context.getPackageName()));
		this.lowerCButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("cNumber", "id",
						context.getPackageName()));
		this.lowerVButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("vNumber", "id",
						context.getPackageName()));
		this.lowerBButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("bNumber", "id",
						context.getPackageName()));
		this.lowerNButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("nNumber", "id",
						context.getPackageName()));
		this.lowerMButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("mNumber", "id",
						context.getPackageName()));
		this.lowerQButton.setOnTouchListener(this);
		this.lowerWButton.setOnTouchListener(this);
		this.lowerEButton.setOnTouchListener(this);
		this.lowerRButton.setOnTouchListener(this);
		this.lowerTButton.setOnTouchListener(this);
		this.lowerYButton.setOnTouchListener(this);
		this.lowerUButton.setOnTouchListener(this);
		this.lowerIButton.setOnTouchListener(this);
		this.lowerOButton.setOnTouchListener(this);
		this.lowerPButton.setOnTouchListener(this);
		this.lowerAButton.setOnTouchListener(this);
		this.lowerSButton.setOnTouchListener(this);
		this.lowerDButton.setOnTouchListener(this);
		this.lowerFButton.setOnTouchListener(this);
		this.lowerGButton.setOnTouchListener(this);
		this.lowerHButton.setOnTouchListener(this);
		this.lowerJButton.setOnTouchListener(this);
		this.lowerKButton.setOnTouchListener(this);
		this.lowerLButton.setOnTouchListener(this);
		this.lowerZButton.setOnTouchListener(this);
		this.lowerXButton.setOnTouchListener(this);
		this.lowerCButton.setOnTouchListener(this);
		this.lowerVButton.setOnTouchListener(this);
		this.lowerBButton.setOnTouchListener(this);
		this.lowerNButton.setOnTouchListener(this);
		this.lowerMButton.setOnTouchListener(this);
		// Uppercase keys live on flipper child 3, which toBigButton shows.
		this.upperQButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("QNumber", "id",
						context.getPackageName()));
		this.upperWButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("WNumber", "id",
						context.getPackageName()));
		this.upperEButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("ENumber", "id",
						context.getPackageName()));
		this.upperRButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("RNumber", "id",
						context.getPackageName()));
		this.upperTButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("TNumber", "id",
						context.getPackageName()));
		this.upperYButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("YNumber", "id",
						context.getPackageName()));
		this.upperUButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("UNumber", "id",
						context.getPackageName()));
		this.upperIButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("INumber", "id",
						context.getPackageName()));
		this.upperOButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("ONumber", "id",
						context.getPackageName()));
		this.upperPButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("PNumber", "id",
						context.getPackageName()));
		this.upperAButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("ANumber", "id",
						context.getPackageName()));
		this.upperSButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("SNumber", "id",
						context.getPackageName()));
		this.upperDButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("DNumber", "id",
						context.getPackageName()));
		this.upperFButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("FNumber", "id",
						context.getPackageName()));
		this.upperGButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("GNumber", "id",
						context.getPackageName()));
		this.upperHButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("HNumber", "id",
						context.getPackageName()));
		this.upperJButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("JNumber", "id",
						context.getPackageName()));
		this.upperKButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("KNumber", "id",
						context.getPackageName()));
		this.upperLButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("LNumber", "id",
						context.getPackageName()));
		this.upperZButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("ZNumber", "id",
						context.getPackageName()));
		this.upperXButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("XNumber", "id",
						context.getPackageName()));
		this.upperCButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("CNumber", "id",
						context.getPackageName()));
		this.upperVButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("VNumber", "id",
						context.getPackageName()));
		this.upperBButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("BNumber", "id",
						context.getPackageName()));
		this.upperNButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("NNumber", "id",
						context.getPackageName()));
		this.upperMButton = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("MNumber", "id",
						context.getPackageName()));
		this.upperQButton.setOnTouchListener(this);
		this.upperWButton.setOnTouchListener(this);
		this.upperEButton.setOnTouchListener(this);
		this.upperRButton.setOnTouchListener(this);
		this.upperTButton.setOnTouchListener(this);
		this.upperYButton.setOnTouchListener(this);
		this.upperUButton.setOnTouchListener(this);
		this.upperIButton.setOnTouchListener(this);
		this.upperOButton.setOnTouchListener(this);
		this.upperPButton.setOnTouchListener(this);
		this.upperAButton.setOnTouchListener(this);
		this.upperSButton.setOnTouchListener(this);
		this.upperDButton.setOnTouchListener(this);
		this.upperFButton.setOnTouchListener(this);
		this.upperGButton.setOnTouchListener(this);
		this.upperHButton.setOnTouchListener(this);
		this.upperJButton.setOnTouchListener(this);
		this.upperKButton.setOnTouchListener(this);
		this.upperLButton.setOnTouchListener(this);
		this.upperZButton.setOnTouchListener(this);
		this.upperXButton.setOnTouchListener(this);
		this.upperCButton.setOnTouchListener(this);
		this.upperVButton.setOnTouchListener(this);
		this.upperBButton.setOnTouchListener(this);
		this.upperNButton.setOnTouchListener(this);
		this.upperMButton.setOnTouchListener(this);
		// Sign keys are numbered sign1 to sign16 on child 2, and signMore1 to signMore16 on child
		// 4.
		this.signButton1 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign1", "id",
						context.getPackageName()));
		this.signButton2 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign2", "id",
						context.getPackageName()));
		this.signButton3 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign3", "id",
						context.getPackageName()));
		this.signButton4 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign4", "id",
						context.getPackageName()));
		this.signButton5 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign5", "id",
						context.getPackageName()));
		this.signButton6 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign6", "id",
						context.getPackageName()));
		this.signButton7 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign7", "id",
						context.getPackageName()));
		this.signButton8 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign8", "id",
						context.getPackageName()));
		this.signButton9 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign9", "id",
						context.getPackageName()));
		this.signButton10 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign10", "id",
						context.getPackageName()));
		this.signButton11 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign11", "id",
						context.getPackageName()));
		this.signButton12 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign12", "id",
						context.getPackageName()));
		this.signButton13 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign13", "id",
						context.getPackageName()));
		this.signButton14 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign14", "id",
						context.getPackageName()));
		this.signButton15 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign15", "id",
						context.getPackageName()));
		this.signButton16 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("sign16", "id",
						context.getPackageName()));
		this.signMoreButton1 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore1", "id",
						context.getPackageName()));
		this.signMoreButton2 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore2", "id",
						context.getPackageName()));
		this.signMoreButton3 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore3", "id",
						context.getPackageName()));
		this.signMoreButton4 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore4", "id",
						context.getPackageName()));
		this.signMoreButton5 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore5", "id",
						context.getPackageName()));
		this.signMoreButton6 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore6", "id",
						context.getPackageName()));
		this.signMoreButton7 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore7", "id",
						context.getPackageName()));
		this.signMoreButton8 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore8", "id",
						context.getPackageName()));
		this.signMoreButton9 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore9", "id",
						context.getPackageName()));
		this.signMoreButton10 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore10", "id",
						context.getPackageName()));
		this.signMoreButton11 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore11", "id",
						context.getPackageName()));
		this.signMoreButton12 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore12", "id",
						context.getPackageName()));
		this.signMoreButton13 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore13", "id",
						context.getPackageName()));
		this.signMoreButton14 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore14", "id",
						context.getPackageName()));
		this.signMoreButton15 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore15", "id",
						context.getPackageName()));
		this.signMoreButton16 = (Button) this.keyboardView.findViewById(context
				.getResources().getIdentifier("signMore16", "id",
						context.getPackageName()));
		this.signMoreOpenButton = (Button) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"signMoreOpen", "id", context.getPackageName()));
		this.signMoreCloseButton = (Button) this.keyboardView
				.findViewById(context.getResources().getIdentifier(
						"signMoreClose", "id", context.getPackageName()));
		this.signButton1.setOnTouchListener(this);
		this.signButton2.setOnTouchListener(this);
		this.signButton3.setOnTouchListener(this);
		this.signButton4.setOnTouchListener(this);
		this.signButton5.setOnTouchListener(this);
		this.signButton6.setOnTouchListener(this);
		this.signButton7.setOnTouchListener(this);
		this.signButton8.setOnTouchListener(this);
		this.signButton9.setOnTouchListener(this);
		this.signButton10.setOnTouchListener(this);
		this.signButton11.setOnTouchListener(this);
		this.signButton12.setOnTouchListener(this);
		this.signButton13.setOnTouchListener(this);
		this.signButton14.setOnTouchListener(this);
		this.signButton15.setOnTouchListener(this);
		this.signButton16.setOnTouchListener(this);
		// The open and close keys switch between the two sign pages and append nothing, because
		// onTouch handles them before the append branch.
		this.signMoreOpenButton.setOnTouchListener(this);
		this.signMoreButton1.setOnTouchListener(this);
		this.signMoreButton2.setOnTouchListener(this);
		this.signMoreButton3.setOnTouchListener(this);
		this.signMoreButton4.setOnTouchListener(this);
		this.signMoreButton5.setOnTouchListener(this);
		this.signMoreButton6.setOnTouchListener(this);
		this.signMoreButton7.setOnTouchListener(this);
		this.signMoreButton8.setOnTouchListener(this);
		this.signMoreButton9.setOnTouchListener(this);
		this.signMoreButton10.setOnTouchListener(this);
		this.signMoreButton11.setOnTouchListener(this);
		this.signMoreButton12.setOnTouchListener(this);
		this.signMoreButton13.setOnTouchListener(this);
		this.signMoreButton14.setOnTouchListener(this);
		this.signMoreButton15.setOnTouchListener(this);
		this.signMoreButton16.setOnTouchListener(this);
		this.signMoreCloseButton.setOnTouchListener(this);
		// Started last, after every key field has been assigned.
		Thread shuffler = new Thread(new KeyShuffleTask(this));
		shuffler.start();
	}

	/**
	 * Does nothing without a scroll target; otherwise it posts DelayedScrollTask on the field's
	 * message queue to run 300 ms later.
	 */
	private void scrollInputIntoView(final EditText field) {
		if (this.scrollTarget != null) {
			field.postDelayed(new DelayedScrollTask(this, field), 300L);
		}
	}

	/**
	 * Always closes the keyboard popup; the scroll is undone only on commit, so the close keys,
	 * which pass false, leave the view scrolled.
	 */
	private void dismissAndScroll(EditText inputField, boolean commit) {
		this.mainPopup.dismiss();
		if (this.scrollTarget != null && commit) {
			if (this.scrollTarget instanceof ScrollView) {
				ScrollView target = (ScrollView) this.scrollTarget;
				// A ScrollView is scrolled by the absolute offset and its padding reset to zero,
				// and the method returns so the plain-View branch is skipped.
				target.smoothScrollBy(0, Math.abs(this.scrollOffset));
				this.scrollTarget.setPadding(0, 0, 0, 0);
				return;
			}
			// Any other view is moved back by the negated offset, so an offset of 120 calls
			// scrollBy(0, -120).
			this.scrollTarget.scrollBy(0, -this.scrollOffset);
		}
	}

	/**
	 * Gives a short tap vibration; the Vibrator service is looked up on first use and then reused.
	 */
	private void vibrate() {
		if (this.vibrator == null) {
			this.vibrator = (Vibrator) this.context
					.getSystemService("vibrator");
		}
		// Pattern {0, 15} means wait 0 ms and then vibrate 15 ms; repeat index -1 plays the
		// pattern once.
		long vipLen = 15;
		long[] pattern = {0, vipLen};
		this.vibrator.vibrate(pattern, -1);
	}

	/**
	 * Counts digits, letters and listed signs in the entered labels, turns the number of
	 * categories present into a level from 0 to 3, shows a toast for levels 1 to 3 and returns the
	 * level.
	 */
	private int checkPasswordStrength() {
		// Uses the popup field's asterisk count as the number of characters; this lines up with
		// the joined labels only while every key label is one character.
		int total = this.passwordEditText.getText().toString().length();
		this.digitCount = 0;
		this.letterCount = 0;
		this.symbolCount = 0;
		for (int i = 0; i <= total - 1; i++) {
			Character ci = Character.valueOf(joinList(this.digitValues).charAt(
					i));
			boolean isUpper = Character.isUpperCase(ci.charValue());
			boolean isLower = Character.isLowerCase(ci.charValue());
			if (Character.isDigit(ci.charValue())) {
				this.digitCount++;
			} else if (isUpper || isLower) {
				this.letterCount++;
			}
			// Each listed sign is searched for in the whole joined string at every position, so
			// symbolCount counts presence times length, not sign characters: "ab1!" gives
			// digitCount 1, letterCount 2 and symbolCount 4.
			String[] signs = { "~", "`", "|", "{", "}", "^", "_", "[", "]",
					"=", ";", "/", "\\", "&lt;", ">", "$", "@", "#", "%",
					"&amp;", "*", "-", "+", "(", ")", ".", ",", "?", "!",
					"&quot;", "&apos;", ":" };
			for (int j = 0; j <= signs.length - 1; j++) {
				if (joinList(this.digitValues).indexOf(signs[j]) >= 0) {
					this.symbolCount++;
				}
			}
		}
		// One point per category present, so "ab1!" reaches 3 and "abc" reaches 1.
		this.strengthLevel = 0;
		if (this.digitCount > 0) {
			this.strengthLevel++;
		}
		if (this.letterCount > 0) {
			this.strengthLevel++;
		}
		if (this.symbolCount > 0) {
			this.strengthLevel++;
		}
		// Level 0, which happens with no input, shows no toast; a duration of 0 equals
		// Toast.LENGTH_SHORT.
		if (this.strengthLevel == 1) {
			Toast.makeText(this.context, "密码强度弱，请确定是字母/数字/符号任意两种及以上组合",
					0).show();
		} else if (this.strengthLevel == 2) {
			Toast.makeText(this.context, "密码强度:中", Toast.LENGTH_SHORT).show();
		} else if (this.strengthLevel > 2) {
			Toast.makeText(this.context, "密码强度:强", Toast.LENGTH_SHORT).show();
		}
		return this.strengthLevel;
	}

	/**
	 * Joins the String elements in order and trims the result; an empty list gives an empty
	 * string, and a non-String element throws ClassCastException.
	 */
	public String joinList(List values) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			buffer.append((String) values.get(i));
		}
		return buffer.toString().trim();
	}

	/**
	 * Binds a CVN2 field with the CVN2 prompt text; this or bindPasswordField must come before
	 * startInput.
	 */
	public void bindCvn2Field(Activity parent, EditText cvn2Field) {
		setEditAction(parent, cvn2Field, parent
				.getString(com.unionpay.mobilepay.mpos.Activity.R.string.plugin_unionpay_prompt_cvn2_warning));
	}

	/**
	 * Opens the keyboard for editText and ties the entry to the caller's lists and callback; the
	 * caller keeps the lists, and commitInput adds the results to them.
	 */
	public void startInput(Activity activity, EditText editText,
			boolean largePopupEnabled, int maxLength,
			boolean strengthCheckEnabled, String mask,
			List encryptedValues, String inputType,
			List passwordValues, List repasswordValues,
			String fieldType, String pinKey, ActionListener resultCallback) {
		// Without a prior bind call only a toast is shown and nothing else changes.
		if (!this.editActionSet) {
			Toast.makeText(activity, "先调用setEditAction", Toast.LENGTH_SHORT).show();
			return;
		}
		// The watchdog, the callback and the list clearing all happen before the availability
		// check, so they also happen when the call then returns because another keyboard is open.
		this.watchdogThread = new WatchdogThread(this);
		this.watchdogThread.start();
		this.resultCallback = resultCallback;
		// Starting a new entry discards the previous results, so read them in the callback before
		// calling this again.
		encryptedValues.clear();
		editText.setText("");
		if (fieldType.equals("password")) {
			passwordValues.clear();
		} else if (fieldType.equals("repassword")) {
			repasswordValues.clear();
		}
		if (!keyboardAvailable) {
			return;
		}
		editText.requestFocus();
		editText.setCursorVisible(false);
		// TYPE_NULL keeps a tap on the field from bringing up the system input method; the hide
		// call below closes one that is already open.
		editText.setInputType(InputType.TYPE_NULL);
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Cleared before the popup is built; within this class only commitInput sets it back to
		// true.
		keyboardAvailable = false;
		initKeyboard(activity, editText, largePopupEnabled, maxLength,
				strengthCheckEnabled, mask, encryptedValues, inputType,
				passwordValues, repasswordValues, fieldType, pinKey);
	}

	/**
	 * Sets the view moved while the keyboard is open; pass null to turn scrolling off.
	 */
	public void setScrollTarget(View scrollTarget) {
		this.scrollTarget = scrollTarget;
	}

	/**
	 * Converts each int to its decimal string, so {3, 0} gives {"3", "0"}; a null array gives
	 * null.
	 */
	public String[] toStringArray(int[] src) {
		String[] des = null;
		if (src != null) {
			des = new String[src.length];
			for (int i = 0; i < src.length; i++) {
				des[i] = String.valueOf(src[i]);
			}
		}
		return des;
	}

	/**
	 * Sets the bound flag even with a null activity, but attaches the editor-action listener and
	 * prompt only when one is given.
	 */
	public void bindPasswordField(Activity parent,
			EditText passwordField) {
		this.editActionSet = true;
		if (parent != null) {
			setEditAction(parent, passwordField, parent
					.getString(com.unionpay.mobilepay.mpos.Activity.R.string.plugin_unionpay_prompt_password_warning));
		}
	}

	/**
	 * Handles every key: on ACTION_DOWN it shows a magnified preview next to the key, plays the
	 * click sound and either switches page, closes, deletes one character or appends the key's
	 * label; on ACTION_UP it starts ReleaseTask.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs for every event delivered, so moves and releases vibrate as well as presses.
		vibrate();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.bigKeyPopup != null) {
				this.bigKeyPopup.dismiss();
			}
			if (this.bigImagePopup != null) {
				this.bigImagePopup.dismiss();
			}
			// The "width*height" string, such as "480*800", selects a hard-coded preview offset
			// below.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) this.context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			String windowsSize = new StringBuilder().append(dm.widthPixels)
					.append("*").append(dm.heightPixels).toString();
			if (v instanceof Button) {
				// Key centre in its parent's coordinates; a key from left 100 to right 160 and top
				// 20 to bottom 80 gives (130, 50).
				int first = (v.getLeft() + v.getRight()) / 2;
				int second = (v.getTop() + v.getBottom()) / 2;
				this.inflater = (LayoutInflater) this.context
						.getSystemService("layout_inflater");
				if (this.largePopupEnabled) {
					this.bigKeyView = this.inflater
							.inflate(
									this.context
											.getResources()
											.getIdentifier(
													"plugin_unionpay_key_tobigpopwin",
													"layout",
													this.context
															.getPackageName()),
									null, false);
					this.bigKeyPopup = new PopupWindow(this.bigKeyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
							false);
					// Only these four exact sizes show the preview; on any other size the popup is
					// created but not shown. With large previews at 480*800, the centre (130, 50)
					// places it at x 99 and y 170.
					if (windowsSize.equals("480*800")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 31, second + 120);
					} else if (windowsSize.equals("320*480")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 20, second + 50);
					} else if (windowsSize.equals("240*320")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 15, second + 18);
					} else if (windowsSize.equals("540*960")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first, second + 200);
					}

				} else {
					this.bigKeyView = this.inflater
							.inflate(
									this.context
											.getResources()
											.getIdentifier(
													"plugin_unionpay_key_tobigpopwin_number",
													"layout",
													this.context
															.getPackageName()),
									null, false);
					this.bigKeyPopup = new PopupWindow(this.bigKeyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
							false);
					if (windowsSize.equals("480*800")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 42, second + 120);
					} else if (windowsSize.equals("320*480")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 28, second + 50);
					} else if (windowsSize.equals("240*320")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 21, second + 18);
					} else if (windowsSize.equals("540*960")) {
						this.bigKeyPopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 10, second + 200);
					}
				}
				// Copies the pressed key's label into the preview.
				this.popupText = ((TextView) this.bigKeyView.findViewById(this.context.getResources()
								.getIdentifier("npop", "id", this.context.getPackageName())));
				this.popupText.setText(((TextView) v).getText());
			} else if (v instanceof ImageButton) {
				int first = (v.getLeft() + v.getRight()) / 2;
				int second = (v.getTop() + v.getBottom()) / 2;
				this.inflater = (LayoutInflater) this.context
						.getSystemService("layout_inflater");
				if (this.largePopupEnabled) {
					this.bigImageView = this.inflater
							.inflate(
									com.unionpay.mobilepay.mpos.Activity.R.layout.plugin_unionpay_key_tobigpopwinimage,
									null, false);
					this.bigImagePopup = new PopupWindow(this.bigImageView, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, false);
					if (windowsSize.equals("480*800")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 31, second + 120);
					} else if (windowsSize.equals("320*480")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 20, second + 50);
					} else if (windowsSize.equals("240*320")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 15, second + 18);
					} else if (windowsSize.equals("540*960")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first, second + 200);
					}
				} else {
					this.bigImageView = this.inflater
							.inflate(
									this.context
											.getResources()
											.getIdentifier(
													"plugin_unionpay_key_tobigpopwinimage_number",
													"layout",
													this.context
															.getPackageName()),
									null, false);
					this.bigImagePopup = new PopupWindow(this.bigImageView, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, false);
					if (windowsSize.equals("480*800")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 42, second + 120);
					} else if (windowsSize.equals("320*480")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 28, second + 50);
					} else if (windowsSize.equals("240*320")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 21, second + 18);
					} else if (windowsSize.equals("540*960")) {
						this.bigImagePopup.showAtLocation(this.inputField, Gravity.LEFT,
								first - 10, second + 200);
					}
				}
				// popupImage is assigned only on ImageButton presses; the tab and backspace
				// branches below use it, and those keys are ImageButtons, so it is set by this
				// same event.
				this.popupImage = ((ImageButton) this.bigImageView.findViewById(this.context.getResources()
								.getIdentifier("npopimage", "id", this.context.getPackageName())));
			}
			this.soundPool.play(this.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
			// Special keys are matched by identity first; any key not matched falls through to the
			// append branch at the end.
			if (v == this.toBigButton) {
				this.popupImage.setImageResource(this.context
						.getResources()
						.getIdentifier("plugin_unionpay_key_button_tab",
								"drawable", this.context.getPackageName()));
				this.keyboardFlipper.setDisplayedChild(3);
			} else if (v == this.toSmallButton) {
				this.popupImage.setImageResource(this.context
						.getResources()
						.getIdentifier("plugin_unionpay_key_button_tab",
								"drawable", this.context.getPackageName()));
				this.keyboardFlipper.setDisplayedChild(1);
			} else if (v == this.signMoreOpenButton) {
				this.keyboardFlipper.setDisplayedChild(4);
			} else if (v == this.signMoreCloseButton) {
				this.keyboardFlipper.setDisplayedChild(2);
			} else if (v == this.closeButton1 || v == this.closeButton2
					|| v == this.closeButton3 || v == this.closeButton4
					|| v == this.closeButton5) {
				// Closes without undoing the scroll; the typed keys stay in the buffers.
				dismissAndScroll(this.inputField, false);
			} else if (v == this.backSpaceButton || v == this.backSpaceButton2
					|| v == this.backSpaceButton3) {
				// These backspace keys and the two below share one logic and differ only in the
				// preview image.
				this.popupImage
						.setImageResource(this.context
								.getResources()
								.getIdentifier(
										"plugin_unionpay_key_button_backspace",
										"drawable", this.context.getPackageName()));
				// Removes the last character from both visible fields and the last entry of both
				// lists, so "***" becomes "**" and both lists shrink by one.
				String temp = this.passwordEditText.getText().toString();
				if (temp.length() != 0) {
					this.passwordEditText.setText(temp.substring(0,
							temp.length() - 1));
					this.inputField.setText(temp.substring(0,
							temp.length() - 1));
					this.maskedChars.remove(this.maskedChars.size() - 1);
					this.digitValues.remove(this.digitValues.size() - 1);
				} else {
					this.passwordEditText.setText("");
					this.inputField.setText("");
				}
			} else if (v == this.backSpaceButton1 || v == this.backSpaceButton4) {
				this.popupImage
						.setImageResource(this.context
								.getResources()
								.getIdentifier(
										"plugin_unionpay_key_button_backspace2",
										"drawable", this.context.getPackageName()));
				String temp = this.passwordEditText.getText().toString();
				if (temp.length() != 0) {
					this.passwordEditText.setText(temp.substring(0,
							temp.length() - 1));
					this.inputField.setText(temp.substring(0,
							temp.length() - 1));
					this.maskedChars.remove(this.maskedChars.size() - 1);
					this.digitValues.remove(this.digitValues.size() - 1);
				} else {
					this.passwordEditText.setText("");
					this.inputField.setText("");
				}
			} else if (this.maskedChars.size() < this.maxLength) {
				this.maskedChars.add("*");
				// Stores the key's visible label, so the shuffled digit labels and letter or sign
				// texts are what commitInput processes.
				this.digitValues.add(((Button) v).getText().toString());
				// append changes the Editable in place; setText then applies the result again to
				// the field.
				CharSequence charSequence = this.passwordEditText.getText()
						.append("*");
				this.passwordEditText.setText(charSequence);
				// The caller's field gets the same asterisks as the popup field, never the labels.
				this.inputField.setText(this.passwordEditText.getText());
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// ReleaseTask runs on a new thread for every release.
			new Thread(new ReleaseTask(this)).start();
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling, such as
		// its pressed state, still runs.
		return false;
	}

	/**
	 * Fills keyboardView with the fixed colour #E2E2E2; the context argument is not read.
	 */
	private void applyBackground(Context currentContext) {
		this.keyboardView.setBackgroundColor(Color.parseColor("#E2E2E2"));
	}
}
