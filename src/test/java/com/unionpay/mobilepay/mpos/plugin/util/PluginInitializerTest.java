/*
 * Runs PluginInitializer.initPlugin and activateTerminal against a DealServer that TestHost.start
 * has provisioned but not initialized; "0000" is their success code. The tests check what init
 * leaves in AppState, in the "configure" preferences and in the config files read back through
 * FileStore and CardEncryptor. server.data() shows the server's side: the serial numbers, sessions
 * and terminals it has issued. setUp also clears terminalId and queryRules, which TestHost.start
 * leaves as they were, so values left by a previous test cannot make an assertion pass.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.SharedPreferences;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.StandInConfig;
import standin.TestHost;

/** Plugin init (PluginInit.Req) and terminal activation (AutoActivation.Req) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PluginInitializerTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		AppState.terminalId = null;
		AppState.queryRules = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SharedPreferences configure() {
		return TestHost.app().getSharedPreferences("configure", 0);
	}

	private String storedConfig(String name) {
		// Config files are stored encrypted; decrypt gives null when a file is not in
		// CardEncryptor's stored form.
		return CardEncryptor.decrypt(FileStore.readFile(TestHost.app(), name));
	}

	@Test
	public void initGivesSessionAndKeepsSerialNumberEncrypted() throws Exception {
		assertEquals("0000", PluginInitializer.initPlugin(TestHost.app()));
		String serialNo = AppState.pluginSerialNo;
		String session = AppState.sessionId;
		assertTrue(server.data().pluginSerialNos.contains(serialNo));
		assertTrue(server.data().sessions.containsKey(session));
		String stored = configure().getString("pluginSerialNo", "");
		// The preference holds the serial number only as ciphertext, which decrypts back to the
		// serial in AppState.
		assertFalse(stored.contains(serialNo));
		assertEquals(serialNo, CardEncryptor.decrypt(stored));
		// the platform config's queryRules becomes the poll schedule
		assertEquals(StandInConfig.QUERY_RULES, AppState.queryRules);

		// a later start sends the stored serial number back and keeps it, with a new session
		AppState.pluginSerialNo = null;
		// Clearing both static fields makes the next initPlugin act like a fresh start, which must
		// take the serial number from the preferences.
		AppState.sessionId = null;
		assertEquals("0000", PluginInitializer.initPlugin(TestHost.app()));
		assertEquals(serialNo, AppState.pluginSerialNo);
		assertNotEquals(session, AppState.sessionId);
		// The second init sent the stored serial back, so the server still knows exactly one
		// serial number.
		assertEquals(1, server.data().pluginSerialNos.size());
	}

	@Test
	public void newerServerConfigIsSavedOnlyWhenItsHashMatches() throws Exception {
		server.data().configVersion = 2;
		// Newer versions on the server make init download both files.
		server.data().platformConfigVersion = 2;
		assertEquals("0000", PluginInitializer.initPlugin(TestHost.app()));
		assertTrue(storedConfig("config.xml").contains("<config version=\"2\">"));
		assertTrue(storedConfig("platformConfig.xml").contains("<platformConfig version=\"2\">"));
		assertEquals("2", CardEncryptor.configParser.getConfigVersion());
		// The parsers now read the newly saved files.
		assertEquals("2", CardEncryptor.platformConfigParser.getBaseUrl());

		// a damaged download is not saved; the app keeps its config and still starts
		server.data().configVersion = 3;
		server.data().platformConfigVersion = 3;
		// The server now sends a hash that does not match the files; init still succeeds, but
		// nothing is saved and the version 2 files and parsed values stay.
		server.data().badConfigHash = true;
		// Cleared as on a fresh start.
		AppState.sessionId = null;
		assertEquals("0000", PluginInitializer.initPlugin(TestHost.app()));
		assertTrue(storedConfig("config.xml").contains("<config version=\"2\">"));
		assertTrue(storedConfig("platformConfig.xml").contains("<platformConfig version=\"2\">"));
		assertEquals("2", CardEncryptor.configParser.getConfigVersion());
	}

	@Test
	public void initWithServerDownGivesHttpError() throws Exception {
		// With the server stopped, init returns "http_state_error" and no serial number is stored.
		server.stop();
		assertEquals("http_state_error", PluginInitializer.initPlugin(TestHost.app()));
		assertEquals("", configure().getString("pluginSerialNo", ""));
	}

	@Test
	public void activationStoresTheServersTerminalId() throws Exception {
		assertEquals("0000", PluginInitializer.initPlugin(TestHost.app()));
		assertEquals("0000", PluginInitializer.activateTerminal(TestHost.app()));
		// The server keys terminals by device id; TestHost set that id on the TelephonyManager
		// shadow.
		String terminalId = server.data().terminals.get(TestHost.DEVICE_ID);
		assertEquals(terminalId, configure().getString("terminalId", null));
		assertEquals(terminalId, AppState.terminalId);
		// The server also ties the terminal to the current session.
		assertEquals(terminalId, server.data().sessions.get(AppState.sessionId).terminalId);
	}
}
