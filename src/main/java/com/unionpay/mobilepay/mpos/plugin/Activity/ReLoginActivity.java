/*
 * A re-login screen that wipes the login fields and cached items in AppState when created, then
 * collects a user name and a password typed on a PasswordKeyboard. The login button validates both
 * fields, shows a loading dialog and sends the request on a worker thread (SubmitRequestTask).
 * handleLoginResponse turns the reply into one of three outcomes: success (store the user in
 * AppState and close the screen), a special code (start RetryTask), or an error (show the message
 * and the validation-code row). The back key and the register button both close the screen through
 * ActivityStack instead of starting a new one.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.UserLoginParser;
import com.unionpay.mobilepay.mpos.plugin.util.LoginNameStore;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.ArrayList;
import java.util.List;

public class ReLoginActivity extends BaseTitleActivity implements OnClickListener,ActionListener {
	
	private static int loginMode = 0;
	/**
	 * Static, so it is shared by every instance. It is true between onResume and onStop.
	 */
	static Boolean resumed = false;
    public static LoginActivity loginActivity = null;
    
    String loginName;
    String password;
	EditText usernameInput;
	EditText passwordInput;
	EditText validateCodeInput;
	private CheckBox rememberCheckBox;
	private ScrollView scrollView;
	RelativeLayout validateCodeLayout;
	private ProgressBar captchaProgress;
	PopupWindow hintPopup;
	PasswordKeyboard secureKeypad;
	
	
	Handler mainHandler;
	Handler loginHandler;
	
	
	
	private Boolean autoLogin = true;
	AlertDialog loadingDialog;
	private AlertDialog.Builder dialogBuilder;
	

	
	private Intent intent;
	private String savedLoginName;
	private Button loginButton;
	private Button registerButton;
	
    ImageView loginNameClearButton;
    ImageView passwordClearButton;
    ImageView mobileMacClearButton;

	
	int errorCount = 0;
	Boolean captchaRequired = false;
	/**
	 * Raw list handed to secureKeypad.joinList to build the password string. It is emptied after
	 * each handled response.
	 */
	List loginNameList = new ArrayList();

	
	/**
	 * Runs on its own thread, started as the last step of onCreate.
	 */
	private Runnable initRunnable = new SerialCheckTask(this);

	private final int initialState = 1;
	

	
    /**
     * Both handlers are created here, before onCreate runs, so they already exist when onCreate
     * starts the init thread.
     */
    public ReLoginActivity()
    {
    	this.mainHandler = new ReLoginHandler(this);
    	this.loginHandler = new ResponseHandler(this);
    }
    
	/**
	 * The loading dialog is shown on the calling thread before the request thread starts, so the
	 * user sees progress while the request runs off the UI thread.
	 */
	private void startLogin(String userName,String password)
	{
		showLoadingDialog();
		Thread loginThread = new Thread(new SubmitRequestTask(this,userName,password));
		loginThread.start();
	}

	/**
	 * Reuses one builder, so each call overwrites the message and button left by the previous
	 * call, then creates and shows a new dialog.
	 */
	private void showMessageDialog(String message)
	{
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(this);
		}
		dialogBuilder.setMessage(message);
		// This dialog's button uses DismissDialogListener, while showPromptDialog uses
		// CancelDialogListener.
		dialogBuilder.setPositiveButton(getResources().getIdentifier("plugin_unionpay_prompt_LoginName_confirm", "string", this.getPackageName()), new DismissDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Same as showMessageDialog, but the message is a string resource id rather than text.
	 */
	void showPromptDialog(int messageRes)
	{
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(this);
		}
		dialogBuilder.setMessage(messageRes);
		dialogBuilder.setPositiveButton(getResources().getIdentifier("plugin_unionpay_prompt_LoginName_confirm", "string", this.getPackageName()), new CancelDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	int retryCount = 0;
	Bitmap captchaBitmap;
	
	void loadValidateCode(String targetUrl)
	{
		Thread thread = new DelayedFetchThread(this,targetUrl);
		thread.start();
	}
	
	final void onRetry()
	{
	}
	
	/**
	 * Parses the raw reply with UserLoginParser and branches on the response code. For example,
	 * "0000" sets AppState.loginState to "1", saves the login name and finishes this activity. A
	 * code accepted by isSpecialErrorCode starts RetryTask. Any other code clears the code field,
	 * shows getRespDesc in a dialog and sets needValidateCode.
	 */
	final void handleLoginResponse(String response)
	{
		UserLoginParser parser = new UserLoginParser();
		UserLoginEntity entity = parser.parse(response);
		
		String respCode = entity.getRespCode();
		if ("0000".equals(respCode))
		{
			AppState.userInfo = entity;
			AppState.loginName = entity.getLoginName();
			AppState.loginState = "1";
			AppState.needValidateCode = false;
			validateCodeLayout.setVisibility(View.GONE);
			LoginNameStore store = new LoginNameStore(this);
			// Persists the name so the next initViews can pre-fill the user-name field from
			// getLastLoginName.
			store.saveLoginName(entity.getLoginName());
			
			ActivityStack.finishActivity(this.getLocalClassName());
		}
		else if (PluginUiUtils.isSpecialErrorCode(respCode))
		{
			Thread thread = new Thread(new RetryTask(this));

			thread.start();
		}
		else
		{
			validateCodeInput.setText("");
			showMessageDialog(entity.getRespDesc());
			AppState.needValidateCode = true;
			validateCodeLayout.setVisibility(View.VISIBLE);

		}
		
		// Runs after all three branches, so the keypad's password list never carries over into the
		// next attempt.
		loginNameList.clear();
	}

	/**
	 * Both button texts are looked up by resource name at run time. The button action belongs to
	 * ReLoginUnknownErrorDialogListener.
	 */
	final void showUnknownError()
	{
		String errorMessage = getString(getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", getPackageName()));
		String btnText = getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName()));
		PluginUiUtils.showConfirmDialog(this,errorMessage,"",btnText,"",new ReLoginUnknownErrorDialogListener(this),null,false);
	}
	
	/**
	 * Same layout as showUnknownError, with the timeout message and ReLoginTimeoutDialogListener.
	 */
	final void showTimeoutError()
	{
		String errorMessage = getString(getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", getPackageName()));
		String btnText = getString(getResources().getIdentifier("plugin_unionpay_prompt_message", "string", getPackageName()));
		PluginUiUtils.showConfirmDialog(this,errorMessage,"",btnText,"",new ReLoginTimeoutDialogListener(this),null,false);
	}

	/**
	 * The password sent is built from the secure keypad's list, not read from passwordInput.
	 * InputValidator checks the two EditText views, and startLogin runs only when both checks
	 * pass.
	 */
	final void submitLogin()
	{
		String userName = usernameInput.getEditableText().toString().trim();
		String password = secureKeypad.joinList(loginNameList);
		validateCodeInput.getEditableText().toString().trim();
		
		if(InputValidator.checkUserName(usernameInput)&&InputValidator.checkUsePassword(passwordInput))
		{
			startLogin(userName,password);
		}
	}
	
	/**
	 * Creates the dialog lazily and shows it only if it is not already showing.
	 */
	private void showLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if(null != loadingDialog && !loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		
		// The layout is set after show(), because AlertDialog installs its own content when first
		// shown and would otherwise replace this loading layout.
		Window window = loadingDialog.getWindow();
		window.setContentView(getResources().getIdentifier("plugin_unionpay_dialog_loading", "layout", getPackageName()));
	}

	/**
	 * Must run after setContentView, because every view is found by an id resolved by name through
	 * getIdentifier.
	 */
	private void initViews() {
		intent = new Intent();
		this.secureKeypad = new PasswordKeyboard();
		dialogBuilder = new AlertDialog.Builder(this);
		
		loadingDialog = new AlertDialog.Builder(ReLoginActivity.this).create();
		loadingDialog.setCancelable(true);
		LoginNameStore store = new LoginNameStore(this);
		savedLoginName = store.getLastLoginName();
		
		// Registers this activity with LoginActivity as its forget-password listener.
		LoginActivity.setForgetPasswordListener(this);
		
		loginButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_login_btn", "id", this.getPackageName()));
		registerButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_register_btn", "id", this.getPackageName()));
		loginNameClearButton = (ImageView) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_loginNamedel_btn", "id", this.getPackageName()));
		passwordClearButton = (ImageView) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_passworddel_btn", "id", this.getPackageName()));
		mobileMacClearButton = (ImageView) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_MobileMacdel_btn", "id", this.getPackageName()));
		rememberCheckBox = (CheckBox) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_checkBox", "id", this.getPackageName()));
		usernameInput = (EditText) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_inputUsername_et", "id", this.getPackageName()));
		// Pre-fills the user name only when a previous login name was stored.
		if (savedLoginName != null) {
			usernameInput.setText(savedLoginName);
		}
		passwordInput = (EditText) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_inputPassword_et", "id", this.getPackageName()));
		
		validateCodeLayout = (RelativeLayout) this.findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_validateCode_rl", "id", this.getPackageName()));
		validateCodeInput = (EditText) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_validateCode_et", "id", this.getPackageName()));
		captchaProgress = (ProgressBar) findViewById(getResources().getIdentifier("plugin_unionpay_LoginView_yzm_Pb", "id", this.getPackageName()));
		// A pending flag of 1 is consumed here by setting it to -1. Other values are left
		// unchanged.
		if(AppState.pendingFlag==1)
		{
			AppState.pendingFlag = -1;
		}
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
        loginNameClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        mobileMacClearButton.setOnClickListener(this);

		// Called only after all the fields above are assigned, since the listeners are attached to
		// them.
		initListeners();
		scrollView = (ScrollView) this.findViewById(getResources().getIdentifier("sv", "id", this.getPackageName()));
		scrollView.setOnTouchListener(new ReLoginPopupTouchListener(this));
	}
	
	/**
	 * The user-name field gets a clear-button watcher and click and focus listeners. The password
	 * field is bound to the secure keypad, which scrolls the login_top container. The
	 * validation-code field gets its own watcher and focus listener.
	 */
	private void initListeners()
	{
		usernameInput.addTextChangedListener(new InputClearWatcher(this));
		usernameInput.setOnClickListener(new InputClickListener(this));
		usernameInput.setOnFocusChangeListener(new InputFocusListener(this));
		
		passwordInput.setOnFocusChangeListener(new FirstFieldFocusListener(this));

		View topContainer = this.findViewById(R.id.login_top);
		this.secureKeypad.setScrollTarget(topContainer);
		this.secureKeypad.bindPasswordField(this, passwordInput);
		this.passwordInput.setOnTouchListener(new SecureKeyboardTouchListener(this));
		this.passwordInput.addTextChangedListener(new FirstFieldWatcher(this));
		
		this.validateCodeInput.addTextChangedListener(new SecondFieldWatcher(this));
		this.validateCodeInput.setOnFocusChangeListener(new SecondFieldFocusListener(this));
	}
    
	/**
	 * Builds a 160dip-wide hint popup that can be neither focused nor touched, so it never takes
	 * input from the fields beneath it. It only inflates layouts, so it can run before
	 * setContentView.
	 */
	private void initHintPopup()
	{
		
		View contentView = View.inflate(this, getResources().getIdentifier("plugin_unionpay_pop_hint","layout", this.getPackageName()),null);
		contentView.setFocusable(false);
		int dipToPx = PluginUiUtils.dipToPx(this, 160);
		hintPopup = new PopupWindow(contentView, dipToPx, LayoutParams.WRAP_CONTENT);

		hintPopup.setOutsideTouchable(true);
		hintPopup.setFocusable(false);
		hintPopup.setTouchable(false);
		
		View loginNameListLayoutView = View.inflate(this, getResources().getIdentifier("plugin_unionpay_pop_list_loginname", "layout", this.getPackageName()), null);
		loginNameListLayoutView.setFocusable(true);
	}
	
	/**
	 * The title bar's back action follows the same path as the back key.
	 */
	@Override
	public void goBack() {
		goBack3();
	}
    
    private void goBack3() {
        ActivityStack.finishActivity(getLocalClassName());
    }

	@Override
	public void onInputComplete(int code) {
	}
	
	/**
	 * Login resets retryCount to 0 before submitting, so each button press starts a fresh retry
	 * sequence. Each clear button empties its own field and then hides itself.
	 */
	@Override
    public void onClick(View v) {
		if(v == this.loginButton){
	        this.retryCount = 0;
	        this.submitLogin();
		}
		else if(v == this.registerButton)
		{
			goBack3();
		}
		else if(v == this.loginNameClearButton)
		{
			this.usernameInput.setText("");	
			this.loginNameClearButton.setVisibility(View.INVISIBLE);
		}

		else if(v == this.passwordClearButton)
		{
			this.passwordInput.setText("");	
			this.passwordClearButton.setVisibility(View.INVISIBLE);
		}
		else if(v == this.mobileMacClearButton)
		{
			this.validateCodeInput.setText("");	
			this.mobileMacClearButton.setVisibility(View.INVISIBLE);
		}
    }
	
	
	/**
	 * Order matters here. AppState is reset first so no stale session survives. The layout is set
	 * before initViews looks up views. The activity is added to ActivityStack before the init
	 * thread starts.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        this.setTitleText("登    录");
        
        AppState.loginState = "";
        AppState.userInfo = null;
        AppState.loginName = "";
        AppState.cachedItems.clear();
        
        this.initHintPopup();
        
		setContentView(R.layout.plugin_unionpay_activity_relogin);
		initViews();
		ActivityStack.addActivity(this);
        
        Thread initThread = new Thread(initRunnable);
        initThread.start();
    }

    /**
     * Only the first back event, with a repeat count of 0, is consumed (returns true). Held-key
     * repeats and other keys go to the superclass.
     */
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) 
        {  
        	goBack3();
            return   true;
        }
        else
        {
            return super.onKeyDown(keyCode,event);
        }
    }
    
	/**
	 * Shows the session-timeout toast on every resume, including the first one after onCreate.
	 */
	@Override
    protected void onResume()
	{
        resumed = true;
        super.onResume();
        Toast.makeText(this,R.string.plugin_unionpay_prompt_session_timeout_message,Toast.LENGTH_LONG).show();
    }
    
	@Override
    protected void onStop()
	{
        resumed = false;
        super.onStop();
    }
}
