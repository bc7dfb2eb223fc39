/*
 * Drives MainActivity's ticket-query screen under Robolectric, against a local DealServer that
 * each test starts fresh. A row click records an intent for QueryTicketActivity or
 * DatePikerActivity, and the test builds that intent into a real activity and acts on it.
 * returnResult then hands the picker's result back so MainActivity applies it. Static station
 * caches and results on both activities are cleared before every test, so each test loads its
 * lists from its own server and never sees what an earlier test left.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.union.tdb.data.StationName;
import com.squareup.timessquare.CalendarPickerView;
import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.TrainData;

/** 查票: station pickers, swap, the missing-station checks and the date picker. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private DealServer server;
	/**
	 * The server's train data, which supplies the expected stations and prices; its
	 * leftTicketQueries records every left-ticket query the server receives.
	 */
	private TrainData trains;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		trains = server.data().area(TrainData.class);
		// Without this reset, lists loaded by an earlier test would already be non-null, and the
		// wait in openPicker would pass before this test's lists arrive.
		QueryTicketActivity.allStations = null;
		QueryTicketActivity.hotStations = null;
		MainActivity.trainResults = null;
	}

	@After
	public void tearDown() {
		// Each test starts its own server in setUp, so this one must be stopped before the next
		// test starts.
		server.stop();
	}

	/** Opens the picker from a station row of MainActivity; it loads the stand-in's lists. */
	static QueryTicketActivity openPicker(MainActivity main, View row) throws Exception {
		// The click makes MainActivity start the picker; Robolectric only records the intent, so
		// the next line fetches it and the following line builds the activity.
		row.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		final QueryTicketActivity picker = Robolectric.buildActivity(QueryTicketActivity.class, intent).setup().get();
		// The station lists load asynchronously after setup. Without this wait, the adapter counts
		// checked by the callers would race the load.
		TestHost.waitUntil(() -> QueryTicketActivity.allStations != null && QueryTicketActivity.hotStations != null
				&& picker.allStationList.getAdapter() != null);
		return picker;
	}

	/** Hands the picker's result back to MainActivity, as the framework does when it finishes. */
	static void returnResult(MainActivity main, Activity picker) {
		// The picker must already have called finish, which is when its result code and result
		// intent are final.
		assertTrue(picker.isFinishing());
		// Passing the picker's own start intent lets Robolectric match it to the request code
		// MainActivity used, so MainActivity's result handling runs as it would after a real
		// finish.
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** Picks a station by typing its short pinyin in the search box and tapping the one result. */
	static void pickBySearch(MainActivity main, View row, String jianPin) throws Exception {
		QueryTicketActivity picker = openPicker(main, row);
		((EditText) picker.findViewById(R.id.id_serach_autotext)).setText(jianPin);
		// The short pinyin must narrow the list to exactly one station; otherwise the tap on
		// position 0 could pick a different one.
		assertEquals(1, picker.allStationList.getAdapter().getCount());
		picker.allStationList.performItemClick(null, 0, 0);
		returnResult(main, picker);
	}

	@Test
	public void picksStationsFromTheListAndTheSearchBoxAndSwapsThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		QueryTicketActivity picker = openPicker(main, main.startPositionView);
		// The full list shows every station in the server's data, and the hot list shows only
		// those flagged hot.
		assertEquals(trains.stations.size(), picker.allStationList.getAdapter().getCount());
		int hot = 0;
		for (TrainData.Station station : trains.stations) {
			hot += station.hot ? 1 : 0;
		}
		assertEquals(hot, picker.hotStationList.getAdapter().getCount());
		// the loading dialog closes once the lists are in
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The loop keeps the last match. If 北京南 were missing, position would stay -1 and the tap
		// below would fail.
		int position = -1;
		for (int i = 0; i < picker.allStationList.getAdapter().getCount(); i++) {
			if ("北京南".equals(((StationName) picker.allStationList.getAdapter().getItem(i)).chineseName)) {
				position = i;
			}
		}
		picker.allStationList.performItemClick(null, position, 0);
		returnResult(main, picker);
		assertEquals("北京南", main.startPositionView.getText().toString());
		// Picking a station sets both the visible name and the station code that the query later
		// sends.
		assertEquals("VNP", main.fromStation.code);

		QueryTicketActivity search = openPicker(main, main.endPositionView);
		// The picker's title depends on which row opened it: the destination row gives 目的地.
		assertEquals("目的地", search.titleView.getText().toString());
		((EditText) search.findViewById(R.id.id_serach_autotext)).setText("shanghaih");
		assertEquals(1, search.allStationList.getAdapter().getCount());
		search.allStationList.performItemClick(null, 0, 0);
		returnResult(main, search);
		assertEquals("上海虹桥", main.endPositionView.getText().toString());
		assertEquals("AOH", main.toStation.code);

		// both are now the picker's recent stations, the last one first
		QueryTicketActivity again = openPicker(main, main.startPositionView);
		// The picker keeps the stations picked so far, newest first, so 上海虹桥 (picked second) comes
		// before 北京南.
		ListView recent = again.recentStationList;
		assertEquals(2, recent.getAdapter().getCount());
		assertEquals("上海虹桥", ((StationName) recent.getAdapter().getItem(0)).chineseName);
		assertEquals("北京南", ((StationName) recent.getAdapter().getItem(1)).chineseName);
		// Finishing without returnResult leaves MainActivity's stations unchanged for the swap
		// below.
		again.finish();

		// The swap button exchanges both the shown names and the stored station codes.
		main.findViewById(R.id.btn_swipe).performClick();
		assertEquals("上海虹桥", main.startPositionView.getText().toString());
		assertEquals("北京南", main.endPositionView.getText().toString());
		assertEquals("AOH", main.fromStation.code);
		assertEquals("VNP", main.toStation.code);
	}

	@Test
	public void searchWithAStationMissingSaysWhichAndSendsNothing() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View query = main.findViewById(R.id.id_btn_queryTicket);

		// With no station picked, the departure station is reported first; with only the departure
		// picked, the destination is reported.
		query.performClick();
		assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());

		pickBySearch(main, main.startPositionView, "bjn");
		query.performClick();
		assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

		// Runs any posted work before checking that the server got no query and no results screen
		// was started.
		ShadowLooper.idleMainLooper();
		assertTrue(trains.leftTicketQueries.isEmpty());
		assertNull(shadowOf(main).getNextStartedActivity());

		// no train between the two cities
		pickBySearch(main, main.endPositionView, "hz");
		query.performClick();
		// The query runs asynchronously, so the test waits for the no-trains toast rather than
		// checking it at once.
		TestHost.waitUntil(() -> "未查询到车次".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one query arrives: the two earlier clicks, with a station missing, sent nothing.
		assertEquals(1, trains.leftTicketQueries.size());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void datePickedInTheCalendarShowsInTheDateRow() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView dateRow = (TextView) main.findViewById(R.id.id_tv_datepiker);
		// Before any choice, the date row shows tomorrow, formatted by MainActivity.formatDate.
		Date tomorrow = date(LocalDate.now().plusDays(1));
		assertEquals(MainActivity.formatDate(tomorrow), dateRow.getText().toString());

		main.findViewById(R.id.id_ly_datepiker).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		DatePikerActivity picker = Robolectric.buildActivity(DatePikerActivity.class, intent).setup().get();
		CalendarPickerView calendar = (CalendarPickerView) picker.findViewById(R.id.calendar_view);
		// days up to the end of next month can be picked, on every day of the year
		LocalDate end = LocalDate.now().plusMonths(2).withDayOfMonth(1);
		assertTrue(calendar.selectDate(date(end.minusDays(1))));
		try {
			calendar.selectDate(date(end));
			fail("the 1st of the month after next can be picked");
		} catch (IllegalArgumentException beyondTheLastDay) {
			// refused
		}
		Date chosen = date(LocalDate.now().plusDays(3));
		// Scrolling to the month, then idling the looper, lets that month's cells be laid out so
		// findCell can reach them.
		calendar.scrollToDate(chosen);
		ShadowLooper.idleMainLooper();
		View cell = findCell(calendar, chosen);
		assertNotNull(cell);
		cell.performClick();

		returnResult(main, picker);
		assertEquals(MainActivity.formatDate(chosen), dateRow.getText().toString());
		// travelDate equals chosen only because both are midnight in the system zone, as date()
		// builds them.
		assertEquals(chosen, main.travelDate);
	}

	private static Date date(LocalDate day) {
		// Midnight in the system default zone, so the result compares equal with the calendar's
		// cell dates and with MainActivity.travelDate.
		return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/** The calendar's cell of that date (a cell's tag describes its date). */
	private static View findCell(View view, Date date) throws Exception {
		Object tag = view.getTag();
		// The descriptor type is reached only through the view tag, so the test matches it by
		// simple class name and calls its getters by reflection.
		if (tag != null && tag.getClass().getSimpleName().equals("MonthCellDescriptor")) {
			Method getDate = tag.getClass().getMethod("getDate");
			getDate.setAccessible(true);
			Method currentMonth = tag.getClass().getMethod("isCurrentMonth");
			currentMonth.setAccessible(true);
			// The isCurrentMonth check skips the same day when it appears greyed in a neighbouring
			// month's grid, which the depth-first walk might otherwise reach first.
			if (date.equals(getDate.invoke(tag)) && (Boolean) currentMonth.invoke(tag)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findCell(group.getChildAt(i), date);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
