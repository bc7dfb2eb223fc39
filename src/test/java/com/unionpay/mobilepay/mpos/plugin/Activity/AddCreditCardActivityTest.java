/*
 * Tests adding a credit card. The first test walks from the card number screen, through the form's
 * expiry, CVN2 keypad, phone and SMS code, to the success screen, then checks what the server
 * stored. The second opens the form directly with a prepared entity and checks that malformed
 * expiries are refused before anything is sent.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** Adding a credit card: card number, then expiry, CVN2 on the keypad, phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = CardTestSupport.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static EditText expiry(AddCreditCardActivity form) {
		return (EditText) form.findViewById(R.id.ordertransaction_creditpay_validate_edt);
	}

	@Test
	public void bindsCreditCard() throws Exception {
		// Opened as if from the card manager, so the screen does not fetch the card list first.
		AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class,
				new Intent(TestHost.app(), AddCardActivity.class).putExtra("fromWhere",
						R.string.plugin_unionpay_more_cardmanager)).setup().get();
		addCard.cardNumEditText.setText(CardData.CREDIT_CARD.pan);
		addCard.findViewById(R.id.morepage_cardmanage_addcard_next_btn).performClick();
		Intent next = CardTestSupport.nextStarted(addCard);
		assertEquals(AddCreditCardActivity.class.getName(), next.getComponent().getClassName());
		AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class, next).setup().get();

		// Expiry is typed as MM/YY.
		expiry(form).setText("12/49");
		CardTestSupport.typeOnKeypad(form.cvn2Input, CardData.CREDIT_CARD.cvn2);
		form.mobileInput.setText(CardTestSupport.MOBILE);
		// The SMS code is requested, then read back from the server's record with smsCode.
		form.findViewById(R.id.plugin_unionpay_more_cardmanage_addcredit_mobileMac_btn).performClick();
		form.mobileMacInput.setText(CardTestSupport.smsCode(server, CardTestSupport.MOBILE));
		form.findViewById(R.id.addcredit_confirm_btn).performClick();

		Intent success = CardTestSupport.nextStarted(form);
		assertEquals(AddCardSucActivity.class.getName(), success.getComponent().getClassName());
		LeadBindCardEntity bound = (LeadBindCardEntity) success.getSerializableExtra("bindEntity");
		assertEquals("00", bound.getBindPanType());
		assertEquals(CardTestSupport.MOBILE, bound.getBindPanPhoneNum());
		// Success finishes both the form and the card number screen behind it.
		assertTrue(form.isFinishing());
		assertTrue(addCard.isFinishing());
		CardData.Card card = server.data().area(CardData.class).find(CardTestSupport.USER, CardData.CREDIT_CARD.pan);
		// The server stored the card with the bank id it resolved for this number.
		assertEquals("03080000", card.panBankId);
	}

	@Test
	public void malformedExpiryIsRefusedBeforeSending() throws Exception {
		// Building the entity by hand skips the card number step.
		LeadBindCardEntity entity = new LeadBindCardEntity();
		entity.setBindPan(CardData.CREDIT_CARD.pan);
		entity.setBindPanBank("招商银行");
		entity.setBindPanType("00");
		entity.setIsFromOrderTransaction(false);
		AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class,
				new Intent(TestHost.app(), AddCreditCardActivity.class).putExtra("entity", entity)).setup().get();
		CardTestSupport.typeOnKeypad(form.cvn2Input, CardData.CREDIT_CARD.cvn2);
		form.mobileInput.setText(CardTestSupport.MOBILE);
		// Any code will do here, because the expiry check runs before anything is sent.
		form.mobileMacInput.setText("123456");

		// "13/49" has a month past 12, and "1/4" lacks two digits on each side. Both must be
		// refused.
		for (String malformed : new String[] { "13/49", "1/4" }) {
			expiry(form).setText(malformed);
			form.findViewById(R.id.addcredit_confirm_btn).performClick();
			ShadowLooper.idleMainLooper();

			assertEquals(malformed, "请输入正确的有效期", ShadowToast.getTextOfLatestToast());
			// no loading dialog: nothing was sent
			assertNull(malformed, ShadowAlertDialog.getLatestAlertDialog());
		}
	}
}
