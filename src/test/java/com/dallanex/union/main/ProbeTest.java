package com.dallanex.union.main;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	@Test
	public void probe() throws Exception {
		DealServer server = TestHost.startInitialized();
		QueryTicketActivity.allStations = null;
		QueryTicketActivity.hotStations = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.startPositionView.performClick();
		final QueryTicketActivity picker = Robolectric.buildActivity(QueryTicketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TestHost.waitUntil(() -> QueryTicketActivity.allStations != null && QueryTicketActivity.hotStations != null);
		ShadowLooper.idleMainLooper();
		System.out.println("PROBE hot children=" + picker.hotStationList.getChildCount() + " count=" + picker.hotStationList.getCount() + " attached=" + picker.hotStationList.isAttachedToWindow() + " h=" + picker.hotStationList.getHeight());
		System.out.println("PROBE all children=" + picker.allStationList.getChildCount() + " count=" + picker.allStationList.getCount() + " attached=" + picker.allStationList.isAttachedToWindow());
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.exlv_right_menu);
		ShadowLooper.idleMainLooper();
		System.out.println("PROBE menu children=" + menu.getChildCount() + " count=" + menu.getCount() + " h=" + menu.getHeight() + " w=" + menu.getWidth());
		menu.expandGroup(0);
		ShadowLooper.idleMainLooper();
		System.out.println("PROBE menu children=" + menu.getChildCount() + " count=" + menu.getCount());
		menu.performItemClick(menu.getChildAt(2), 2, 1);
		ShadowLooper.idleMainLooper();
		System.out.println("PROBE menu after click children=" + menu.getChildCount() + " count=" + menu.getCount() + " " + main.queryFilter.requstTain_type);
		server.stop();
	}
}
