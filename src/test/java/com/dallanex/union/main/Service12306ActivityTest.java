/*
 * Opens Service12306Activity through its static start method from a blank activity, with a service
 * entry built by hand. It waits until the asynchronously loaded notices and banner image are both
 * shown, then checks them against the server's home data. It also checks that the banner opens its
 * link page in WebViewActivity and that the query button opens MainActivity.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import standin.DealServer;
import standin.HomeRequests;
import standin.TestHost;

/** 12306业务: its notices and banner from the stand-in, and the ticket query button. */
@RunWith(RobolectricTestRunner.class)
public class Service12306ActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsNoticesAndBannerAndOpensTheQuery() throws Exception {
		// The service id 12306 is what later selects this service's banner link from the server
		// data.
		ServiceListEntity.ServiceEntity service = new ServiceListEntity.ServiceEntity("12306", "12306火车票", "", "1200");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// start only records an intent on home; the next line builds the screen from that intent.
		Service12306Activity.start(home, 0, service);
		final Service12306Activity screen = Robolectric
				.buildActivity(Service12306Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView notices = (ListView) screen.findViewById(R.id.lv_messageCenter);

		// Notices and banner load separately and asynchronously, so the wait covers both before
		// any assertion.
		TestHost.waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0
				&& screen.bannerView.getVisibility() == View.VISIBLE && screen.bannerView.getDrawable() != null);
		HomeRequests.HomeData data = server.data().area(HomeRequests.HomeData.class);
		ListAdapter shown = notices.getAdapter();
		int expected = 0;
		for (HomeRequests.Advert advert : data.adverts) {
			// The expected count is the number of server adverts whose serviceId is 1111.
			expected += "1111".equals(advert.serviceId) ? 1 : 0;
		}
		assertEquals(expected, shown.getCount());
		assertEquals("12306购票公告", ((MessageListEntity.MessageEntity) shown.getItem(0)).getTitle());

		screen.bannerView.performClick();
		Intent banner = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
		// The banner URL is the server's base URL, then /home/page/, then this service's
		// bannerLink.
		assertEquals(server.baseUrl() + "/home/page/" + data.service("12306").bannerLink,
				banner.getStringExtra("url"));

		screen.findViewById(R.id.bt_queryTicket).performClick();
		Intent query = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), query.getComponent().getClassName());
		// The intent must build a MainActivity that actually shows the ticket query button.
		assertNotNull(Robolectric.buildActivity(MainActivity.class, query).setup().get().findViewById(R.id.id_btn_queryTicket));
	}
}
