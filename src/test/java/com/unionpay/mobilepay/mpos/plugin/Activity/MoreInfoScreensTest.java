/*
 * Drives each information screen the more menu opens through its static start call, then builds
 * the started screen from the intent Robolectric recorded on the menu activity. setUp gives every
 * test a fresh resumed plain activity to act as the menu and empties ActivityStack. open must
 * follow a start call, because it takes the next recorded intent and checks its target class
 * before building that screen. The tests then check what each screen shows: the version text, the
 * local help page, the names with their transparent filler spans, and dialling the phone number on
 * release.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

/** The more menu's information screens: about, help and the team brief. */
@RunWith(RobolectricTestRunner.class)
public class MoreInfoScreensTest {

	/** The screen the more menu is on. */
	private Activity menu;

	@Before
	public void setUp() {
		menu = Robolectric.buildActivity(Activity.class).setup().get();
		// Finishing everything in ActivityStack keeps screens from earlier tests out of this one.
		ActivityStack.finishAll();
	}

	/** The screen the last start call from the menu asked for, created and resumed. */
	private <T extends Activity> T open(Class<T> type) {
		// getNextStartedActivity consumes the recorded intent, so each start call can be opened
		// only once. With no start call it returns null, and the next line then fails.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity.start(menu, R.string.op_pushservice);
		AboutActivity about = open(AboutActivity.class);

		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
	}

	@Test
	public void helpLoadsItsLocalPage() throws Exception {
		HelpActivity.start(menu, R.string.plugin_unionpay_more_title_text);
		HelpActivity help = open(HelpActivity.class);

		WebView page = (WebView) help.findViewById(R.id.help_html_webview);
		assertEquals("file:///android_asset/plugin_unionpay_help.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		try (InputStream in = menu.getAssets().open("plugin_unionpay_help.html")) {
			// The \A delimiter makes Scanner return the whole stream as one token, so the check
			// covers the full asset file and not just its first line.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>帮助</title>"));
		}
	}

	/** Nine names in three rows; the filler in each two-character name is drawn transparent. */
	@Test
	public void teamBriefListsItsNames() {
		TeamBriefActivity.start(menu, R.string.op_pushservice);
		TeamBriefActivity team = open(TeamBriefActivity.class);

		CharSequence names = ((TextView) team.findViewById(R.id.plugin_unionpay_MoreView_nameSpacialId)).getText();
		assertEquals("李空明   刘文博   陈思远\n\n周空琪   吴空华   郑志强\n\n孙空凯   杨子涵   何俊杰", names.toString());
		List<String> hidden = new ArrayList<String>();
		Spanned spans = (Spanned) names;
		// Every ForegroundColorSpan must have colour 0, which is fully transparent ARGB. The text
		// under each span is collected to check that there are exactly four and that all hold the
		// same filler character.
		for (ForegroundColorSpan span : spans.getSpans(0, names.length(), ForegroundColorSpan.class)) {
			assertEquals(0, span.getForegroundColor());
			hidden.add(names.subSequence(spans.getSpanStart(span), spans.getSpanEnd(span)).toString());
		}
		assertEquals(4, hidden.size());
		for (String filler : hidden) {
			assertEquals("空", filler);
		}
		assertEquals(team.getString(R.string.op_pushservice),
				((TextView) team.findViewById(R.id.plugin_unionpay_AboutView_backcenter_btn)).getText().toString());
	}

	/** The phone number dials when a press on it is let go, not when it is pressed. */
	@Test
	public void aboutDialsItsNumberOnRelease() {
		AboutActivity.start(menu, R.string.op_pushservice);
		AboutActivity about = open(AboutActivity.class);
		int[] at = new int[2];
		about.unionpayPhoneText.getLocationInWindow(at);
		View window = about.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// The touch lands 5 pixels inside the phone text's top-left corner in window coordinates,
		// so the decor view routes it to that view. After only the down event, nothing may have
		// been started.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		assertNull(shadowOf(about).getNextStartedActivity());

		// The same down time with an event time 100 ms later makes this the end of the same
		// gesture, and the CALL intent must appear only now.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:" + about.unionpayPhoneText.getText(), call.getDataString());
	}
}
