/*
 * Static helpers that turn text and keys into hex strings: MD5 digests of UTF-8 text, RSA
 * encryption with PKCS#1 padding under a public key rebuilt from a hex modulus and exponent, and
 * Triple DES (DESede) in ECB mode with PKCS5 padding. Every byte result passes through
 * HexUtils.toHexString. desDecryptToString reverses desEncryptToHex only when given the same raw
 * key bytes, such as those from generateDesKey. Nothing is cached: each call gets a fresh
 * MessageDigest or Cipher, so the methods share no state.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * Hashes the UTF-8 bytes of source and compares the hex digest with target after trimming
	 * both. equals is case-sensitive, so target must use the same letter case as HexUtils output.
	 * A null source or target throws NullPointerException.
	 */
	public static boolean md5Matches(String source, String target) throws UnsupportedEncodingException,
	NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(source.getBytes("utf-8"));
		byte[] md5Digest = md5.digest();
		return HexUtils.toHexString(md5Digest).trim().equals(target.trim());
	}

	public static String rsaEncryptToHex(PublicKey publicKey, byte[] originalbytes) 
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException{
		StringBuffer stringBuffer=new StringBuffer();
		// RSA in ECB mode encrypts a single block, so originalbytes must fit in it. With PKCS#1
		// padding that is at most the key size in bytes minus 11, for example 117 bytes for a
		// 1024-bit key; longer input fails in doFinal.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);		
		byte[] cipherData = cipher.doFinal(originalbytes);
		stringBuffer.append(HexUtils.toHexString(cipherData));
		return stringBuffer.toString();
	}
	
	/**
	 * md5摘要后转成字符串
	 * 
	 * @param original
	 * @return
	 */
	public static String md5Hex(String original) throws UnsupportedEncodingException, 
									NoSuchAlgorithmException {		
		
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(original.getBytes("utf-8"));
		byte[] md5Digest = md5.digest();
		// Unlike md5Matches, the digest text is returned untrimmed, exactly as HexUtils formats
		// it.
		return HexUtils.toHexString(md5Digest);		
	}

	/**
	 * 解码后使用DESede解密
	 * 
	 * @param desKey
	 * @param cipherText
	 * @return
	 */
	public static String desDecryptToString(byte[] desKey, String cipherText)throws UnsupportedEncodingException, 
																InvalidKeyException, NoSuchAlgorithmException, 
																BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {		
		StringBuffer stringBuffer=new StringBuffer();		
		SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
		// The hex text is decoded first and the plaintext bytes are read as UTF-8 at the end,
		// mirroring desEncryptToHex. A wrong key or altered text usually surfaces as
		// BadPaddingException from doFinal.
		byte[] cipherData = HexUtils.hexToBytes(cipherText);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] decryptedData = cipher.doFinal(cipherData);
		stringBuffer.append(new String(decryptedData, "utf-8"));
		return stringBuffer.toString();
	}

	public static PublicKey rsaPublicKeyFromHex(String modulusHex, String exponentHex) 
			throws NoSuchAlgorithmException, InvalidKeySpecException{
		// Both strings are parsed in base 16, so a "0x" prefix or any other non-hex character
		// throws NumberFormatException before a key is built.
		BigInteger privateModulus = new BigInteger(modulusHex, 16);
		BigInteger privateExponent = new BigInteger(exponentHex, 16);
		RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(privateModulus,
				privateExponent);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = factory.generatePublic(publicKeySpec);
		
		return publicKey;
	}

	/**
	 * 生成DES密钥24byte
	 * @return
	 */
	public static byte[] generateDesKey() {		
		KeyGenerator keyGen = null;
		try {
			keyGen = KeyGenerator.getInstance("DESede");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
        // Each call yields a new random key. The returned raw encoded bytes are the form
        // desEncryptToHex and desDecryptToString take as desKey.
        SecretKey key = keyGen.generateKey();
        byte[] encoded = key.getEncoded();
        return encoded;
	}

	public static String desEncryptToHex(byte[] desKey, String original) 
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
					BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// ECB means equal plaintexts under one key give equal hex. PKCS5 padding always adds 1 to
		// 8 bytes, so 5 UTF-8 bytes encrypt to 8 bytes and exactly 8 bytes encrypt to 16.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] cipherdata = cipher.doFinal(original.getBytes("utf-8"));
		return HexUtils.toHexString(cipherdata);
	}
}
