/*
 * Checks TrainDetailActiviy against train data served by a local server. openDetail first runs a
 * real left-ticket query through QueryHelper, picks the train by its code and launches the detail
 * screen the way the results list does. It then waits until the stop rows and every seat price
 * have loaded. The tests compare the stops, the marked boarding and alighting rows, the seat
 * prices and the buy link with the server's TrainData.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallanex.union.ticket.QueryHelper;
import com.dallanex.union.tdb.data.LeftNewDTO;
import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.TrainData;
import standin.TrainRequests;

/** Train detail: the stops with the boarding and alighting stations marked, seat prices, buy. */
@RunWith(RobolectricTestRunner.class)
public class TrainDetailActiviyTest {

	private DealServer server;
	private TrainData trains;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		trains = server.data().area(TrainData.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The detail screen of one train of the stand-in's left-ticket reply, opened as the results list opens it. */
	private TrainDetailActiviy openDetail(String from, String to, LocalDate date, String code) throws Exception {
		final List<LeftNewDTO> found = new ArrayList<LeftNewDTO>();
		// The callback collects the trains asynchronously; the wait below holds until at least one
		// has arrived.
		new QueryHelper(TestHost.app()).queryLeftTickets(QueryHelper.PURPOSE_CODE.ADULT, date.toString(), from, to,
				tickets -> found.addAll(tickets));
		TestHost.waitUntil(() -> !found.isEmpty());
		LeftNewDTO dto = null;
		// The last train with a matching code wins.
		for (LeftNewDTO candidate : found) {
			if (candidate.station_train_code.equals(code)) {
				dto = candidate;
			}
		}
		Activity results = Robolectric.buildActivity(Activity.class).setup().get();
		// launch records an intent on a blank activity, which the next statement builds into the
		// detail screen.
		TrainDetailActiviy.launch(results, dto, date.toString());
		final TrainDetailActiviy detail = Robolectric
				.buildActivity(TrainDetailActiviy.class, shadowOf(results).getNextStartedActivity()).setup().get();
		// More than one child means at least one stop row below the heading; no empty price means
		// every seat's price has loaded.
		TestHost.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.ly_parent_checi)).getChildCount() > 1
				&& !prices(detail).containsValue(""));
		return detail;
	}

	/** Seat → price text, from both columns of seat rows. */
	private static Map<String, String> prices(Activity detail) {
		// Walks the left column, then the right. Map equality ignores order, so only the set of
		// entries matters.
		Map<String, String> prices = new LinkedHashMap<String, String>();
		for (int column : new int[] { R.id.ty_left, R.id.ty_right }) {
			ViewGroup rows = (ViewGroup) detail.findViewById(column);
			for (int i = 0; i < rows.getChildCount(); i++) {
				View row = rows.getChildAt(i);
				// The key joins the row's first two texts, giving keys such as 硬座:有; the value is
				// the price text.
				prices.put(text(row, R.id.text_tv1) + text(row, R.id.text_tv2), text(row, R.id.text_tv3));
			}
		}
		return prices;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStopsWithBoardingAndAlightingMarkedAndPricesAndBuyOpensDownloadPage() throws Exception {
		LocalDate date = LocalDate.now().plusDays(1);
		TrainDetailActiviy detail = openDetail("TJP", "NJH", date, "T109");
		assertEquals("T109次", detail.titleView.getText().toString());
		assertEquals("天津", text(detail.findViewById(R.id.ly_start), R.id.tv_staionName));
		assertEquals("21:26", text(detail.findViewById(R.id.ly_start), R.id.tv_time));
		assertEquals("南京", text(detail.findViewById(R.id.ly_end), R.id.tv_staionName));
		// T109 leaves 天津 at 21:26 and reaches 南京 on the next day, so the end row shows the
		// following date.
		assertEquals(date.plusDays(1).toString(), text(detail.findViewById(R.id.ly_end), R.id.tv_date));

		ViewGroup stops = (ViewGroup) detail.findViewById(R.id.ly_parent_checi);
		TrainData.Train train = trains.train("240000T1090F");
		// Each stop's row is at child 1 + i, after the heading row.
		assertEquals(1 + train.stops.length, stops.getChildCount()); // the heading row, then the stops
		for (int i = 0; i < train.stops.length; i++) {
			View row = stops.getChildAt(1 + i);
			String name = trains.station(train.stops[i].code).name;
			assertEquals(name, text(row, R.id.tv_chezhan));
			assertEquals(train.stops[i].arrive, text(row, R.id.tv_daoshi));
			// Only the boarding and alighting stations get the darker background; the message
			// names the station when a row fails.
			boolean marked = name.equals("天津") || name.equals("南京");
			assertEquals(name, Color.parseColor(marked ? "#E6E6E6" : "#F8F8F8"),
					((ColorDrawable) row.getBackground()).getColor());
		}

		// 1023 km between 天津 and 南京; tickets left tomorrow: few of the first class, more of the others
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("软卧:无", "¥409.0");
		expected.put("硬座:有", "¥153.5");
		expected.put("硬卧:有", "¥266.0");
		// Standing tickets cost the same as 硬座 in this data.
		expected.put("无座:有", "¥153.5");
		assertEquals(expected, prices(detail));

		detail.findViewById(R.id.btn_buy).performClick();
		Intent browser = shadowOf(detail).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, browser).setup().get();
		// Buy opens the in-app browser loading the server's download path.
		assertEquals(server.baseUrl() + TrainRequests.DOWNLOAD_PATH,
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theOtherSeatGetsItsPrice() throws Exception {
		LocalDate date = LocalDate.now().plusDays(1);
		// Starts from tomorrow and, if K101 does not start that day, moves one day later.
		if (!trains.train("240000K1010B").startsOn(date)) {
			date = date.plusDays(1);
		}
		TrainDetailActiviy detail = openDetail("BXP", "SHH", date, "K101");
		Map<String, String> prices = prices(detail);
		String other = null;
		for (Map.Entry<String, String> seat : prices.entrySet()) {
			// The last row whose key starts with 其他: gives the price; if there is none, other
			// stays null and the assertion fails.
			if (seat.getKey().startsWith("其他:")) {
				other = seat.getValue();
			}
		}
		assertEquals("¥298.0", other);
	}
}
