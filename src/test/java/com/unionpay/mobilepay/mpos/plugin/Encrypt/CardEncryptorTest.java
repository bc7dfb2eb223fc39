/*
 * Round-trips text through CardEncryptor and checks that decrypt gives null, rather than garbled
 * text, for input it cannot read back.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class CardEncryptorTest {

	@Test
	public void localCipherGivesBackWhatItEncrypted() {
		String stored = CardEncryptor.encrypt("6222020200112233445,工商银行");
		// The stored form is two Base64 parts joined by '|'.
		assertTrue(stored.matches("[A-Za-z0-9+/=]+\\|[A-Za-z0-9+/=]+"));
		assertEquals("6222020200112233445,工商银行", CardEncryptor.decrypt(stored));
	}

	@Test
	public void shippedBlobAndTamperedTextAreNotDecoded() {
		// The config blob from EnvironmentConfig is not in the form that decrypt reads back, so
		// decrypt gives null.
		assertNull(CardEncryptor.decrypt(EnvironmentConfig.getEncryptedConfig()));
		String stored = CardEncryptor.encrypt("serial-1");
		// Keeps the first part and the '|' and swaps the second part for other Base64 text, so the
		// result no longer decrypts.
		assertNull(CardEncryptor.decrypt(stored.substring(0, stored.indexOf('|') + 1) + "AAAAAAAAAAAAAAAAAAAAAA=="));
	}
}
