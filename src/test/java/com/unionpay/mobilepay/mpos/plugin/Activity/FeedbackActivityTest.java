/*
 * Tests FeedbackActivity against a running server whose MoreData area records each feedback it
 * receives. submit fills the content and contact fields and presses the send button. The screen
 * then either sends and shows a success dialog, or refuses with a dialog before any request is
 * made. setUp clears the activities and dialogs that earlier tests left behind, so dialog counts
 * start from zero.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

import standin.DealServer;
import standin.MoreRequests;
import standin.TestHost;

/** User feedback: what is sent, and what is refused before sending. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	private DealServer server;
	private MoreRequests.MoreData more;
	private FeedbackActivity feedback;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		more = server.data().area(MoreRequests.MoreData.class);
		ActivityStack.finishAll();
		ShadowAlertDialog.reset();
		feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void submit(String content, String contact) {
		feedback.contentText.setText(content);
		feedback.contentEdit.setText(contact);
		feedback.findViewById(R.id.btnlogout).performClick();
	}

	@Test
	public void contentAndContactAreSentAndSuccessShows() throws Exception {
		submit("  支付完成后希望能显示订单号。 ", "13800138000");
		// The counter shows 14/260: the fourteen characters left once the two leading spaces and
		// one trailing space are trimmed, against the 260-character limit.
		assertEquals("14/260", feedback.numberTextView.getText().toString());

		assertEquals(feedback.getString(R.string.plugin_unionpay_more_feedback_submit_success), CardTestSupport.dialogMessage());
		assertEquals(1, more.feedback.size());
		// The stored content is trimmed, while the contact is sent as typed.
		assertEquals("支付完成后希望能显示订单号。", more.feedback.get(0).content);
		assertEquals("13800138000", more.feedback.get(0).contact);
	}

	/** Blank content, content past 260 characters and a contact that is neither a mobile nor an account stay on the phone. */
	@Test
	public void badInputIsRefusedBeforeSending() throws Exception {
		submit("   ", "");
		assertEquals(feedback.getString(R.string.plugin_unionpay_more_feedback_content_tip), CardTestSupport.dialogMessage());

		// 261 characters, one past the limit.
		char[] tooLong = new char[261];
		Arrays.fill(tooLong, '好');
		submit(new String(tooLong), "");
		assertEquals(feedback.getString(R.string.plugin_unionpay_more_feedback_content_toolong), CardTestSupport.dialogMessage());

		// The content is valid here, so the refusal comes from abc not being accepted as a
		// contact.
		submit("很好用", "abc");
		assertEquals(feedback.getString(R.string.plugin_unionpay_more_feedback_phone_tip), CardTestSupport.dialogMessage());

		assertTrue(more.feedback.isEmpty());
		// Exactly three dialogs were shown, one per refusal, so no request's loading dialog ever
		// appeared.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}
}
