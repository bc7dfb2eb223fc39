/*
 * Holds the process-wide state as public static fields that any class may read or write. The
 * fields are grouped into device and terminal, plugin session, logged-in user, bank cards, order
 * and payment, and screen flags. There is no locking and no reset method, so values last for the
 * life of the process, and a new session or login must overwrite whatever it depends on. Strings
 * without an initializer start null, ints 0 and booleans false; only a few fields start with a
 * value.
 */
package com.unionpay.mobilepay.mpos.plugin.System;

import java.util.ArrayList;
import java.util.List;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankBindEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;

/**
 * The app's shared static state: the device and terminal, the plugin session, the logged-in user,
 * the order being paid and the screens' flags.
 */
public class AppState {

	// 终端与设备
	public static String MERCHANTID = "";
	/**
	 * Starts empty rather than null, so it can be compared or concatenated before anything assigns
	 * it.
	 */
	public static String terminalId = "";
	public static String deviceId;
	public static String deviceModel;
	public static String osVersion;
	public static String appVersion;
	public static String versionCode;
	public static int versionCodeNumber;
	public static String runState;
	/**
	 * Unlike the other state strings, this one starts with a fixed marker value rather than null,
	 * so code that compares it sees that marker until something assigns it.
	 */
	public static String rootCheckState = "GETROOT_ISRUN";

	// 插件会话与配置
	public static String sessionId;
	public static String sessionKey;
	public static String sessionStatus;
	public static int sessionType;
	public static Object sessionInfo;
	/**
	 * The collections in this class that have an initializer start as empty lists, so callers can
	 * add to them without a null check. securityQuestions and boundPanItems start null and must be
	 * assigned before use.
	 */
	public static List<Object> sessionCache = new ArrayList<Object>();
	public static String pluginSerialNo;
	public static String misc;
	public static String configText;
	public static String queryRules;
	public static String initFlag;
	public static String initState;
	public static String activationCode;
	public static String activationFlag;
	public static String activationState;
	public static String activationEventLabel;
	public static String analysisLabel;
	public static int maxBindCardCount;
	public static List<String> securityQuestions;
	public static List<String> customQuestions = new ArrayList<String>();

	// 登录用户
	public static UserLoginEntity userInfo;
	public static String loginState;
	public static String loginName;
	public static String loginInfo;
	public static String loginMode;
	public static String autoLoginFlag;
	public static boolean loginFailed;
	public static boolean loginResumeFlag;
	public static boolean needValidateCode;
	public static int loginDotNum;
	public static int loginFromActivity;
	public static Object lastLoginInfo;
	public static List<String> loginKeyList = new ArrayList<String>();
	public static List<Object> accountCache = new ArrayList<Object>();
	public static int reLoginState;
	public static int reloginPromptType;
	public static boolean reloginShowing;
	public static int pendingFlag;
	public static long lastActionTime;
	public static int titleResId;
	public static int backTitleResId;
	public static String userId;
	public static String userToken;
	public static String userName;
	public static String userPassword;
	public static String username;
	public static String password;
	public static String mobile;
	public static String mobileNumber;

	// 银行卡
	public static String encryptedPan;
	public static String encryptedBindCard;
	/**
	 * Null until a bind result is assigned, like every other object field here without an
	 * initializer.
	 */
	public static PanBankBindEntity bindResult;
	public static List<PanItem> boundPanItems;
	public static int bindCardCount;
	public static boolean bindCardPending;
	public static boolean addCardEntered;
	public static boolean panInfoFailed;
	public static boolean isDebitMode;
	public static boolean needRefresh;
	public static Object defaultCard;
	public static Object cardInfo;
	public static List<Object> cardList = new ArrayList<Object>();
	public static List<Object> bankCardList = new ArrayList<Object>();
	public static List<Object> cachedItems = new ArrayList<Object>();
	public static int selectedIndex;

	// 订单与支付
	public static String comeFrom;
	public static String redirectUrl;
	public static String exitUrl;
	public static String payResult;
	public static boolean payRetryable;
	public static String orderId;
	public static String orderAmount;
	public static String orderTime;
	public static String merchantId;
	public static String merchantName;
	public static String cardNo;
	public static String cardNumber;
	public static String bankName;
	public static String mobileNo;
	public static String smsCode;
	public static String payMessage;
	public static String traceNo;
	public static String referenceNo;
	public static String batchNo;
	public static String authCode;
	public static String settleDate;
	public static String transType;
	public static String signature;
	public static String retryCount;
	public static Object orderInfo;
	public static Object transInfo;

	// 界面
	public static boolean isUpdating;
	public static boolean isRequesting;
	public static boolean updateCheckStarted;
	public static boolean onFirstStep;
	public static boolean activityActive;
}
