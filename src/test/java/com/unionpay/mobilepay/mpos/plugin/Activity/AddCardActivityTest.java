/*
 * Tests the card number step against a logged-in user on the DealServer. The screen is opened with
 * a fromWhere extra, and a number is typed and submitted. The tests check the dialog that refuses
 * the number and that no next screen was started.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** The card number step: the stand-in tells the bank and type, or refuses the number. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		// Starts the server with CardTestSupport.USER logged in.
		server = CardTestSupport.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * fromWhere carries a string resource id that names where the screen was opened from.
	 */
	private AddCardActivity open(int fromWhere) {
		return Robolectric.buildActivity(AddCardActivity.class,
				new Intent(TestHost.app(), AddCardActivity.class).putExtra("fromWhere", fromWhere)).setup().get();
	}

	@Test
	public void unknownCardNumberShowsTheServersMessage() throws Exception {
		AddCardActivity activity = open(R.string.plugin_unionpay_more_cardmanager);
		activity.cardNumEditText.setText("6000 0000 0000 0000");
		activity.findViewById(R.id.morepage_cardmanage_addcard_next_btn).performClick();

		// The dialog shows the server's own refusal text.
		assertEquals("暂不支持该银行卡，请核对卡号", CardTestSupport.dialogMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Opened from elsewhere than the card manager, the screen loads the user's cards itself; a
	 * number already bound is refused without asking the server.
	 */
	@Test
	public void boundNumberIsRefusedWithTheRebindTip() throws Exception {
		// Binds the card on the server first, so the user's card list already holds it.
		server.data().area(CardData.class).bind(CardTestSupport.USER, CardData.DEBIT_CARD.pan,
				CardTestSupport.MOBILE, "1");
		// Opened from the More title rather than the card manager, the screen fetches the user's
		// cards itself.
		AddCardActivity activity = open(R.string.plugin_unionpay_more_title_text);
		// The local check can only see the bound card once this list has arrived.
		TestHost.waitUntil(() -> AppState.boundPanItems != null);

		activity.cardNumEditText.setText(CardData.DEBIT_CARD.pan);
		activity.findViewById(R.id.morepage_cardmanage_addcard_next_btn).performClick();

		assertEquals("该银行卡已绑定，无需重复添加", CardTestSupport.dialogMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
