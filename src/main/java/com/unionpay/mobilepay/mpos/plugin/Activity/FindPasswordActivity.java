/*
 * Runs a two-step password recovery screen inside one activity by swapping content views. Step one
 * takes a username, phone number and verification code: the code button starts MacRequestTask on a
 * new thread, and confirm validates the three fields and then starts SecureQuestionRequestTask.
 * Step two takes a security answer and a new password entered twice; its layout binds the new
 * password field to the PasswordKeyboard, whose onInputComplete value feeds the strength check
 * before ResetPasswordRequestTask starts. Each step's views are inflated once and kept, and step
 * records which one is showing, so back either returns to step one or finishes the activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordActivity extends BaseTitleActivity implements View.OnClickListener, ActionListener {
   private static Boolean sEnabled;
   private static int sRetryCount;
   RelativeLayout newPasswordRow;
   RelativeLayout rePasswordRow;
   ImageView secureAnswerClearButton;
   ImageView newPasswordClearButton;
   ImageView rePasswordClearButton;
   /**
    * These four lists start empty in initLists. submitSecondStep passes two of them through
    * secureKeyboard.joinList and then to checkPasswordsMatch.
    */
   List questionTexts;
   List questionIds;
   List answerTexts;
   List answerIds;
   PasswordKeyboard secureKeyboard;
   private String operationType;
   String savedValue;
   String username;
   private String phone;
   private AlertDialog.Builder dialogBuilder;
   AlertDialog loadingDialog;
   PopupWindow hintPopup;
   int pageState;
   private ScrollView firstScrollView;
   private ScrollView secondScrollView;
   protected EditText usernameEdit;
   protected EditText phoneEdit;
   protected EditText macEdit;
   private View firstView;
   View secondView;
   /**
    * Holds 1 after initFirstView and 2 after initSecondView. navigateBack acts only on these two
    * values, so any other value makes back do nothing.
    */
   private int step;
   Button getMacButton;
   private Button confirmButton;
   RelativeLayout usernameRow;
   private RelativeLayout phoneRow;
   private RelativeLayout macRow;
   ImageView usernameClearButton;
   ImageView phoneClearButton;
   ImageView macClearButton;
   ProgressBar macProgress;
   private Button resetConfirmButton;
   TextView secureQuestionView;
   EditText secureAnswerEdit;
   EditText newPasswordEdit;
   EditText rePasswordEdit;
   private RelativeLayout secureAnswerRow;
   /**
    * Guard flags so each layout is inflated and wired only once. Repeated switches between steps
    * reuse the same views, which keeps their typed text and a single set of listeners.
    */
   private boolean firstViewInflated = false;
   private boolean secondViewInflated = false;
   private String lastPhoneValue = "";
   private String lastMacValue = "";
   private String lastAnswerValue = "";
   boolean ignoreTouch = false;
   private Boolean enableVerify = Boolean.valueOf(false);
   private Boolean pageStateFlag = Boolean.valueOf(true);
   Handler handler = new FindPasswordHandler(this);
   private int passwordMaxLength = 0;

   /**
    * Stores phone and operation in fields on the calling thread before the worker thread starts.
    * The request itself runs off the UI thread.
    */
   private void startMacRequest(String phoneNumber, String operation, Button button, String codeType) {
      this.phone = phoneNumber;
      this.operationType = operation;
      (new Thread(new MacRequestTask(this, phoneNumber, codeType, button))).start();
   }

   /**
    * Reuses one builder, so each call overwrites the message and positive button before create().
    * The button label id is looked up by resource name at runtime. Nothing is shown while the
    * activity is finishing, since its window may already be going away.
    */
   void showDialogMessage(String message) {
      if(!this.isFinishing()) {
         if(this.dialogBuilder == null) {
            this.dialogBuilder = new AlertDialog.Builder(this);
         }

         this.dialogBuilder.setMessage(message);
         this.dialogBuilder.setPositiveButton(this.getResources().getIdentifier("plugin_unionpay_prompt_LoginName_confirm", "string", this.getPackageName()), new FindPasswordMessageDialogListener(this));
         this.dialogBuilder.create().show();
      }
   }

   /**
    * Same as showDialogMessage, except it takes a string resource id and attaches
    * CancelDialogClickListener to the button.
    */
   final void showDialogResource(int messageResId) {
      if(!this.isFinishing()) {
         if(this.dialogBuilder == null) {
            this.dialogBuilder = new AlertDialog.Builder(this);
         }

         this.dialogBuilder.setMessage(messageResId);
         this.dialogBuilder.setPositiveButton(this.getResources().getIdentifier("plugin_unionpay_prompt_LoginName_confirm", "string", this.getPackageName()), new CancelDialogClickListener(this));
         this.dialogBuilder.create().show();
      }
   }

   /**
    * Must run before submitSecondStep, which hands these lists to the keyboard and the validator;
    * onCreate calls it right after the first view is set.
    */
   private void initLists() {
      this.questionTexts = new ArrayList();
      this.questionIds = new ArrayList();
      this.answerTexts = new ArrayList();
      this.answerIds = new ArrayList();
   }

   private void initFirstView() {
      // clear FLAG_ALT_FOCUSABLE_IM so the soft keyboard can interact with the window
      this.getWindow().clearFlags(131072);
      this.step = 1;
      if(!this.firstViewInflated) {
         this.firstViewInflated = true;
         this.firstView = View.inflate(this, R.layout.plugin_unionpay_activity_forgetpw_one, null);
         this.firstScrollView = (ScrollView)this.firstView.findViewById(this.getResources().getIdentifier("sv", "id", this.getPackageName()));
         this.firstScrollView.setOnTouchListener(new DismissPopupTouchListener(this));
         // This runs only on the first inflation. When navigateBack later returns here, the guard
         // skips the block, so the title id that navigateBack sets stays in place.
         if(AppState.titleResId != 0) {
            AppState.titleResId = 0;
         }

         this.getMacButton = (Button)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobileMac_btn", "id", this.getPackageName()));
         this.macProgress = (ProgressBar)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_mac_pgb", "id", this.getPackageName()));
         this.confirmButton = (Button)this.firstView.findViewById(R.id.plugin_unionpay_FindPassword_one_confirm_btn);
         this.usernameEdit = (EditText)this.firstView.findViewById(R.id.plugin_unionpay_FindPassword_one_Username_hint);
         this.phoneEdit = (EditText)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobilePhone_et", "id", this.getPackageName()));
         this.macEdit = (EditText)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobileMac_et", "id", this.getPackageName()));
         this.usernameRow = (RelativeLayout)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_inputUsername_rl", "id", this.getPackageName()));
         this.phoneRow = (RelativeLayout)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobilePhone_rl", "id", this.getPackageName()));
         this.macRow = (RelativeLayout)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobileMac_rl", "id", this.getPackageName()));
         this.usernameClearButton = (ImageView)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_loginNamedel_btn", "id", this.getPackageName()));
         this.phoneClearButton = (ImageView)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobilePhonedel_btn", "id", this.getPackageName()));
         this.macClearButton = (ImageView)this.firstView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_one_MobileMacdel_btn", "id", this.getPackageName()));
         this.getMacButton.setOnClickListener(this);
         this.confirmButton.setOnClickListener(this);
         this.usernameClearButton.setOnClickListener(this);
         this.phoneClearButton.setOnClickListener(this);
         this.macClearButton.setOnClickListener(this);
         this.bindFirstListeners();
      }
   }

   private void bindFirstListeners() {
      this.usernameEdit.addTextChangedListener(new MaxLengthTextWatcher(this));
      this.usernameEdit.setOnFocusChangeListener(new ThirdInputFocusListener(this));
      this.phoneEdit.addTextChangedListener(new FindPasswordClearWatcher(this));
      this.phoneEdit.setOnFocusChangeListener(new FindPasswordClearFocusListener(this));
      this.macEdit.addTextChangedListener(new FindPasswordSecondClearWatcher(this));
      this.macEdit.setOnFocusChangeListener(new FindPasswordSecondClearFocusListener(this));
   }

   /**
    * Sets step to 2 on every call but inflates only once.
    */
   final void initSecondView() {
      this.step = 2;
      if(!this.secondViewInflated) {
         this.secondViewInflated = true;
         this.secondView = View.inflate(this, R.layout.plugin_unionpay_activity_forgetpw_two, null);
         this.secondScrollView = (ScrollView)this.secondView.findViewById(this.getResources().getIdentifier("sv", "id", this.getPackageName()));
         this.secondScrollView.setOnTouchListener(new FindPasswordTouchDismissListener(this));
         this.resetConfirmButton = (Button)this.secondView.findViewById(R.id.plugin_unionpay_FindPassword_two_confirm_btn);
         this.secureQuestionView = (TextView)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_SecureQuestion_tv", "id", this.getPackageName()));
         this.secureAnswerEdit = (EditText)this.secondView.findViewById(R.id.plugin_unionpay_FindPassword_two_SecureAnswer_et);
         this.newPasswordEdit = (EditText)this.secondView.findViewById(R.id.plugin_unionpay_FindPassword_two_NewPassword_et);
         // secureKeyboard is assigned in onCreate, so this method must not run before onCreate;
         // otherwise this dereference throws a NullPointerException.
         this.secureKeyboard.bindPasswordField(this, this.newPasswordEdit);
         this.rePasswordEdit = (EditText)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_RePassword_et", "id", this.getPackageName()));
         this.secureAnswerRow = (RelativeLayout)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_SecureAnswer_rl", "id", this.getPackageName()));
         this.newPasswordRow = (RelativeLayout)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_NewPassword_rl", "id", this.getPackageName()));
         this.rePasswordRow = (RelativeLayout)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_RePassword_rl", "id", this.getPackageName()));
         this.secureAnswerClearButton = (ImageView)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_SecureAnswerdel_btn", "id", this.getPackageName()));
         this.newPasswordClearButton = (ImageView)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_NewPassworddel_btn", "id", this.getPackageName()));
         this.rePasswordClearButton = (ImageView)this.secondView.findViewById(this.getResources().getIdentifier("plugin_unionpay_FindPassword_two_RePassworddel_btn", "id", this.getPackageName()));
         this.resetConfirmButton.setOnClickListener(this);
         this.secureAnswerClearButton.setOnClickListener(this);
         this.newPasswordClearButton.setOnClickListener(this);
         this.rePasswordClearButton.setOnClickListener(this);
         this.bindSecondListeners();
      }
   }

   private void bindSecondListeners() {
      // Both password fields get touch listeners as well as text and focus listeners. The answer
      // field gets only text and focus listeners.
      this.secureAnswerEdit.addTextChangedListener(new FirstFieldClearTextWatcher(this));
      this.secureAnswerEdit.setOnFocusChangeListener(new FirstFieldClearFocusListener(this));
      this.newPasswordEdit.addTextChangedListener(new SecondFieldClearTextWatcher(this));
      this.newPasswordEdit.setOnFocusChangeListener(new FirstInputFocusListener(this));
      this.newPasswordEdit.setOnTouchListener(new FirstInputTouchListener(this));
      this.rePasswordEdit.addTextChangedListener(new RePasswordTextWatcher(this));
      this.rePasswordEdit.setOnFocusChangeListener(new SecondInputFocusListener(this));
      this.rePasswordEdit.setOnTouchListener(new SecondInputTouchListener(this));
   }

   /**
    * Does nothing when no view has focus. With HIDE_NOT_ALWAYS a keyboard the user opened
    * explicitly stays up.
    */
   private void hideKeyboard() {
      InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
      View view = this.getCurrentFocus();
      if(view != null) {
         IBinder token = view.getApplicationWindowToken();
         if(token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
         }
      }

   }

   private void submitFirstStep() {
      // username is kept in a field, while phone and mac stay local and go to the task. All three
      // are read and trimmed before validation, and the checks work on the EditText views
      // themselves.
      this.username = this.usernameEdit.getEditableText().toString().trim();
      String phone = this.phoneEdit.getEditableText().toString().trim();
      String mac = this.macEdit.getEditableText().toString().trim();
      // && stops at the first failing check. For example, an invalid username means the phone and
      // code are never checked, and no loading dialog or request starts.
      if(InputValidator.checkUserName(this.usernameEdit) && InputValidator.checkRegisterUsername(this.phoneEdit) && InputValidator.checkCode(this.macEdit)) {
         this.showLoading();
         (new Thread(new SecureQuestionRequestTask(this, phone, mac))).start();
      }
   }

   private void submitSecondStep() {
      this.secureKeyboard.joinList(this.answerTexts);
      this.secureKeyboard.joinList(this.answerIds);
      // The trimmed answer is what the task receives. The checks below read the views directly.
      String answer = this.secureAnswerEdit.getEditableText().toString().trim();
      // passwordMaxLength holds the strength the keyboard reported for the last entry (0 before any).
      if(InputValidator.checkRegisterAmount(this.secureAnswerEdit) && InputValidator.checkNewPassword(this.newPasswordEdit) && InputValidator.checkNewPasswordFormat(this.rePasswordEdit) && InputValidator.checkPasswordsMatch(this.secureKeyboard, this.answerTexts, this.answerIds, this.newPasswordEdit) && InputValidator.checkPasswordStrength(this.newPasswordEdit, this.passwordMaxLength)) {
         // Reached only when all five checks pass in order. Any failing check ends the chain, so
         // later fields go unchecked.
         this.showLoading();
         (new Thread(new ResetPasswordRequestTask(this, answer))).start();
      }
   }

   private void navigateBack() {
      // Step 1 leaves the screen. Step 2 restores the first layout that was already inflated, so
      // its fields keep their text and no listeners are added twice.
      if(this.step == 1) {
         this.finish();
      } else if(this.step == 2) {
         AppState.titleResId = this.getResources().getIdentifier("plugin_unionpay_LoginView_Title_text", "string", this.getPackageName());
         this.initFirstView();
         this.setContentView(this.firstView);
      }

   }

   private void showLoading() {
      // loadingDialog is already built in onCreate, so this branch only covers a null field.
      // Making it cancelable lets back dismiss it.
      if(this.loadingDialog == null) {
         this.loadingDialog = (new AlertDialog.Builder(this)).create();
         this.loadingDialog.setCancelable(true);
      }

      if(this.loadingDialog != null && !this.loadingDialog.isShowing()) {
         this.loadingDialog.show();
      }

      // The custom layout is set after show() because an AlertDialog installs its own window
      // content when first shown, which would replace a layout set earlier. It is reapplied on
      // every call, even when the dialog was already showing.
      Window w = this.loadingDialog.getWindow();
      w.setContentView(this.getResources().getIdentifier("plugin_unionpay_dialog_loading", "layout", this.getPackageName()));
   }

   private void createHintPopup() {
      View hintView = View.inflate(this, this.getResources().getIdentifier("plugin_unionpay_pop_hint", "layout", this.getPackageName()), null);
      hintView.setFocusable(false);
      // Width is 160dp.
      this.hintPopup = new PopupWindow(hintView, PluginUiUtils.dipToPx(this, 160), ViewGroup.LayoutParams.WRAP_CONTENT);
      // The popup is neither focusable nor touchable, so while shown it never takes focus or
      // touches from the input fields beneath it.
      this.hintPopup.setOutsideTouchable(true);
      this.hintPopup.setFocusable(false);
      this.hintPopup.setTouchable(false);
   }

   /**
    * Keyboard callback. Each call overwrites the previous value, and submitSecondStep passes the
    * latest one to the strength check.
    */
   @Override
   public void onInputComplete(int value) {
      this.passwordMaxLength = value;
   }

   @Override
   public void goBack() {
      // Sends the title bar's back action through the same step logic as the hardware back key.
      this.navigateBack();
   }

   @Override
   public void onClick(View v) {
      // The code is requested only after the phone number passes validation. The button is
      // disabled and hidden and the progress bar is shown so it cannot be
      // pressed again while the request runs.
      if(v == this.getMacButton) {
         String phone = this.phoneEdit.getText().toString().trim();
         if(InputValidator.checkRegisterUsername(this.phoneEdit)) {
            this.getMacButton.setEnabled(false);
            this.getMacButton.setVisibility(View.GONE);
            EditText macView = this.macEdit;
            this.macProgress.setVisibility(View.VISIBLE);
            // operationType becomes "1", and the task receives code type "6" together with the
            // phone number and this button.
            this.startMacRequest(phone, "1", this.getMacButton, "6");
            // Moves focus to the code field so it is ready for input.
            this.macEdit.requestFocus();
         }
      } else if(v == this.confirmButton) {
         this.hideKeyboard();
         this.submitFirstStep();
      } else if(v == this.usernameClearButton) {
         // Each clear button empties only its own field and then hides itself.
         this.usernameEdit.setText("");
         this.usernameClearButton.setVisibility(View.GONE);
      } else if(v == this.phoneClearButton) {
         this.phoneEdit.setText("");
         this.phoneClearButton.setVisibility(View.GONE);
      } else if(v == this.macClearButton) {
         this.macEdit.setText("");
         this.macClearButton.setVisibility(View.GONE);
      } else if(v == this.resetConfirmButton) {
         this.submitSecondStep();
      } else if(v == this.secureAnswerClearButton) {
         this.secureAnswerEdit.setText("");
         this.secureAnswerClearButton.setVisibility(View.GONE);
      } else if(v == this.newPasswordClearButton) {
         this.newPasswordEdit.setText("");
         this.newPasswordClearButton.setVisibility(View.GONE);
      } else if(v == this.rePasswordClearButton) {
         this.rePasswordEdit.setText("");
         this.rePasswordClearButton.setVisibility(View.GONE);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.createHintPopup();
      // Created before initFirstView and well before initSecondView, which binds the new password
      // field to it.
      this.secureKeyboard = new PasswordKeyboard();
      this.dialogBuilder = new AlertDialog.Builder(this);
      this.loadingDialog = (new AlertDialog.Builder(this)).create();
      this.initFirstView();
      // Step one is the first content view; initSecondView later prepares the layout that replaces
      // it.
      this.setContentView(this.firstView);
      this.initLists();
      ActivityStack.addActivity(this);
      this.setTitleText("找回密码");
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Repeat count 0 ignores auto-repeat while the key is held.
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         this.navigateBack();
      }

      // Returns true for every key, so the base class never receives any key press. Back is
      // handled only through navigateBack, and all other keys are consumed without effect.
      return true;
   }

   static {
      // These fields are static, so every instance of this activity shares them.
      sRetryCount = 0;
      sEnabled = Boolean.valueOf(false);
   }
}
