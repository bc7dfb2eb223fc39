/*
 * Exercises WebViewActivity against a page served by a local server. Robolectric's WebView renders
 * nothing, so the test records history entries and load callbacks itself, and reads the page's
 * first link over plain HTTP. It then checks the back, forward, reload and close buttons, and the
 * back key, which steps through history before asking whether to close the page.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.TrainRequests;

/** The in-app browser: loads the given page; back, forward, reload and close act on it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The first link of the page the stand-in serves at url. */
	private static String firstLink(String url) throws Exception {
		// Fetches the page directly instead of through the WebView, which loads no content here.
		try (InputStream in = new URL(url).openStream()) {
			// Reads the body as UTF-8 and captures the value of the first href attribute; the test
			// fails if the page has none.
			Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
			assertTrue(link.find());
			return link.group(1);
		}
	}

	@Test
	public void loadsThePageAndItsButtonsActOnIt() throws Exception {
		String first = server.baseUrl() + TrainRequests.WEB_PATH + "first";
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// TrainDetailActiviy.class is passed as the target to return to, and first is the page to
		// load.
		WebViewActivity.launch(caller, TrainDetailActiviy.class, first);
		WebViewActivity browser = Robolectric
				.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		WebView webView = (WebView) browser.findViewById(R.id.webView);
		ShadowWebView page = shadowOf(webView);
		assertEquals(first, page.getLastLoadedUrl());
		// the host has no page engine: the test keeps the history as one would, and lets loads finish
		page.pushEntryToHistory(first);
		page.performSuccessfulPageLoadClientCallbacks();

		// a link on the page opens inside the same browser
		String second = firstLink(first);
		// The client returns true and loads the link in the same WebView instead of leaving the
		// app.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, second));
		assertEquals(second, page.getLastLoadedUrl());
		page.pushEntryToHistory(second);
		// Runs posted work so the back and forward buttons reflect the two-entry history.
		ShadowLooper.idleMainLooper();
		assertTrue(browser.findViewById(R.id.ib_back).isEnabled());
		assertFalse(browser.findViewById(R.id.ib_next).isEnabled());

		// Back returns to the first page, forward to the second. Forward and reload each reach the
		// WebView exactly once.
		browser.findViewById(R.id.ib_back).performClick();
		assertEquals(first, webView.getUrl());
		browser.findViewById(R.id.ib_next).performClick();
		assertEquals(second, webView.getUrl());
		assertEquals(1, page.getGoForwardInvocations());
		browser.findViewById(R.id.ib_flash).performClick();
		assertEquals(1, page.getReloadInvocations());

		// the back key walks the history first, then asks before closing
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(first, webView.getUrl());
		assertFalse(browser.isFinishing());

		// At the first page, the back key shows a confirmation dialog instead of closing.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否关闭页面", shadowOf(confirm).getMessage().toString());
		// The negative button dismisses the dialog and keeps the browser open.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(browser.isFinishing());

		// The close button asks the same question; the positive button finishes the activity.
		browser.findViewById(R.id.ib_close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(browser.isFinishing());
	}
}
