/*
 * Follows the home screen's add row into the service square and from there into service details.
 * It checks the square's list, a locked service, a service removed from the server, and a
 * follow/unfollow round trip that shows in both the server's HomeData and the home list. text and
 * openDetail are shared helpers, while IndexActvityTest supplies serviceList and names.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.HomeLaunch;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.HomeRequests;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AddServiceActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// Every test sets this flag in the configure preferences before any screen opens, just as
		// IndexActvityTest does.
		TestHost.app().getSharedPreferences("configure", 0).edit().putBoolean("isFirstLoading12", true).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps a service of the square; its detail (GetServiceDetail) opens for a result. */
	static Intent openDetail(final AddServiceActivity add, ListView all, int position) throws Exception {
		// Clearing first means the peek below can only see the detail started by this tap.
		shadowOf(add).clearNextStartedActivities();
		all.performItemClick(all.getChildAt(position), position, 0);
		// The detail starts only after the service's request returns, so the test polls instead of
		// reading straight away.
		TestHost.waitUntil(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(ServiceDetailActivity.class.getName(), forResult.intent.getComponent().getClassName());
		// The detail is started for a result with request code 0.
		assertEquals(0, forResult.requestCode);
		return forResult.intent;
	}

	@Test
	public void followingFromAddServiceDetailPutsServiceOnHomeList() throws Exception {
		ActivityController<IndexActvity> homeController = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup();
		final IndexActvity home = homeController.get();
		ListView homeList = IndexActvityTest.serviceList(home);
		assertEquals("[12306火车票, 生活缴费]", IndexActvityTest.names(homeList).toString());

		// The add row activates the terminal if needed, then opens the service square.
		final ShadowActivity homeShadow = shadowOf(home);
		homeShadow.clearNextStartedActivities();
		// Index 2 is the add row, which follows the two followed services.
		homeList.getChildAt(2).performClick();
		TestHost.waitUntil(() -> homeShadow.peekNextStartedActivity() != null);
		Intent square = homeShadow.getNextStartedActivity();
		assertEquals(AddServiceActivity.class.getName(), square.getComponent().getClassName());

		final AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class, square).setup().get();
		ListView all = (ListView) add.findViewById(R.id.lv_serviceList);
		// The square lists four services. Row 2 shows its follower count as 300+.
		assertEquals(4, all.getChildCount());
		assertEquals("信用卡还款", text(all.getChildAt(2), R.id.tv_serviceName));
		assertEquals("300+", text(all.getChildAt(2), R.id.tv_count));

		// A locked service's detail has no follow button.
		ServiceDetailActivity locked = Robolectric.buildActivity(ServiceDetailActivity.class, openDetail(add, all, 0)).setup().get();
		assertEquals("12306火车票", locked.titleView.getText().toString());
		assertEquals(View.GONE, locked.findViewById(R.id.btn_bottom).getVisibility());
		// A service the platform no longer has: its answer is shown, no detail opens.
		HomeRequests.HomeData data = server.data().area(HomeRequests.HomeData.class);
		// With service 20003 removed from the server data, tapping row 3 brings back only the
		// server's answer as a toast. assertNull confirms no detail was started.
		data.services.remove(data.service("20003"));
		all.performItemClick(all.getChildAt(3), 3, 0);
		TestHost.waitUntil(() -> "服务不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(add).getNextStartedActivityForResult());

		final ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, openDetail(add, all, 2)).setup().get();
		assertEquals("信用卡还款", detail.titleView.getText().toString());
		assertEquals("各行信用卡免费还款。", text(detail.findViewById(android.R.id.content), R.id.tv_desc));
		assertEquals("300+", text(detail.findViewById(android.R.id.content), R.id.serviceCountTv));
		final ImageView banner = (ImageView) detail.findViewById(R.id.iv_ad);
		// The banner image loads in the background, so the test waits until the view is visible
		// and holds a bitmap.
		TestHost.waitUntil(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() instanceof BitmapDrawable);
		Button follow = (Button) detail.findViewById(R.id.btn_bottom);
		assertEquals("添加关注", follow.getText().toString());

		// followers is the server's live set for 20002, taken before the tap. The button text
		// changes at once, while the server update is polled for.
		final Set<String> followers = data.followersOf("20002");
		follow.performClick();
		assertEquals("取消关注", follow.getText().toString());
		TestHost.waitUntil(() -> followers.contains(AppState.terminalId));

		// Pausing and resuming reloads the home list. The followed service is appended after the
		// first two.
		homeController.pause().resume();
		assertEquals("[12306火车票, 生活缴费, 信用卡还款]", IndexActvityTest.names(homeList).toString());

		// The button now unfollows: the stand-in drops the terminal and the home list the service.
		follow.performClick();
		assertEquals("添加关注", follow.getText().toString());
		TestHost.waitUntil(() -> followers.isEmpty());
		homeController.pause().resume();
		assertEquals("[12306火车票, 生活缴费]", IndexActvityTest.names(homeList).toString());
	}
}
