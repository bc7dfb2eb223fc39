/*
 * Checks the home screen's first page, the tab and swipe navigation across its three pages, where
 * a service tap leads, the fallback when the server is down, and advert fetching for many followed
 * services. serviceList and names are static because AddServiceActivityTest reads the same list
 * through them. tabColor and swipeLeft read tab state and drive the pager without any UI toolkit
 * helper.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.HomeLaunch;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import standin.DealServer;
import standin.HomeRequests;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class IndexActvityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// Every test sets this flag in the configure preferences before the screen starts, just as
		// AddServiceActivityTest does.
		TestHost.app().getSharedPreferences("configure", 0).edit().putBoolean("isFirstLoading12", true).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The services page's list (the "more" page's list has the same id; only this one has the add row). */
	static ListView serviceList(IndexActvity home) {
		// The pager's pages are searched in turn. The list with exactly one footer, the add row,
		// is the services list.
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.vPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_serviceList);
			if (list != null && list.getFooterViewsCount() == 1) {
				return list;
			}
		}
		throw new AssertionError("no service list");
	}

	static List<String> names(ListView list) {
		// Idling first applies any adapter update posted to the main looper, such as a reload
		// after resume, before the rows are read.
		ShadowLooper.idleMainLooper();
		List<String> names = new ArrayList<String>();
		// The adapter count includes footers, so they are subtracted. For example, two services
		// plus the add row give a count of 3 and two names.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((ServiceListEntity.ServiceEntity) list.getAdapter().getItem(i)).getServiceName());
		}
		return names;
	}

	@Test
	public void servicesPageListsStandInServicesWithIcons() throws Exception {
		IndexActvity home = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup().get();
		final ListView list = serviceList(home);
		// Three rows: the two services and the add row.
		assertEquals(3, list.getChildCount());
		// Icons are fetched in the background, so the test waits until both service rows hold a
		// bitmap before checking what the server served.
		TestHost.waitUntil(() -> {
			for (int i = 0; i < 2; i++) {
				if (!(((ImageView) list.getChildAt(i).findViewById(R.id.iv_serviceLogo)).getDrawable() instanceof BitmapDrawable)) {
					return false;
				}
			}
			return true;
		});
		assertEquals("12306火车票", ((TextView) list.getChildAt(0).findViewById(R.id.tv_serviceName)).getText().toString());
		assertEquals("生活缴费", ((TextView) list.getChildAt(1).findViewById(R.id.tv_serviceName)).getText().toString());
		List<String> served = server.data().area(HomeRequests.HomeData.class).served;
		// The served list holds every path the server answered. Printing it as the message shows
		// what was fetched when the check fails.
		assertTrue(served.toString(), served.contains("/home/img/logo_12306.png") && served.contains("/home/img/logo_20001.png"));
	}

	static int tabColor(IndexActvity home, int tabId) {
		// A tab's selected state is read from the text colour of the tv_serviceName view inside
		// that tab.
		return ((TextView) home.findViewById(tabId).findViewById(R.id.tv_serviceName)).getCurrentTextColor();
	}

	static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		int width = view.getWidth();
		// The gesture starts at 90% of the width. Eight moves, 10 ms apart, step back by 10% each
		// (0.8, 0.7 … 0.1), and it lifts at 10% after 90 ms, so it drags 80% of the width
		// leftwards.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
	}

	@Test
	public void tabsAndSwipesMoveBetweenServicesAppsAndMore() throws Exception {
		IndexActvity home = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		int selected = home.getResources().getColor(R.color.union_btn_text_select);
		int normal = home.getResources().getColor(R.color.union_btn_text_normal);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(selected, tabColor(home, R.id.view_selector1));

		home.findViewById(R.id.view_selector2).performClick();
		// Half a second of looper time lets the pager's scroll to the page finish before the
		// current item is read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(selected, tabColor(home, R.id.view_selector2));
		assertEquals(normal, tabColor(home, R.id.view_selector1));

		// From page 1, a left swipe moves to page 2, and the third tab takes the selected colour.
		swipeLeft(pager);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(selected, tabColor(home, R.id.view_selector3));
		assertEquals(normal, tabColor(home, R.id.view_selector2));

		home.findViewById(R.id.view_selector1).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(selected, tabColor(home, R.id.view_selector1));
	}

	@Test
	public void serviceTapOpensTrainScreenOrServicePage() throws Exception {
		IndexActvity home = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup().get();
		ListView list = serviceList(home);
		shadowOf(home).clearNextStartedActivities();

		// Row 0 opens the train screen with key_type 0 and the tapped service entity, not a web
		// page.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent train = shadowOf(home).getNextStartedActivity();
		assertEquals(Service12306Activity.class.getName(), train.getComponent().getClassName());
		assertEquals(0, train.getIntExtra("key_type", -1));
		assertEquals("12306", ((ServiceListEntity.ServiceEntity) train.getSerializableExtra("ServiceEntity")).getServiceId());

		// Row 1 opens a WebViewActivity. Its url is the server's base URL joined to the service's
		// page path, and its title is the service name.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/home/page/20001.html", page.getStringExtra("url"));
		assertEquals("生活缴费", page.getStringExtra("titleText"));
	}

	@Test
	public void serverDownAtLaunchShowsDefaultTrainServiceWithBundledIcon() throws Exception {
		// With the server stopped before launch, the list falls back to one default service. Its
		// icon comes from a bundled drawable rather than a download.
		server.stop();
		IndexActvity home = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup().get();
		ListView list = serviceList(home);
		assertEquals("[12306业务]", names(list).toString());
		ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.iv_serviceLogo);
		assertEquals(R.drawable.img_service_12306, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void advertsOfEveryFollowedServiceAreFetched() throws Exception {
		HomeRequests.HomeData data = server.data().area(HomeRequests.HomeData.class);
		// Adds services 20004 to 20006, making five followed services in all.
		for (int i = 4; i <= 6; i++) {
			data.services.add(new HomeRequests.Service("2000" + i, "服务" + i, String.valueOf(i + 1), "1", "page:2000" + i + ".html",
					"", "", "", 10));
		}
		// Advert 106 belongs to 20006, the fifth followed service.
		data.adverts.add(new HomeRequests.Advert("106", "20006", "第五个关注服务的消息", "", "2024-03-15", ""));
		final IndexActvity home = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup().get();
		// Followed: 12306, 20001, 20004, 20005, 20006; the first request carries 0000 and four of them.
		assertEquals(5, names(serviceList(home)).size());
		// Advert 106 can only arrive through a request beyond the first one, so finding it in the
		// message list proves every followed service was covered.
		TestHost.waitUntil(() -> {
			ArrayList messages = MessageListEntity.getMessageList(home);
			if (messages != null) {
				for (Object o : messages) {
					if ("106".equals(((MessageListEntity.MessageEntity) o).getAdvertId())) {
						return true;
					}
				}
			}
			return false;
		});
	}
}
