/*
 * Sets up plugin state in the static AppState and in CardEncryptor's parsers. initPlugin loads the
 * stored terminal id and device facts, and loads the encrypted config.xml and platformConfig.xml
 * from private storage, seeding either file with an encrypted default when it is blank. It then
 * decrypts and parses both files and sends an init request. From the response it stores the
 * session id and serial number, replaces newer config files and reruns itself when a file was
 * replaced. initPlugin must run before any code that reads CardEncryptor.configParser or
 * platformConfigParser.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.request.EmptyServiceRequest;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CryptoUtils;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.FileDecoder;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.RootShell;
import com.unionpay.mobilepay.mpos.plugin.Entity.PluginInitEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.TerminalIdEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.parser.ConfigParser;
import com.unionpay.mobilepay.mpos.plugin.parser.InitResponseParser;
import com.unionpay.mobilepay.mpos.plugin.parser.PlatformConfigParser;
import com.unionpay.mobilepay.mpos.plugin.parser.TerminalIdParser;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

public class PluginInitializer {
	/**
	 * Holds the raw init response. It is static, so a recursive initPlugin call overwrites it with
	 * its own response.
	 */
	static String response = "";

	public static String initPlugin(Context context) throws AppException {
		boolean needReinit = false;

		// The "configure" preferences are shared with activateTerminal, which writes terminalId
		// there, and with the encrypted pluginSerialNo below.
		SharedPreferences settings = context.getSharedPreferences("configure",
				0);
		AppState.terminalId = settings.getString("terminalId", "");

		// deviceId is assigned after the package lookup, so if that lookup throws, deviceId keeps
		// its previous value. That value later feeds the analytics event and the hash checks on
		// downloaded files.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService("phone");
			PackageInfo info = null;
			info = context.getPackageManager().getPackageInfo(
					context.getApplicationInfo().packageName, 0);
			AppState.appVersion = info.versionName;
			AppState.deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppState.deviceModel = Build.MODEL;
		AppState.osVersion = Build.VERSION.RELEASE;

		String configXmlFileContent = FileStore.readFile(context, "config.xml");
		// readFile returns "" on any failure, so a missing or unreadable file is replaced by the
		// default. The file is then read back so both paths decrypt the same stored form.
		if (ValidateUtils.isBlank(configXmlFileContent)) {
			FileStore.writeFile("config.xml", EnvironmentConfig.getEncryptedConfig(), context);
			configXmlFileContent = FileStore.readFile(context, "config.xml");

		}
		String decryptedConfig = CardEncryptor
				.decrypt(configXmlFileContent);
		// The parsed config must be in place before the fields below are read. Integer.valueOf
		// throws when the version code or bind-card count is not numeric, and that exception
		// escapes initPlugin.
		CardEncryptor.configParser = new ConfigParser().parse(decryptedConfig);
		
		AppState.versionCodeNumber = Integer.valueOf(CardEncryptor.configParser
				.getVersionCode());
		AppState.configText = CardEncryptor.configParser.getConfigText();
		AppState.versionCode = CardEncryptor.configParser.getVersionCode();
		// 配置里的最大绑卡数与密保问题（绑卡与注册页读这两项）
		AppState.maxBindCardCount = Integer.valueOf(CardEncryptor.configParser.getBindCardCount());
		AppState.securityQuestions = CardEncryptor.configParser.getSecureQuestion();

		String platformConfigXmlFileContent = FileStore.readFile(context,
				"platformConfig.xml");
		if (ValidateUtils.isBlank(platformConfigXmlFileContent)) {
			// Kept in the same encrypted form as a downloaded file, so it goes through the same
			// decrypt path.
			String defaultEncryptedPlatformConfig = "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz6/3PLNeb/pM6mTq3oKElaogdcBc+3Qc2N8FE1CRWodFaT7g2f+xhN/koPCAs+Okt0Rk6t6ChJWqIBvkOQhd9jXDBRNQkVqHRWk+4Nn/sYTf5Cs+TjaQO6szdIgcFiakToodal0Piup5gIjQaEwB3CyLPP2dfW6CoII9Mehb+YfjzzThPf6PQ98zoPgV80PVY4TxIjS/dI8e4XAlfDF8ywvDFJmdxjqj9O1GU6DWmYYluewLxX8o+ofCY2D7st4iXHzHwQMOIkxPStSbPElI47Tv5GaLE2gW4GFu42a3DDio1pU+pflClZXz/eCb2jcYRalnuVDvSO0C0BxUJFFLF95Ffz1/65Erqey9RDVNIE5qV+7rmeSWLgCJ4n4pM61EmCBv+Vlwy26YkzJimSZNfNJ9TyOSQUzulT6pbdmx9JOAW3bt9GaTOWNcc3FZynhCWMCejoKqSuuryhCg4GD/PhZGwb4Gx6O2Bwuud6MiZIr3ARhhraa4XxxX+A/5AHkcKOsee4GZPEq4G6QyJBFZMie8Kc7VS/jtWBfw+2dKAKzQF5rvLL30hL1ko8OR5TjbPuty6H68KwClsHWAUKVjamDKhrqdy0RAzlAkLb1v5Cw5BgmggT2zhkbDIGPGGTuPOF4jBEFmdyoVNQQxENxriGibZnqFrD6p1brx7TxSyrtSjMEruXCzagVyqVUeTFUgkVtSweJ2dsPZwSFsmOFABZ+YNVtxTZ/ycY83py/jJ2g3ekMfU5CjzKkEGk4rtqzpczl+hlv8cqcVN+wjzlH6/M673woohvzfbDgnmIeev2t9xWbhsCXzTHMoUs8A901YUV0nrSzpzSz8Az9z6D+zj45xdwWEf5RB93E01s3P/s669plQoHOHq8qR+HeOUrhFHAuVfEpG5hrfng==|J8RTa/G90lg8NCV9cdV9Ug==";
			FileStore.writeFile("platformConfig.xml", defaultEncryptedPlatformConfig, context);
			platformConfigXmlFileContent = FileStore.readFile(context,
					"platformConfig.xml");
		}
		String decryptedPlatformConfig = CardEncryptor
				.decrypt(platformConfigXmlFileContent);
		// 平台配置 TrainUrls：getBaseUrl() 是配置版本（platformConfig@version），getHost() 是 queryRules
		CardEncryptor.platformConfigParser = new PlatformConfigParser()
				.parse(decryptedPlatformConfig);

		String pluginSerialNoEncrypted = settings.getString(
				"pluginSerialNo", "");
		// The serial number is stored encrypted; an empty stored value leaves
		// AppState.pluginSerialNo as it was.
		if (!pluginSerialNoEncrypted.equals("")) {
			AppState.pluginSerialNo = CardEncryptor.decrypt(pluginSerialNoEncrypted);
		}

		try {
			String reqXml = RequestXmlBuilder.buildPluginInitXml(
					CardEncryptor.configParser.getConfigVersion(),
					CardEncryptor.platformConfigParser.getBaseUrl());
			UmpAnalysis.onUmpEvent(context, PluginInitializer.class, "20200001", AppState.deviceId,false);
			response = PluginHttpClient.sendEncryptedRequest(reqXml, context);
			response = new String(response.getBytes(), "UTF-8");
		} catch (Exception e) {
			// Any failure, including building the request, becomes "http_state_error". The
			// AppException is created only to print its trace and is never propagated.
			response = "http_state_error";
			try {
				throw AppException.http(e);
			} catch (AppException appException) {
				appException.printStackTrace();
			}

		}
		// These transport states return before misc or sessionId are touched, so callers receive
		// them in place of a response code.
		if (("http_state_error".equals(response))
				|| ("http_state_timeout".equals(response))
				|| ("http_state_nonet".equals(response))) {
			return response;
		}
		PluginInitEntity pluginInitEntity = new InitResponseParser()
				.parse(response);

		AppState.misc = pluginInitEntity.getMisc();
		String respCode = pluginInitEntity.getRespCode();
		UmpAnalysis.onUmpEvent(context, PluginInitializer.class, "20200002", respCode, false);	
		
		// A missing session id becomes "" so later string use does not meet null.
		if (pluginInitEntity.getSessionID() != null) {
			AppState.sessionId = pluginInitEntity.getSessionID();
		} else {
			AppState.sessionId = "";
		}

		try {
			if (pluginInitEntity.getPluginSerialNo() != null) {
				AppState.pluginSerialNo = pluginInitEntity.getPluginSerialNo();
				SharedPreferences.Editor settingsEditor = settings.edit();
				settingsEditor.putString("pluginSerialNo",
						CardEncryptor
								.encrypt(AppState.pluginSerialNo));
				settingsEditor.commit();
			}
			// A config file is replaced only when the server's version differs and the MD5 of the
			// decoded content with deviceId appended matches the sent hash. For content "X" and
			// deviceId "D", "XD" is hashed. A mismatch keeps the old file and leaves needReinit
			// unchanged.
			if ((pluginInitEntity.getConfigVersion() != null)
					&& (!CardEncryptor.configParser
							.getConfigVersion().equals(
									pluginInitEntity.getConfigVersion()))) {
				String decodedConfigContent = FileDecoder.decode(pluginInitEntity
						.getConfigFile());
				if (CryptoUtils.md5Matches(decodedConfigContent+AppState.deviceId, pluginInitEntity
						.getConfigFileHash())) {
					FileStore.writeFile("config.xml", CardEncryptor.encrypt(decodedConfigContent),
							context);
					needReinit = true;
				}
			}
			// This block follows the same rule for the platform config, compared against
			// getBaseUrl(), which holds the platform config version.
			if ((pluginInitEntity.getPlatformConfigVersion() != null)
					&& (!CardEncryptor.platformConfigParser
							.getBaseUrl().equals(
									pluginInitEntity
											.getPlatformConfigVersion()))) {
				String decodedPlatformConfigContent = FileDecoder.decode(pluginInitEntity
						.getPlatformConfigFile());
				if (CryptoUtils.md5Matches(decodedPlatformConfigContent+AppState.deviceId,
						pluginInitEntity.getPlatformConfigFileHash())) {
					FileStore.writeFile("platformConfig.xml",
							CardEncryptor.encrypt(decodedPlatformConfigContent), context);
					needReinit = true;
				}
			}
			// The nested call re-reads both files, rebuilds the parsers and sends a new init
			// request, and its code replaces respCode. Once the local versions match the server's,
			// needReinit stays false and the recursion stops.
			if (needReinit) {
				respCode = initPlugin(context);
			}
		} catch (Exception e) {
			throw AppException.encrypt(e);
		}

		LogUtil.log("Verson--->"
				+ CardEncryptor.platformConfigParser.getBaseUrl());
		LogUtil.log("QuerryRules--->"
				+ CardEncryptor.platformConfigParser
						.getHost());
		// Only "0000" publishes queryRules from getHost() and uploads the analytics log. Other
		// codes are returned with queryRules unchanged.
		if ("0000".equals(respCode)) {
			AppState.queryRules = CardEncryptor.platformConfigParser
					.getHost();
			UmpAnalysis.uploadLog(context);
		}
		return respCode;
	}

	public static void startActivation(Activity activity,
			TaskCallback callback) {
		EmptyServiceRequest request = new EmptyServiceRequest(activity);

		// The request helper built from the activity is handed to SessionInitTask, which is
		// started with a single empty-string argument.
		new SessionInitTask(activity, callback, request).execute("");
	}

	public static String activateTerminal(Context context) {
		// Returns "0000" once a terminal id is stored, or the raw error or timeout state. Every
		// other outcome returns "", which ActivateTask shows as a network failure.
		String reqXml = RequestXmlBuilder.buildAutoActivationXml(context);

		String activationRes = "";
		try {
			String tmpResponse = PluginHttpClient.sendEncryptedRequest(reqXml, context);
			tmpResponse = new String(tmpResponse.getBytes(), "UTF-8");
			activationRes = tmpResponse;
			// Only these two states return early. Any other string, including "http_state_nonet",
			// goes to the parser, and a parse failure ends as "" through the catch.
			if (("http_state_error".equals(tmpResponse))
					|| ("http_state_timeout".equals(tmpResponse))) {
				return tmpResponse;
			}

			TerminalIdEntity entity = new TerminalIdParser().parse(tmpResponse);

			if (entity != null) {
				// An empty terminal id counts as a failed activation and stores nothing.
				if (!"".equals(entity.getTerminalId())) {
					SharedPreferences settings = context
							.getSharedPreferences("configure",
									0);
					SharedPreferences.Editor settingsEditor = settings.edit();
					settingsEditor.putString("terminalId",
							entity.getTerminalId());
					// AppState is updated together with the preferences, so ActivateTask's later
					// checks see the id at once and initPlugin reloads it on the next start.
					AppState.terminalId = entity.getTerminalId();
					settingsEditor.commit();
					activationRes = "0000";
				} else {
					activationRes = "";
				}
			} else {
				activationRes = "";
			}
		} catch (Exception e) {
			activationRes = "";
		}
		return activationRes;
	}

	/**
	 * Clears login, session, order, card and payment fields, resets retryCount to "0" and closes
	 * the root shell. It leaves terminalId, deviceId, pluginSerialNo and the parsed configs
	 * untouched, and always returns "ok".
	 */
	public static String resetState(Context context) {
		AppState.loginName = "";
		AppState.sessionId = "";
		AppState.orderId = "";

		AppState.orderAmount = "";
		AppState.orderTime = "";
		AppState.merchantId = "";
		AppState.merchantName = "";
		AppState.cardNo = "";
		AppState.bankName = "";
		AppState.mobileNo = "";
		AppState.smsCode = "";
		AppState.cardInfo = null;
		AppState.orderInfo = null;
		AppState.configText = null;
		AppState.payResult = "";
		AppState.payMessage = "";
		AppState.traceNo = "";
		AppState.referenceNo = "";
		AppState.batchNo = "";
		AppState.authCode = "";
		AppState.settleDate = "";
		AppState.transInfo = null;

		AppState.transType = "";
		AppState.retryCount = "0";
		AppState.signature = "";

		RootShell.closeShell();
		return "ok";
	}

}
