/*
 * Tests the detail screen of one bound card, reached from the card manager. Two cards are bound on
 * the server and the first list row is opened. The test checks how the card is shown, unbinds it,
 * and then checks both the server's data and the manager's reloaded list.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** One card from the card manager: shown, then unbound. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = CardTestSupport.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(CardDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCardAndUnbindsIt() throws Exception {
		CardData cards = server.data().area(CardData.class);
		cards.bind(CardTestSupport.USER, CardData.DEBIT_CARD.pan, CardTestSupport.MOBILE, "1");
		// Two cards are bound, so the test can show that the unbind removes only the one that was
		// opened.
		cards.bind(CardTestSupport.USER, CardData.CREDIT_CARD.pan, CardTestSupport.MOBILE, "0");
		final ActivityController<CardManageActivity> manager = Robolectric.buildActivity(CardManageActivity.class,
				new Intent(TestHost.app(), CardManageActivity.class)).setup();
		// Waits until the manager's list reply holds both cards.
		TestHost.waitUntil(() -> manager.get().cardAdapter.getCount() == 2);
		ListView list = (ListView) manager.get().findViewById(R.id.morepage_cardmanage_listview);
		// Clicking position 0 opens the debit card's detail, as the assertions below confirm.
		list.performItemClick(null, 0, 0);
		final CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class,
				CardTestSupport.nextStarted(manager.get())).setup().get();
		// Stops the manager so restart().resume() later acts as the return from the detail screen.
		manager.pause().stop();

		assertEquals("中国工商银行借记卡", text(detail, R.id.cardNameTv));
		// The card number is shown in groups of four, with the remaining three digits last.
		assertEquals("6222 0202 0011 2233 445", text(detail, R.id.cardNoTv));
		// The phone is shown with its middle four digits hidden.
		assertEquals("138****8000", text(detail, R.id.cardPhoneTv));
		assertTrue(((ImageView) detail.findViewById(R.id.cardLogoIv)).getDrawable() != null);

		// Unbinding sends the request and finishes the detail screen once the reply is in.
		detail.findViewById(R.id.btn_unbind).performClick();
		TestHost.waitUntil(() -> detail.isFinishing());
		assertEquals(1, cards.cardsOf(CardTestSupport.USER).size());
		// The card that remains on the server is not the debit card.
		assertFalse(CardData.DEBIT_CARD.pan.equals(cards.cardsOf(CardTestSupport.USER).get(0).pan));

		// Returning to the manager reloads the list, which now holds only the credit card.
		manager.restart().resume();
		TestHost.waitUntil(() -> manager.get().cardAdapter.getCount() == 1);
		assertEquals(CardData.CREDIT_CARD.pan,
				((com.unionpay.mobilepay.mpos.plugin.Entity.PanItem) manager.get().cardAdapter.getItem(0)).getPan());
	}
}
