/*
 * Static crypto helpers shared across the plugin. The local cipher pairs 3DES-ECB under a fixed
 * key with an MD5 check value, so decrypt can reject text it did not produce. The request methods
 * use a fresh 3DES key per call: encryptRequest sends that key RSA-wrapped, and decryptResponse
 * must be given the same key. configParser and platformConfigParser must be set before the methods
 * that read them run. Otherwise getTeamIntroUrl and encryptRequest throw and encryptWithKey
 * returns null.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.unionpay.mobilepay.mpos.plugin.Entity.ConfigEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.TrainUrls;

/**
 * The app's ciphers: the local storage cipher for what it keeps on the device (card numbers, the
 * plugin serial number, the stored config files), the check of the app's signing certificate, and
 * the wire envelope of the deal server's requests and replies with the configs that hold its keys.
 */
public class CardEncryptor {

	/** 插件配置（config.xml，PluginInitializer 每次初始化时解析）：前置公钥、绑卡数等。 */
	public static ConfigEntity configParser;

	/** 平台配置（platformConfig.xml）：平台公钥、网络超时、验证码地址、火车票查询地址等。 */
	public static TrainUrls platformConfigParser;

	/** 团队介绍页地址：平台配置的 teamInfoUrl。 */
	public static class UrlConfig {
		/**
		 * Reads platformConfigParser on every call, so the value follows the most recently
		 * assigned platform config.
		 */
		public static String getTeamIntroUrl() {
			return platformConfigParser.getAccept();
		}
	}

	/** The local storage key (3DES, 24 bytes). */
	private static final byte[] LOCAL_KEY = HexUtils.hexToBytes(
			"5B1F9E2C7A3D4B6E8F0A1C2D3E4F5A6B7C8D9EAFB0C1D2E3");

	/**
	 * Compares the digest (SHA-1, hex) of the app's signing certificate with the expected one.
	 * Without an expected certificate nothing can match, so the check refuses.
	 */
	public static boolean verifySignature(Context context, String expected) {
		// Any exception, such as an unknown package name or a missing digest algorithm, is printed
		// and the method then returns false.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// A null expected value, or no signatures, returns false before any digest is
			// computed.
			if (expected == null || info.signatures == null) {
				return false;
			}
			for (Signature signature : info.signatures) {
				byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
				// toHexString gives upper-case hex, and equalsIgnoreCase lets a lower-case
				// expected value still match. Any one matching certificate is enough.
				if (HexUtils.toHexString(digest).equalsIgnoreCase(expected)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Local storage cipher: {@code Base64(3DES-ECB(text))|Base64(MD5(text))}.
	 */
	public static String encrypt(String text) {
		try {
			// The same UTF-8 bytes are encrypted and hashed, so the check value is tied to the
			// exact plaintext.
			byte[] plain = text.getBytes("UTF-8");
			byte[] cipherData = localCipher(Cipher.ENCRYPT_MODE).doFinal(plain);
			// Output is two Base64 strings joined by '|'. The Base64 alphabet has no '|', so
			// decrypt can split on it without ambiguity.
			return Base64.encodeToString(cipherData, Base64.NO_WRAP) + "|"
					+ Base64.encodeToString(MessageDigest.getInstance("MD5").digest(plain), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including null text, is printed and gives null, so callers must handle
			// a null result.
			return null;
		}
	}

	/**
	 * Reverses {@link #encrypt(String)}. Text that this key did not encrypt (its check value does
	 * not match) gives null.
	 */
	public static String decrypt(String stored) {
		try {
			// trim() lets stored values with surrounding whitespace or line breaks still parse.
			// Text with no '|' fails at parts[1], and the catch below turns that into null.
			String[] parts = stored.trim().split("\\|");
			byte[] plain = localCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
			byte[] check = Base64.decode(parts[1], Base64.NO_WRAP);
			// A wrong key or damaged cipher text usually fails in doFinal. The MD5 comparison
			// catches any case that still decrypts to different bytes.
			if (!Arrays.equals(check, MessageDigest.getInstance("MD5").digest(plain))) {
				return null;
			}
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			// Every failure, including null input, becomes null here, and unlike encrypt nothing
			// is printed.
			return null;
		}
	}

	/**
	 * 安全键盘的 PIN 加密：PIN 与卡号异或后用平台公钥（平台配置 platformPubKey 的 n、e）RSA 加密，
	 * 十六进制（PinCipher）。加密失败得 null。
	 */
	public static String encryptWithKey(String pin, String pan) {
		try {
			// The RSA key comes from the getToken and getSessionId values of platformConfigParser.
			// Both a failure inside encryptPin and a null platformConfigParser are caught and give
			// null.
			return new PinCipher().encryptPin(pin, pan, CryptoUtils.rsaPublicKeyFromHex(
					platformConfigParser.getToken(), platformConfigParser.getSessionId()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 安全键盘比对两次输入的密码用的值：MD5 十六进制（同一密码得同一值，不含明文）。
	 */
	public static String encryptSecondary(String text) {
		try {
			// A failure is printed and gives null, so two compared entries can both be null.
			return CryptoUtils.md5Hex(text);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 交易报文加密：{@code RSA(前置公钥, 3DES密钥) 十六进制 + "|" + 3DES(报文) 十六进制}。前置公钥是
	 * 插件配置的 frontPubKey n、e；3DES 密钥每次请求新生成，应答用同一密钥加密。
	 */
	public static String encryptRequest(byte[] desKey, String xml) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Unlike the local cipher methods, exceptions here reach the caller. A null configParser
		// also throws from this line.
		String encryptedKey = CryptoUtils.rsaEncryptToHex(CryptoUtils.rsaPublicKeyFromHex(
				configParser.getFrontPubKeyN(), configParser.getFrontPubKeyE()), desKey);
		// Hex never contains '|', so the receiver can split the wrapped key from the body on it.
		return encryptedKey + "|" + CryptoUtils.desEncryptToHex(desKey, xml);
	}

	/** 应答解密：应答体是用本次请求的 3DES 密钥加密的报文（十六进制）。 */
	public static String decryptResponse(byte[] desKey, String body) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// trim() removes whitespace around the reply body before the hex is decoded. body must not
		// be null.
		return CryptoUtils.desDecryptToString(desKey, body.trim());
	}

	private static Cipher localCipher(int mode) throws Exception {
		// A new Cipher is built on each call, because a Cipher keeps state between init and
		// doFinal and one instance cannot be shared across threads.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(LOCAL_KEY, "DESede"));
		return cipher;
	}
}
