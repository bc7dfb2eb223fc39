/*
 * Drives MainActivity's station picking and search into LeftNewDtoActivity, then compares the list
 * with TrainData's own answer for the same day and stations. Expectations therefore follow the
 * server's data rather than fixed train codes. Other checks cover day stepping, the limit on the
 * earliest day, and filters chosen in the right menu. setUp clears the static caches so nothing
 * loaded by an earlier test is reused.
 */
package com.dallanex.union.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.union.tdb.data.LeftNewDTO;
import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.TrainData;

/** Left-ticket results: the search, previous / next day, and the right menu's filters. */
@RunWith(RobolectricTestRunner.class)
public class LeftNewDtoActivityTest {

	private DealServer server;
	private TrainData trains;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		trains = server.data().area(TrainData.class);
		// These static fields survive between tests and would otherwise skip the station and
		// result loading that the tests exercise.
		QueryTicketActivity.allStations = null;
		QueryTicketActivity.hotStations = null;
		MainActivity.trainResults = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** MainActivity with 北京南 → 上海虹桥 picked through the search box, for tomorrow. */
	private MainActivity queryScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Stations are picked by typing the abbreviation into the search box, through
		// MainActivityTest's helper.
		MainActivityTest.pickBySearch(main, main.startPositionView, "bjn");
		MainActivityTest.pickBySearch(main, main.endPositionView, "shhq");
		return main;
	}

	/** Runs the search and opens the results screen it starts. */
	private LeftNewDtoActivity search(final MainActivity main) throws Exception {
		main.findViewById(R.id.id_btn_queryTicket).performClick();
		// The query runs in the background and starts the results screen only when it completes,
		// so the test polls for it.
		TestHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LeftNewDtoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LeftNewDtoActivity.class, intent).setup().get();
	}

	/** The train codes the list shows, in order. */
	private static List<String> shown(ListView list) {
		List<String> codes = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			codes.add(((LeftNewDTO) adapter.getItem(i)).station_train_code);
		}
		return codes;
	}

	/** The codes of the stand-in's trains from 北京南's city to 上海虹桥's city on that day. */
	private List<String> timetable(LocalDate date) {
		List<String> codes = new ArrayList<String>();
		// The station codes VNP and AOH, as the recorded queries show them, are looked up in the
		// train data, and each match contributes its train's code.
		for (TrainData.Match match : trains.find(date, trains.station("VNP"), trains.station("AOH"))) {
			codes.add(match.train.code);
		}
		return codes;
	}

	private static String shownDate(LocalDate date) {
		// Formats the day's local midnight with the screen's own formatter, so the comparison does
		// not depend on the date format.
		return MainActivity.formatDate(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}

	@Test
	public void searchListsTheDaysTrainsAndMovesByDayButNotBeforeTheFirst() throws Exception {
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		final LeftNewDtoActivity results = search(queryScreen());
		final ListView list = (ListView) results.findViewById(R.id.id_list_leftnewdto);
		TextView dateView = (TextView) results.findViewById(R.id.tv_time);
		assertEquals("北京南 —— 上海虹桥", results.titleView.getText().toString());
		assertEquals(timetable(tomorrow), shown(list));
		assertEquals(shownDate(tomorrow), dateView.getText().toString());
		// The first recorded query is the date followed by both station codes.
		assertEquals(tomorrow + " VNP AOH", trains.leftTicketQueries.get(0));

		LocalDate day = tomorrow;
		// The steps are +1, -1, -1: tomorrow, the day after, tomorrow, then today. Each step waits
		// for a new adapter object, adds one query, and ends at today, with four queries in all.
		for (int step : new int[] { 1, -1, -1 }) {
			final ListAdapter before = list.getAdapter();
			results.findViewById(step > 0 ? R.id.btn_nextDay : R.id.btn_lastDay).performClick();
			TestHost.waitUntil(() -> list.getAdapter() != before);
			day = day.plusDays(step);
			assertEquals(day + " VNP AOH", trains.leftTicketQueries.get(trains.leftTicketQueries.size() - 1));
			assertEquals(timetable(day), shown(list));
			assertEquals(shownDate(day), dateView.getText().toString());
		}
		assertEquals(LocalDate.now(), day);

		// the day before the first day asked is not on sale
		results.findViewById(R.id.btn_lastDay).performClick();
		assertEquals("选择的日期不在预售期内", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		assertEquals(4, trains.leftTicketQueries.size());
		assertEquals(shownDate(LocalDate.now()), dateView.getText().toString());
	}

	/** Taps a row of the right menu's filter list (group: 0 train type, 1 departure time). */
	private static void chooseFilter(MainActivity main, int group, int child) {
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.exlv_right_menu);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		// The group is expanded first so the child has a flat list position. The click is then
		// given a freshly built child view at that position.
		menu.expandGroup(group);
		int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		menu.performItemClick(adapter.getChildView(group, child, false, null, menu), flat, child);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void filtersNarrowTheListAndARowOpensItsOwnTrain() throws Exception {
		MainActivity main = queryScreen();
		// Filters are chosen before the search, so the results screen shows only trains that pass
		// them.
		chooseFilter(main, 0, 2); // D-动车组
		chooseFilter(main, 0, 3); // T-空调特快
		chooseFilter(main, 1, 4); // 晚上：18:00-24:00
		LeftNewDtoActivity results = search(main);
		ListView list = (ListView) results.findViewById(R.id.id_list_leftnewdto);
		// trainResults keeps the whole day's result, while the list shows only the two trains that
		// pass the filters.
		assertEquals(timetable(LocalDate.now().plusDays(1)).size(), MainActivity.trainResults.size());
		assertEquals(Arrays.asList("D311", "T109"), shown(list));

		// Position 1 is the second row, T109, and its detail receives that row's own LeftNewDTO.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(results).getNextStartedActivity();
		assertEquals(TrainDetailActiviy.class.getName(), detail.getComponent().getClassName());
		assertEquals("T109", ((LeftNewDTO) detail.getSerializableExtra("intent_key_leftnewdto")).station_train_code);
	}
}
