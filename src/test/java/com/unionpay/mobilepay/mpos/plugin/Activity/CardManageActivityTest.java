/*
 * Drives CardManageActivity against a running DealServer whose CardData area holds the cards, with
 * the user logged in by CardTestSupport.startLoggedIn before each test and the server stopped
 * after it. Each test opens the screen in one of two ways: from the More page, marked by the
 * fromWhere extra, or from a cashier activity through startForResult. It then waits until the card
 * adapter reaches an expected row count, because the list fills from a server reply. Rows are read
 * by asking the adapter for a fresh view, and clicks go through the ListView so that its footer
 * and item listeners run as they would on a device.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** The card manager: the logged-in user's cards from the stand-in, its add row, and the cashier's pick. */
@RunWith(RobolectricTestRunner.class)
public class CardManageActivityTest {

	private DealServer server;
	private CardData cards;

	@Before
	public void setUp() throws Exception {
		server = CardTestSupport.startLoggedIn();
		// This is the same CardData the server answers from, so cards bound here show up in the
		// activity's reply.
		cards = server.data().area(CardData.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private CardManageActivity open(Intent intent, final int count) throws Exception {
		final CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class, intent).setup().get();
		// The cards arrive asynchronously, so opening waits for the exact count; a screen that
		// loaded more or fewer rows never satisfies the condition.
		TestHost.waitUntil(() -> activity.cardAdapter.getCount() == count);
		return activity;
	}

	private static Intent fromMore() {
		// The extra carries a string resource id, not text, and marks the entry from the More page
		// rather than from the cashier.
		return new Intent(TestHost.app(), CardManageActivity.class).putExtra("fromWhere",
				R.string.plugin_unionpay_more_title_text);
	}

	private static String row(CardManageActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.morepage_cardmanage_listview);
		// A null convertView makes the adapter build a new row, so the texts come from this
		// position's data alone; the two labels are joined with | so that one assertion checks
		// both.
		View row = activity.cardAdapter.getView(position, null, list);
		return ((TextView) row.findViewById(R.id.cardBankTv)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tvcardlist)).getText();
	}

	@Test
	public void listsTheUsersCardsWithBankTypeAndLastFourDigits() throws Exception {
		cards.bind(CardTestSupport.USER, CardData.DEBIT_CARD.pan, CardTestSupport.MOBILE, "1");
		cards.bind(CardTestSupport.USER, CardData.CREDIT_CARD.pan, CardTestSupport.MOBILE, "0");
		// A card bound to another login must not appear; only USER's two cards make up the count
		// of 2.
		cards.bind("someoneelse", "4367420000000001", "13900000000", "1");

		CardManageActivity activity = open(fromMore(), 2);

		// Each row reads as the bank and card-type label, then a space, two asterisks and the last
		// four digits of the PAN.
		assertEquals("中国工商银行借记卡| **3445", row(activity, 0));
		assertEquals("招商银行信用卡| **5678", row(activity, 1));
		// the list AddCardActivity checks an already bound number against
		assertEquals(2, AppState.boundPanItems.size());
	}

	@Test
	public void fullListRefusesAddingWithItsMessage() throws Exception {
		for (int i = 1; i <= CardData.MAX_CARDS; i++) {
			// The loop index makes every number distinct, so each bind adds a separate card, up to
			// the limit.
			cards.bind(CardTestSupport.USER, "622202000000000" + i, CardTestSupport.MOBILE, "0");
		}
		CardManageActivity activity = open(fromMore(), CardData.MAX_CARDS);
		// getAdapter on the ListView returns the wrapping adapter that includes the footer, so
		// position MAX_CARDS, one past the last card, is the add row.
		ListView list = (ListView) activity.findViewById(R.id.morepage_cardmanage_listview);

		// the add row is the list's footer
		list.getAdapter().getView(CardData.MAX_CARDS, null, list).performClick();

		assertEquals("绑定的银行卡已达上限，不能再添加", ShadowToast.getTextOfLatestToast());
		// The refusal is only a toast; no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void openedFromTheCashierReturnsThePickedCard() throws Exception {
		cards.bind(CardTestSupport.USER, CardData.DEBIT_CARD.pan, CardTestSupport.MOBILE, "1");
		cards.bind(CardTestSupport.USER, CardData.CREDIT_CARD.pan, CardTestSupport.MOBILE, "0");
		Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
		// The cashier is a plain Activity; the intent that startForResult starts from it is
		// captured and used to build the card manager, so the screen gets the extras the cashier
		// path sets.
		CardManageActivity.startForResult(cashier, new ArrayList<PanItem>(), 0, 1);
		CardManageActivity activity = open(shadowOf(cashier).getNextStartedActivity(), 2);
		ListView list = (ListView) activity.findViewById(R.id.morepage_cardmanage_listview);

		// Position 1 is the second bound card, the credit card; on this path a click picks the
		// card and finishes with a result instead of opening anything.
		list.performItemClick(null, 1, 1);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		PanItem picked = (PanItem) shadowOf(activity).getResultIntent().getSerializableExtra("bind");
		assertEquals(CardData.CREDIT_CARD.pan, picked.getPan());
		assertEquals("00", picked.getPanType());
		// The bindId is assigned by the server's CardData, so it is read back from there rather
		// than fixed in the test.
		assertEquals(cards.cardsOf(CardTestSupport.USER).get(1).bindId, picked.getBindId());
	}

	@Test
	public void sessionThatLostItsLoginOpensReLogin() throws Exception {
		// Clearing every session value drops the login name that startLoggedIn stored, so the
		// server sees the card request as coming from a session without a login.
		server.data().sessions.get(AppState.sessionId).values.clear();
		final CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class, fromMore()).setup().get();

		// nextStarted waits for the reply; after it, the re-login flag is set and the list stays
		// empty.
		Intent next = CardTestSupport.nextStarted(activity);
		assertEquals(ReLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, AppState.reLoginState);
		assertEquals(0, activity.cardAdapter.getCount());
	}
}
