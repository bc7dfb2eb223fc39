/*
 * Each test starts from reset SDK state and a local DealServer, whose AnalyticsData area records
 * posted events, pages, errors and locations and can be told to refuse posts. setUp saves the
 * default uncaught-exception handler before LoadingActivity replaces it, and tearDown puts it
 * back, so CrashHandler never outlives this class. Uploads run on the thread behind
 * UmpAnalysis.handlerSi, so every test calls uploadLog and then drain before it reads the records.
 */
package com.dallanex.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import com.dallanex.analysis.common.CrashHandler;
import com.dallanex.analysis.dao.DBHelper;
import com.dallanex.union.main.MessageCenterActivity;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

import standin.AnalyticsRequests.AnalyticsData;
import standin.DealServer;
import standin.TestHost;

/**
 * The analytics SDK as the app starts and feeds it: LoadingActivity starts the agent, the plugin
 * init records its events and uploads, BaseTitleActivity screens record pages, the installed
 * CrashHandler records crashes; all of it reaches the log stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UmpAnalysisTest {

	private DealServer server;
	private AnalyticsData log;
	private Application app;
	private Thread.UncaughtExceptionHandler savedHandler;

	@Before
	public void setUp() throws Exception {
		savedHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The reset runs before the server starts, so no handler thread or database left by an
		// earlier test can serve this one.
		freshProcess();
		server = TestHost.startInitialized();
		log = server.data().area(AnalyticsData.class);
		app = TestHost.app();
		// 用户允许了定位，GPS打开
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
		// GPS must be enabled before LoadingActivity starts the agent, because the location
		// collection started there needs a provider to listen to.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// 启动页在签名检查之前启动统计SDK（终端号取自激活时保存的 configure/terminalId）
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// The GPS fix test and the crash test depend on this, since only the installed handler
		// turns a thread's uncaught exception into an error record.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@After
	public void tearDown() {
		// The order matters: restore the handler, then stop the SDK thread and close the database,
		// and only then stop the server that thread may still post to.
		Thread.setDefaultUncaughtExceptionHandler(savedHandler);
		freshProcess();
		server.stop();
	}

	@Test
	public void eventsAreKeptUntilTheLogServerAcceptsThem() throws Exception {
		// While posts are refused, the upload is still attempted (posts above 0), but nothing is
		// accepted and the events stay in the DBHelper store.
		log.refuse = true;
		assertEquals("0000", PluginInitializer.initPlugin(app));
		drain();
		assertTrue(log.posts.get() > 0);
		assertEquals(0, log.events.size());
		assertTrue(storedEvents() > 0);

		log.refuse = false;
		UmpAnalysis.uploadLog(app);
		drain();
		// The label of this record equals the 0000 that initPlugin returned above.
		JSONObject init = find(log.events, "event_identifier", "20200002");
		assertEquals("0000", init.getString("label"));
		assertEquals(AppState.terminalId, init.getString("terminalid"));
		assertEquals(8, AppState.terminalId.length());
		assertEquals("500002_1_1", init.getString("appid"));
		assertEquals(TestHost.DEVICE_ID, find(log.events, "event_identifier", "20200001").getString("label"));
		assertEquals(0, storedEvents());

		// With the store now empty, a further upload makes no post and adds no event, so both
		// counts stay where they are.
		int posts = log.posts.get();
		int events = log.events.size();
		UmpAnalysis.uploadLog(app);
		drain();
		assertEquals(posts, log.posts.get());
		assertEquals(events, log.events.size());
	}

	@Test
	public void pageInAndOutGivesAPageRecordWithItsTime() throws Exception {
		// Each timestamp is bracketed by readings taken just before and after the lifecycle call.
		// The 20 ms sleep ensures that end minus start is at least 20.
		long beforeIn = System.currentTimeMillis();
		ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class).setup();
		long afterIn = System.currentTimeMillis();
		Thread.sleep(20);
		long beforeOut = System.currentTimeMillis();
		screen.pause();
		long afterOut = System.currentTimeMillis();

		UmpAnalysis.uploadLog(app);
		drain();
		JSONObject page = find(log.pages, "page", "p_messages");
		long start = Long.parseLong(page.getString("start_millis"));
		long end = Long.parseLong(page.getString("end_millis"));
		assertTrue(beforeIn <= start && start <= afterIn);
		assertTrue(beforeOut <= end && end <= afterOut);
		assertTrue(end - start >= 20);
		assertEquals(AppState.terminalId, page.getString("terminalid"));
		// After a successful upload, the page record is not left behind in the cache file.
		assertFalse(cacheFile().exists());
	}

	@Test
	public void uncaughtExceptionBecomesAnErrorRecord() throws Exception {
		// The exception is thrown on its own thread, so it reaches the default handler
		// (CrashHandler) instead of failing the test. The 30 s join and the isAlive check make
		// sure that handler has finished.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("统计测试异常");
			}
		});
		worker.start();
		worker.join(30000);
		assertFalse(worker.isAlive());

		UmpAnalysis.uploadLog(app);
		drain();
		assertEquals(1, log.errors.size());
		JSONObject error = log.errors.get(0);
		assertTrue(error.getString("stacktrace").contains("IllegalStateException: 统计测试异常"));
		assertEquals(AppState.terminalId, error.getString("terminalid"));
	}

	/** initUmpAgent starts the location collection; a GPS fix becomes the one location record. */
	@Test
	public void gpsFixAfterStartBecomesTheLocationRecord() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		// The simulated fix goes to the registered listeners. Idling the main looper then runs
		// whatever callbacks they posted, so the location record exists before the upload.
		shadowOf(locationManager()).simulateLocation(fix);
		ShadowLooper.idleMainLooper();

		UmpAnalysis.uploadLog(app);
		drain();
		assertEquals(1, log.locations.size());
		JSONObject location = log.locations.get(0);
		// The record keeps latitude and longitude exactly as set on the fix, in the lat/lon text
		// form shown.
		assertEquals("1", location.getString("loctype"));
		assertEquals("lat:31.2 lon:121.5", location.getString("locinfo"));
		assertEquals(AppState.terminalId, location.getString("terminalid"));
	}

	/** Immediate mode: each page goes to /ums/postActivityLog; only a refused one is kept for the bulk upload. */
	@Test
	public void immediateModePostsEachPageAndKeepsOnlyRefusedOnes() throws Exception {
		// Policy 1 sends each page as it ends. Trace: the first page is posted at once (1 record),
		// the refused second page adds nothing (still 1), and after policy 0 the bulk upload
		// brings the kept one (2).
		app.getSharedPreferences("ump_agent_setting", Context.MODE_PRIVATE).edit().putInt("report_policy", 1).commit();
		Robolectric.buildActivity(MessageCenterActivity.class).setup().pause();
		assertEquals(1, log.pages.size());
		assertEquals("p_messages", log.pages.get(0).getString("page"));

		log.refuse = true;
		Robolectric.buildActivity(MessageCenterActivity.class).setup().pause();
		assertEquals(1, log.pages.size());

		// 批量上传只带被拒绝的那一条
		log.refuse = false;
		app.getSharedPreferences("ump_agent_setting", Context.MODE_PRIVATE).edit().putInt("report_policy", 0).commit();
		UmpAnalysis.uploadLog(app);
		drain();
		assertEquals(2, log.pages.size());
		assertEquals("p_messages", log.pages.get(1).getString("page"));
	}

	/** A reply that is not JSON fails that upload only; the next upload sends what it kept. */
	@Test
	public void aReplyThatIsNotJsonLeavesLaterUploadsWorking() throws Exception {
		// This path answers 200 with an HTML body, so the upload gets a reply that cannot be read
		// as JSON.
		server.context("/busy", exchange -> {
			byte[] page = "<html>busy</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		Robolectric.buildActivity(MessageCenterActivity.class).setup().pause();
		String logUrl = Constants.preUrl;
		// Constants.preUrl is static and is put back before the second upload, which then goes to
		// the real log path and sends the page kept from the failed one.
		Constants.preUrl = server.baseUrl() + "/busy";
		UmpAnalysis.uploadLog(app);
		drain();

		Constants.preUrl = logUrl;
		UmpAnalysis.uploadLog(app);
		drain();
		// find throws an AssertionError when the page is absent, so this line is the test's
		// assertion.
		find(log.pages, "page", "p_messages");
	}

	private LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private File cacheFile() {
		return new File(app.getFilesDir(), "mobclick_agent_cached_" + app.getPackageName());
	}

	private int storedEvents() {
		// Counts the rows DBHelper still holds, which are the events not yet accepted by the
		// server.
		Cursor cursor = DBHelper.getInstance(app).select();
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the first record whose key has the given value. optString yields "" for a missing
	 * key, so a record without the key never matches a non-empty value.
	 */
	private static JSONObject find(List<JSONObject> records, String key, String value) {
		for (JSONObject record : records) {
			if (value.equals(record.optString(key))) {
				return record;
			}
		}
		throw new AssertionError("no record with " + key + "=" + value + " in " + records);
	}

	/**
	 * Waits until the SDK's handler thread has done what was queued, including the result of an
	 * upload, which the upload queues behind itself.
	 */
	private static void drain() throws Exception {
		// Two rounds are needed. The upload already queued runs before the first marker and queues
		// its result behind that marker, so only the second marker runs after the result.
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			UmpAnalysis.handlerSi.post(new Runnable() {
				@Override
				public void run() {
					done.countDown();
				}
			});
			assertTrue(done.await(30, TimeUnit.SECONDS));
		}
	}

	/** The SDK's static state as a new process has it (the tests share one class loader). */
	private static void freshProcess() {
		try {
			if (UmpAnalysis.handlerSi != null) {
				// quitSafely lets messages already due run before the looper stops. The join waits
				// up to 10 s for the thread to exit, so the next initUmpAgent starts a new one.
				UmpAnalysis.handlerSi.getLooper().quitSafely();
				UmpAnalysis.saveInfoThread.join(10000);
			}
			UmpAnalysis.handlerSi = null;
			UmpAnalysis.saveInfoThread = null;
			UmpAnalysis.isUploadLoging = false;
			UmpAnalysis.cacheMapList.clear();
			// DBHelper keeps its instance in a private static field. Closing it and setting it to
			// null makes the next getInstance open a fresh database.
			Field helper = DBHelper.class.getDeclaredField("dbHelper");
			helper.setAccessible(true);
			DBHelper old = (DBHelper) helper.get(null);
			if (old != null) {
				old.close();
			}
			helper.set(null, null);
		} catch (Exception e) {
			// A failed reset is rethrown, so setUp or tearDown fails instead of letting a test run
			// on stale state.
			throw new IllegalStateException(e);
		}
	}
}
