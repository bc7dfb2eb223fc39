/*
 * Checks the home screen's message button and the message center together, against a server
 * started for each test. Home is launched with HomeLaunch's intent, and the test waits until
 * arriving messages switch the button to the new-message icon. It then opens the center from that
 * button, taps messages, and reads back the read flags that MessageListEntity holds. Finally it
 * pauses and resumes home so the icon is recomputed: it stays on the new-message icon while any
 * message is unread and changes once all are read.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;
import com.unionpay.mobilepay.mpos.Activity.HomeLaunch;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import standin.DealServer;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// Written with commit before any activity is built, so the flag is already stored when
		// home starts.
		TestHost.app().getSharedPreferences("configure", 0).edit().putBoolean("isFirstLoading12", true).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The resource of the icon the action bar shows for the message button. */
	static int icon(IndexActvity home) {
		// Lets posted work up to 100 ms ahead run first, so the action bar's item views exist
		// before the search.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ActionMenuItemView button = find(home.getWindow().getDecorView());
		assertEquals(R.id.action_msg, button.getItemData().getItemId());
		return shadowOf(button.getItemData().getIcon()).getCreatedFromResId();
	}

	/**
	 * Depth-first search that returns the first ActionMenuItemView found, or null if the tree has
	 * none.
	 */
	static ActionMenuItemView find(View view) {
		if (view instanceof ActionMenuItemView) {
			return (ActionMenuItemView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ActionMenuItemView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void messageButtonShowsUnreadAndCenterListsMessagesAndMarksOpenedRead() throws Exception {
		ActivityController<IndexActvity> homeController = Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup();
		final IndexActvity home = homeController.get();
		// The adverts of the platform (0000) and of the followed services (12306, 20001) arrive.
		TestHost.waitUntil(() -> icon(home) == R.drawable.img_msg_new_normal);

		// Clears activities started earlier, so the next started activity is the one the button
		// click opens.
		shadowOf(home).clearNextStartedActivities();
		find(home.getWindow().getDecorView()).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());

		ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class, open).setup();
		ListView list = (ListView) center.get().findViewById(R.id.lv_messageCenter);
		List<String> titles = new ArrayList<String>();
		// getChildCount covers only the rows laid out, which here include all three messages.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
		}
		// Newest first.
		assertEquals("[缴费优惠, 火车票预订提醒, 欢迎使用手机支付收银台]", titles.toString());

		// A read message's title is drawn in this grey.
		int grey = home.getResources().getColor(R.color.Grey);
		shadowOf(center.get()).clearNextStartedActivities();
		// The message at row 1 has a link. Tapping it opens WebViewActivity with the link's URL
		// and with MessageCenterActivity as the values extra, and turns its title grey.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent link = shadowOf(center.get()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/home/page/advert102.html", link.getStringExtra("url"));
		// Up from the message's page leads back to the message center.
		assertEquals(MessageCenterActivity.class, link.getSerializableExtra("values"));
		assertEquals(grey, ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
		// A message without a link is marked read and opens nothing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(center.get()).getNextStartedActivity());

		// The read flags are checked only after the center is paused; they then list 103 and 102,
		// in the order MessageListEntity returns them.
		center.pause();
		List<String> read = new ArrayList<String>();
		for (Object o : MessageListEntity.getMessageList(home)) {
			MessageListEntity.MessageEntity message = (MessageListEntity.MessageEntity) o;
			if (message.isReaded()) {
				read.add(message.getAdvertId());
			}
		}
		assertEquals("[103, 102]", read.toString());
		// Pausing and resuming home makes it recompute the icon. One message is still unread, so
		// the new-message icon stays.
		homeController.pause().resume();
		assertEquals(R.drawable.img_msg_new_normal, icon(home));

		// Reading the last unread message, then pausing the center and cycling home, switches the
		// button to the plain icon.
		list.performItemClick(list.getChildAt(2), 2, 0);
		center.pause();
		homeController.pause().resume();
		assertEquals(R.drawable.selector_msg_back, icon(home));
	}
}
