/*
 * Forms an 8-byte PIN block by XOR of a PIN field and a card-number field, then RSA-encrypts it to
 * hex. encryptPin checks its inputs and calls xorPinWithPan, which builds both fields with the
 * private helpers and XORs them. The class keeps no state.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import java.security.PublicKey;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

/**
 * @ClassName: PinCipher
 * @Description:pin加密类
 */
public class PinCipher {

	/**
	 * 构建PIN域
	 * 
	 * @param pin
	 * @return byte[]
	 */
	private byte[] buildPinField(String pin) {
		// Byte 0 is the PIN length, and digits are packed two per byte as hex nibbles. An odd last
		// digit gets an F low nibble and the rest is 0xFF: "1234" gives 04 12 34 FF FF FF FF FF,
		// and "12345" gives 05 12 34 5F FF FF FF FF.
		int pinLen = pin.length();
		byte[] b = new byte[8];
		try {

			b[0] = (byte) Integer.parseInt(
					new Integer(pinLen).toString(), 10);
			int i = 0, j = 0;
			if (pinLen % 2 == 0) { // 密码长度为偶数
				for (i = 0, j = 1; i < pinLen; i += 2, j++) {
					b[j] = (byte) Integer.parseInt(
							pin.substring(i, i + 2), 16);
					if (i == pinLen - 2) {
						if (j < 7) {
							for (int k = j + 1; k < 8; k++) {
								b[k] = (byte) 0xFF;
							}
						}
					}
				}
			} else { // 密码长度为奇数
				for (i = 0, j = 1; i < pinLen - 1; i += 2, j++) {
					b[j] = (byte) Integer.parseInt(
							pin.substring(i, i + 2), 16);
					if (i == pinLen - 3) {
						b[j + 1] = (byte) Integer.parseInt(pin.substring(
								pinLen - 1, pinLen)
								+ "F", 16);
						if (j + 1 < 7) {
							for (int k = j + 2; k < 8; k++) {
								b[k] = (byte) 0xFF;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return b;
	}

	/**
	 * 构建PAN域
	 * 
	 * @param panNo
	 * @return byte[]
	 */
	private byte[] buildPanField(String panNo) {
		// Two zero bytes come first, then the 12 characters ending just before the last one,
		// packed two per byte; panNo needs at least 13 characters. For "1234567890123456" the
		// start index is 3, giving 00 00 45 67 89 01 23 45.
		int panLen = panNo.length();
		byte[] b = new byte[8];
		int i = panLen - 12 - 1;
		int j = 2;
		try {
			b[0] = (byte) 0x00;
			b[1] = (byte) 0x00;
			for (; j < 8; i = i + 2, j++) {
				b[j] = (byte) Integer.parseInt(
						panNo.substring(i, i + 2), 16);
			}
		} catch (Exception e) {
		}

		return b;
	}

	/**
	 * pin 与 PAN 异或
	 * 
	 * @param pin
	 * @param panNo
	 * @return byte[]
	 */
	public byte[] xorPinWithPan(String pin, String panNo) {
		byte[] p = buildPinField(pin);
		// Left-pads 11- or 12-character numbers to 13, so the start index panLen - 13 in
		// buildPanField becomes 0 instead of negative.
		if (panNo.length() == 11) {
			panNo = "00" + panNo;
		} else if (panNo.length() == 12) {
			panNo = "0" + panNo;
		}
		byte[] c = buildPanField(panNo);
		byte[] b = new byte[8];
		// With the PIN "1234" and the card number from buildPanField, the result is 04 12 71 98 76
		// FE DC BA.
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (p[i] ^ c[i]);
		}
		return b;
	}

	/**
	 * @Title: encryptPin
	 * @Description:RSA对PIN进行加密
	 * @param pin
	 * @param panNo
	 * @param publicKey
	 * @return String
	 */
	@SneakyThrows
	public String encryptPin(String pin, String panNo, PublicKey publicKey) {
		// Null or blank input returns null without encrypting, so callers must check for null.
		// Non-blank values are used untrimmed.
		if (pin == null || "".equals(pin.trim()) || panNo == null
				|| "".equals(panNo.trim())) {
			return null;
		}
		String result = null;
		try {
			byte[] xorValue = xorPinWithPan(pin, panNo); // pin异或真实账号
			// 密码加密成十六进制
			Cipher cipher;
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] b = cipher.doFinal(xorValue);
			result = HexUtils.toHexString(b);
		} catch (Exception e) {
			// Any failure is wrapped with a message and rethrown. @SneakyThrows lets this checked
			// Exception leave the method without a throws clause.
			throw new Exception("加密转PIN失败", e);
		}
		return result;
	}
}
