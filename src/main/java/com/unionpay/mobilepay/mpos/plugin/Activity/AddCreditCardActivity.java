/*
 * Binds a credit card whose number arrives in a LeadBindCardEntity. The user enters expiry, a CVN2
 * typed through a secure keyboard, a phone number and an SMS code; the code request and the bind
 * submission run on background threads, and the parsed server reply decides which screen comes
 * next. start() puts the entity in the intent, onCreate builds views and listeners, and onResume
 * reads the entity, so bindEntity stays null until the first onResume. Static AppState fields
 * carry the encrypted PAN, the bind result, the page of origin and the redirect URL, and
 * ActivityStack closes this page together with AddCardActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.parser.BindCardRequest;
import com.unionpay.mobilepay.mpos.plugin.util.ExpiryDateWatcher;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class AddCreditCardActivity extends BaseTitleActivity implements View.OnClickListener, ActionListener {
    /**
     * Set in onResume and cleared in onStop rather than onPause, so it stays true while the page
     * is only partly covered; being static, every instance of this page shares it.
     */
    static boolean isForeground = false;
    private final int verifyTypeSms = 1;
    private final int verifyTypeMac = 2;
    AlertDialog loadingDialog;
    PasswordKeyboard secureKeyboard;
    String pendingCode = "";
    String cardNumber;
    /**
     * Raw list that is emptied after a successful bind and after generic failures; it is never
     * filled anywhere in this class.
     */
    List cardList = new ArrayList();
    Handler handler;
    ProgressBar macProgressBar;
    ImageView mobileClearButton;
    ImageView mobileMacClearButton;
    RelativeLayout mobileLayout;
    RelativeLayout mobileMacLayout;
    private TextView cardInfoView;
    TextView mobileMacWarnView;
    EditText cvn2Input;
    EditText mobileInput;
    EditText mobileMacInput;
    private LeadBindCardEntity bindEntity;
    private EditText validateInput;
    private Button confirmButton;
    private Button quitButton;
    private Button returnButton;
    private RelativeLayout topLayout;
    private ScrollView scrollView;
    private Button mobileMacButton;
    private ImageButton moreButton;
    private int pendingIndex = -1;
    private int pendingState = -1;

    public AddCreditCardActivity() {
        // The handler is built in the constructor, before onCreate, and given this activity so it
        // can reach the page's fields and methods.
        handler = new AddCreditCardHandler(this);
    }

    /**
     * The entity is passed as a Serializable extra under the key "entity", the same key onResume
     * reads back.
     */
    public static void start(Context context, LeadBindCardEntity leadBindCardEntity) {
        Intent intent = new Intent(context, AddCreditCardActivity.class);
        intent.putExtra("entity", leadBindCardEntity);
        context.startActivity(intent);
    }

    /**
     * Takes the raw response string out of the holder, parses it into the shared
     * AppState.bindResult and branches on its response code; other pages can read that static
     * result after this returns.
     */
    void handleBindResult(ValueHolder valueHolder) {
        BindCardRequest bindCardRequest = new BindCardRequest();
        AppState.bindResult = bindCardRequest.parse((String) valueHolder.getValue());
        String respCode = AppState.bindResult.getRespCode();
        // Codes that PluginUiUtils handles on its own return true and skip every branch below.
        if (!PluginUiUtils.handleSpecialErrorCode(respCode, this)) {
            if ("0000".equals(respCode)) {
                cvn2Input.setText("");
                UiUtils.showToast(this, "\u94f6\u884c\u5361\u6dfb\u52a0\u6210\u529f");
                // This runs before the intent is built so that the phone number travels with the
                // entity.
                bindEntity.setBindPanPhoneNum(mobileInput.getText().toString().trim());
                // The success screen shows the bound card and its phone from bindEntity.
                startActivity(new Intent(this, AddCardSucActivity.class).putExtra("bindEntity", bindEntity));
                // Both the card-entry page and this one close, so back navigation from the success
                // screen skips the bind flow.
                ActivityStack.finishActivity(getLocalClassName());
                ActivityStack.finishActivity(AddCardActivity.class.getName());
                cardList.clear();
            } else if ("5309".equals(respCode)) {
                PluginUiUtils.openReLoginActivity(this);
                // The relogin flag is set after the relogin page is launched.
                AppState.reLoginState = 1;
            } else if ("3010".equals(respCode)) {
                // This code keeps the CVN2 text and cardList, unlike the generic branch, and shows
                // a local message instead of the server's description.
                PluginUiUtils.showConfirmDialog(this, getString(getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_MobileMac_VerifyWrong", "string", getPackageName())), "", getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())), "", new ClearInputDialogListener(this), null, false);
            } else {
                // Any other code wipes the CVN2 and shows the server's own description in the
                // dialog.
                cvn2Input.setText("");
                cardList.clear();
                PluginUiUtils.showConfirmDialog(this, AppState.bindResult.getRespDesc(), "", getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())), "", new AddCreditCardConfirmListener(this), null, false);
            }
        }
    }

    /**
     * Shows the progress bar in place of the button and disables the button before the network
     * thread starts, so a second tap can't fire another request. Nothing in this method shows the
     * button again.
     */
    private void requestVerifyCode(String mobile, String extraParam, Button button, String busiType) {
        macProgressBar.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        button.setEnabled(false);
        new Thread(new HttpRequestRunnable(this, mobile, extraParam, busiType, button)).start();
    }

    /**
     * The blank check runs before the format check, so an empty field only ever shows the
     * empty-phone dialog. Each failure opens a dialog with its own listener and returns false;
     * both checks use the trimmed text.
     */
    private boolean checkMobile(EditText editText) {
        boolean valid = true;
        if (ValidateUtils.isBlank(editText.getText().toString().trim())) {
            PluginUiUtils.showConfirmDialog(this, getString(getResources().getIdentifier("plugin_unionpay_more_changemobile_tip_phone_empty", "string", getPackageName())), "", getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())), getString(getResources().getIdentifier("plugin_unionpay_cancel", "string", getPackageName())), new AddCreditCardEmptyMobileDialogListener(this), null, false);
            valid = false;
        } else if (!ValidateUtils.isMobileNumber(editText.getText().toString().trim())) {
            PluginUiUtils.showConfirmDialog(this, getString(getResources().getIdentifier("plugin_unionpay_more_changemobile_tip_phoneFormat_error", "string", getPackageName())), "", getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())), getString(getResources().getIdentifier("plugin_unionpay_cancel", "string", getPackageName())), new CardNumberRefocusListener(this), null, false);
            valid = false;
        }
        return valid;
    }

    private void initListeners() {
        // The touch listener on the CVN2 field goes with the secure keyboard bound in initViews.
        // The mobile and code fields each get a text watcher and a focus listener.
        cvn2Input.setOnTouchListener(new AddCreditCardTouchListener(this));
        mobileInput.addTextChangedListener(new AddCreditCardMobileTextWatcher(this));
        mobileInput.setOnFocusChangeListener(new CardNumberFocusChangeListener(this));
        mobileMacInput.addTextChangedListener(new AddCreditCardMacTextWatcher(this));
        mobileMacInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
    }

    private void initViews() {
        // The loading dialog is created here but gets its content only in showLoading.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCancelable(true);
        secureKeyboard = new PasswordKeyboard();
        quitButton = (Button) findViewById(getResources().getIdentifier("quitPayBtn", "id", getPackageName()));
        returnButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_addcredit_return_btn", "id", getPackageName()));
        topLayout = (RelativeLayout) findViewById(getResources().getIdentifier("addcard_credit_top_rl", "id", getPackageName()));
        moreButton = (ImageButton) findViewById(getResources().getIdentifier("allpageMoreBtn", "id", getPackageName()));
        cardInfoView = (TextView) findViewById(getResources().getIdentifier("morepage_addcredit_cardinfo_tv", "id", getPackageName()));
        cvn2Input = (EditText) findViewById(R.id.plugin_unionpay_more_cardmanage_addcredit_cvn2_et);
        mobileInput = (EditText) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobile_et", "id", getPackageName()));
        mobileClearButton = (ImageView) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobiledel_btn", "id", getPackageName()));
        mobileLayout = (RelativeLayout) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcard_mobile_rl", "id", getPackageName()));
        mobileMacInput = (EditText) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobileMac_et", "id", getPackageName()));
        validateInput = (EditText) findViewById(R.id.ordertransaction_creditpay_validate_edt);
        // The expiry text is later passed through UiUtils.removeSlashes before it is submitted, so
        // the watcher's formatting doesn't reach the request.
        validateInput.addTextChangedListener(new ExpiryDateWatcher());
        // Binds the CVN2 field to the secure keyboard rather than leaving it to ordinary text
        // entry.
        secureKeyboard.bindCvn2Field(this, cvn2Input);
        macProgressBar = (ProgressBar) findViewById(getResources().getIdentifier("plugin_unionpay_cardmanage_mac_pgb", "id", getPackageName()));
        mobileMacButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobileMac_btn", "id", getPackageName()));
        mobileMacClearButton = (ImageView) findViewById(getResources().getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobileMacdel_btn", "id", getPackageName()));
        mobileMacLayout = (RelativeLayout) findViewById(getResources().getIdentifier("plugin_unionpay_cardmanage_addcard_mobileMac_rl", "id", getPackageName()));
        mobileMacWarnView = (TextView) findViewById(getResources().getIdentifier("plugin_unionpay_more_addcard_mobileMac_Warn_center", "id", getPackageName()));
        confirmButton = (Button) findViewById(getResources().getIdentifier("addcredit_confirm_btn", "id", getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("sv", "id", getPackageName()));
    }

    /**
     * Every button routes to onClick, which tells them apart by comparing view references.
     */
    private void bindClickListeners() {
        quitButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        mobileClearButton.setOnClickListener(this);
        mobileMacButton.setOnClickListener(this);
        mobileMacClearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void submitBind() {
        String pan = bindEntity.getBindPan();
        try {
            // The PAN is encrypted into AppState.encryptedPan before any input is checked. If this
            // throws, the trace is printed and the method goes on, so the static field keeps
            // whatever value it held before.
            AppState.encryptedPan = CardEncryptor.encrypt(pan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The && chain stops at the first failure: expiry, then CVN2, then SMS code. A bad expiry
        // therefore leaves the other two unchecked.
        if (InputValidator.checkValidate(validateInput) && InputValidator.checkCvn(cvn2Input) && InputValidator.checkCode(mobileMacInput)) {
            String removeSlashes = UiUtils.removeSlashes(validateInput.getText().toString());
            // The loading dialog opens before the worker thread starts, so it is showing while the
            // request runs.
            showLoading();
            new Thread(new SubmitPinRunnable(this, removeSlashes)).start();
        }
    }

    /**
     * Recreates the dialog if it is null and calls show only when it isn't already showing, so
     * repeated calls don't stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setCancelable(true);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The custom layout is set after show, because AlertDialog installs its own layout while
        // showing, and setting this earlier would be replaced.
        loadingDialog.getWindow().setContentView(getResources().getIdentifier("plugin_unionpay_dialog_loading", "layout", getPackageName()));
    }

    @Override
    public void onInputComplete(int i) {
    }

    @Override
    public void onClick(View view) {
        if (view == quitButton) {
            // Leaving asks for confirmation. The last argument, true, differs from the other
            // dialogs in this class, which pass false.
            PluginUiUtils.showConfirmDialog(this, getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_text", "string", getPackageName())), "", getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_ok", "string", getPackageName())), getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_cancel", "string", getPackageName())), new AddCreditCardHomeListener(this), new AddCreditCardDismissListener(this), true);
        } else if (view == returnButton) {
            // When the config flag is off, an order-flow entry only resets the plugin state and
            // any other entry just closes this page.
            if (EnvironmentConfig.enabled) {
                if (bindEntity.getIsFromOrderTransaction()) {
                    // Return to wherever the order came from; both card pages are always closed
                    try {
                        // A null comeFrom counts as "not Wap" and falls through to the home
                        // broadcast. Wap and Sms origins open AppState.redirectUrl in a viewer and
                        // reset state when the URL isn't blank; Sms with a blank URL broadcasts
                        // home instead.
                        if (AppState.comeFrom == null || !"ComeFrom_Wap".equals(AppState.comeFrom)) {
                            if (AppState.comeFrom != null && "ComeFrom_OrderManage".equals(AppState.comeFrom)) {
                                LogUtil.log("################################ComeFrom_OrderManage=" + AppState.comeFrom);
                                ActivityStack.finishActivity(getLocalClassName());
                                ActivityStack.finishActivity(AddCardActivity.class.getName());
                            } else if (AppState.comeFrom != null && "ComeFrom_Sms".equals(AppState.comeFrom)) {
                                if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
                                    Uri uri = Uri.parse(AppState.redirectUrl);
                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                    PluginInitializer.resetState(getApplicationContext());
                                } else {
                                    sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
                                }
                            } else {
                                sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
                            }
                        } else if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
                            Uri uri = Uri.parse(AppState.redirectUrl);
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                            PluginInitializer.resetState(getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // These run after every branch, and even after an exception, so both card
                        // pages close whatever the origin.
                        ActivityStack.finishActivity(getLocalClassName());
                        ActivityStack.finishActivity(AddCardActivity.class.getName());
                    }
                } else {
                    ActivityStack.finishActivity(getLocalClassName());
                }
            } else if (bindEntity.getIsFromOrderTransaction()) {
                PluginInitializer.resetState(getApplicationContext());
            } else {
                ActivityStack.finishActivity(getLocalClassName());
            }
        } else if (view == moreButton) {
            // Opens the menu page with a string resource id, not the resolved text.
            MoreActivity.start(this, getResources().getIdentifier("plugin_unionpay_RegisterView_addCard", "string", getPackageName()));
        } else if (view == mobileClearButton) {
            mobileClearButton.setVisibility(View.GONE);
            mobileInput.setText("");
        } else if (view == mobileMacButton) {
            // The phone is validated before any request. Business type "5" and an empty extra
            // parameter are the only values this class sends.
            if (checkMobile(mobileInput)) {
                requestVerifyCode(mobileInput.getText().toString().trim(), "", mobileMacButton, "5");
            }
        } else if (view == mobileMacClearButton) {
            mobileMacClearButton.setVisibility(View.GONE);
            mobileMacInput.setText("");
        } else if (view == confirmButton) {
            submitBind();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: views must exist before listeners are attached to them.
        super.onCreate(bundle);
        setContentView(R.layout.plugin_unionpay_activity_more_cardmanage_addcard_credit);
        setTitleText(getString(R.string.plugin_unionpay_more_cardmanage_addcard));
        // Registering here lets later finishActivity(getLocalClassName()) calls close this page.
        ActivityStack.addActivity(this);
        initViews();
        bindClickListeners();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A repeat count of 0 keeps a held key from running the exit
        // logic more than once. This mirrors the return-button branch in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            // The flag and origin checks match onClick's return branch step for step, including
            // the finally that closes both pages.
            if (EnvironmentConfig.enabled) {
                if (bindEntity.getIsFromOrderTransaction()) {
                    try {
                        if (AppState.comeFrom == null || !"ComeFrom_Wap".equals(AppState.comeFrom)) {
                            if (AppState.comeFrom != null && "ComeFrom_OrderManage".equals(AppState.comeFrom)) {
                                LogUtil.log("################################ComeFrom_OrderManage=" + AppState.comeFrom);
                                ActivityStack.finishActivity(getLocalClassName());
                                ActivityStack.finishActivity(AddCardActivity.class.getName());
                            } else if (AppState.comeFrom != null && "ComeFrom_Sms".equals(AppState.comeFrom)) {
                                if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
                                    Uri uri = Uri.parse(AppState.redirectUrl);
                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                    PluginInitializer.resetState(getApplicationContext());
                                } else {
                                    sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
                                }
                            } else {
                                sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
                            }
                        } else if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
                            Uri uri = Uri.parse(AppState.redirectUrl);
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                            PluginInitializer.resetState(getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ActivityStack.finishActivity(getLocalClassName());
                        ActivityStack.finishActivity(AddCardActivity.class.getName());
                    }
                } else {
                    ActivityStack.finishActivity(getLocalClassName());
                }
            } else if (bindEntity.getIsFromOrderTransaction()) {
                PluginInitializer.resetState(getApplicationContext());
            } else {
                ActivityStack.finishActivity(getLocalClassName());
            }
        }
        // The event is always passed on, so the base class's own back handling still runs after
        // the logic above.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the entity is re-read from the intent each time the page
        // returns to the front.
        super.onResume();
        isForeground = true;
        topLayout.setVisibility(View.GONE);
        bindEntity = (LeadBindCardEntity) getIntent().getSerializableExtra("entity");
        // Order-flow entries relabel the return button with a resource id.
        if (bindEntity.getIsFromOrderTransaction()) {
            returnButton.setText(getResources().getIdentifier("plugin_unionpay_OrderManage_Title_text", "string", getPackageName()));
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Shows the bank abbreviation, a fixed label and the last four digits of the PAN: for
        // "6222021234567890", substring(16 - 4) gives "7890". A PAN shorter than four characters
        // makes the substring throw.
        stringBuffer.append(ValidateUtils.abbreviate(this.bindEntity.getBindPanBank())).append("  \u4fe1\u7528\u5361  **").append(this.bindEntity.getBindPan().substring(this.bindEntity.getBindPan().length() - 4));
        cardInfoView.setText(stringBuffer.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here rather than in onPause, matching where onResume sets it.
        isForeground = false;
    }
}
