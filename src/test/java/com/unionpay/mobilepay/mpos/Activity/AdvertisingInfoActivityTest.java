/*
 * Drives the advert screen under Robolectric with an advert whose link points at the running
 * DealServer. It then checks, in order, that the WebView loads that link, that the progress dialog
 * stays up until the page reports 100 percent, and that the back button finishes the screen. The
 * server is started before each test and stopped after it.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.webkit.WebView;

import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import standin.DealServer;
import standin.TestHost;

/** The advert page (AdvertisingInfoActivity): the advert's link in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingInfoActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void advertPageLoadsTheAdvertsLink() throws Exception {
		MessageListEntity.MessageEntity advert = new MessageListEntity.MessageEntity();
		// The link is built from the live server's base URL, so it can be compared exactly with
		// the WebView's last loaded URL.
		advert.setLink(server.baseUrl() + "/home/page/advert101.html");
		// The entity goes in as the "adinfo" extra; the screen must read it under that key to know
		// what to load.
		Intent intent = new Intent(TestHost.app(), AdvertisingInfoActivity.class).putExtra("adinfo", advert);
		final AdvertisingInfoActivity activity = Robolectric.buildActivity(AdvertisingInfoActivity.class, intent)
				.setup().get();
		final WebView webView = (WebView) activity.findViewById(R.id.adinfo_html_webview);

		// The load may happen after setup returns, so the URL is polled rather than asserted at
		// once.
		TestHost.waitUntil(() -> advert.getLink().equals(shadowOf(webView).getLastLoadedUrl()));
		// The dialog must already be showing once the load has started, before any progress is
		// reported.
		assertTrue(activity.progressDialog.isShowing());
		// the page done: the progress dialog goes
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		TestHost.waitUntil(() -> !activity.progressDialog.isShowing());

		// Pressing back is checked last so it cannot hide an earlier dialog failure.
		activity.findViewById(R.id.unionpay_dynamicmsg_backcenter_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
