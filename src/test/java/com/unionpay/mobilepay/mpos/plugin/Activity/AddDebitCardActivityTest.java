/*
 * Tests adding a debit card. The full test goes from the card manager's list to the card number
 * screen, the form (PIN on the keypad, phone, SMS code) and the success screen. It then returns to
 * the manager, which reloads its list. fillForm drives the shared form steps. openForm builds the
 * form directly, and the two error tests use it to check the server's refusals and, for a wrong
 * PIN, a retry.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** Adding a debit card: card number, then PIN on the keypad, phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AddDebitCardActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = CardTestSupport.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The PIN on the keypad, the phone, an SMS code sent to it, then that code typed (or another one). */
	private void fillForm(AddDebitCardActivity form, String pin, boolean rightCode) throws Exception {
		// Typing the PIN must leave exactly one entry in the form's resultList.
		CardTestSupport.typeOnKeypad(form.pwEdit, pin);
		assertEquals(1, form.resultList.size());
		form.mobileEdit.setText(CardTestSupport.MOBILE);
		form.findViewById(R.id.plugin_unionpay_more_cardmanage_adddebit_mobileMac_btn).performClick();
		String code = CardTestSupport.smsCode(server, CardTestSupport.MOBILE);
		// For a wrong code, the last digit is raised by one, wrapping 9 to 0, so a code ending in
		// 9 becomes one ending in 0. This always differs from the code that was sent, but it
		// assumes a six-character code.
		form.macEdit.setText(rightCode ? code : code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
	}

	@Test
	public void bindsDebitCardAndTheCardManagerListsIt() throws Exception {
		ActivityController<CardManageActivity> manager = Robolectric.buildActivity(CardManageActivity.class,
				new Intent(TestHost.app(), CardManageActivity.class)).setup();
		ListView list = (ListView) manager.get().findViewById(R.id.morepage_cardmanage_listview);
		// Waits for the manager's card list reply before touching its rows.
		TestHost.waitUntil(() -> !manager.get().loadingDialog.isShowing());
		// With no cards bound yet, clicking the first row's view starts the card number screen.
		list.getAdapter().getView(0, null, list).performClick();
		AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class,
				CardTestSupport.nextStarted(manager.get())).setup().get();
		// Pausing and stopping the manager lets restart().resume() later act as the user coming
		// back to it.
		manager.pause().stop();

		addCard.cardNumEditText.setText(CardData.DEBIT_CARD.pan);
		addCard.findViewById(R.id.morepage_cardmanage_addcard_next_btn).performClick();
		Intent next = CardTestSupport.nextStarted(addCard);
		assertEquals(AddDebitCardActivity.class.getName(), next.getComponent().getClassName());
		LeadBindCardEntity entity = (LeadBindCardEntity) next.getSerializableExtra("entity");
		// The bank name comes from the server's reply for this number.
		assertEquals("中国工商银行", entity.getBindPanBank());
		AddDebitCardActivity form = Robolectric.buildActivity(AddDebitCardActivity.class, next).setup().get();
		// The card line shows the bank, the type and the last four digits of the number.
		assertEquals("中国工商银行  借记卡  **3445",
				((android.widget.TextView) form.findViewById(R.id.morepage_adddebit_cardinfo_tv)).getText().toString());

		fillForm(form, CardData.DEBIT_CARD.pin, true);
		form.findViewById(R.id.adddebit_confirm_btn).performClick();

		Intent success = CardTestSupport.nextStarted(form);
		assertEquals(AddCardSucActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(form.isFinishing());
		assertTrue(addCard.isFinishing());
		CardData.Card bound = server.data().area(CardData.class).find(CardTestSupport.USER, CardData.DEBIT_CARD.pan);
		assertEquals(CardTestSupport.MOBILE, bound.mobileNumber);

		// back in the card manager, the list is loaded again
		manager.restart().resume();
		TestHost.waitUntil(() -> manager.get().cardAdapter.getCount() == 1);
		PanItem item = (PanItem) manager.get().cardAdapter.getItem(0);
		assertEquals(CardData.DEBIT_CARD.pan, item.getPan());
		// A debit card's type is "01", matching what openForm sets.
		assertEquals("01", item.getPanType());
	}

	private AddDebitCardActivity openForm() {
		LeadBindCardEntity entity = new LeadBindCardEntity();
		entity.setBindPan(CardData.DEBIT_CARD.pan);
		entity.setBindPanBank("中国工商银行");
		entity.setBindPanType("01");
		entity.setIsFromOrderTransaction(false);
		return Robolectric.buildActivity(AddDebitCardActivity.class,
				new Intent(TestHost.app(), AddDebitCardActivity.class).putExtra("entity", entity)).setup().get();
	}

	@Test
	public void wrongSmsCodeShowsTheServersMessage() throws Exception {
		AddDebitCardActivity form = openForm();
		fillForm(form, CardData.DEBIT_CARD.pin, false);
		form.findViewById(R.id.adddebit_confirm_btn).performClick();

		assertEquals("短信验证码错误，请重新输入", CardTestSupport.dialogMessage());
		// A wrong code leaves no card bound on the server.
		assertNull(server.data().area(CardData.class).find(CardTestSupport.USER, CardData.DEBIT_CARD.pan));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** The server's message, the PIN field cleared; the code sent stays good for the retry. */
	@Test
	public void wrongPinShowsTheServersMessageThenTheRightPinBinds() throws Exception {
		AddDebitCardActivity form = openForm();
		fillForm(form, "111111", true);
		form.findViewById(R.id.adddebit_confirm_btn).performClick();

		assertEquals("银行卡密码错误", CardTestSupport.dialogMessage());
		// Dismissing the dialog with its neutral button clears the PIN field.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", form.pwEdit.getText().toString());

		// The retry sends no new SMS request; the code from fillForm is accepted again.
		CardTestSupport.typeOnKeypad(form.pwEdit, CardData.DEBIT_CARD.pin);
		form.findViewById(R.id.adddebit_confirm_btn).performClick();
		CardTestSupport.nextStarted(form);
		assertEquals(CardTestSupport.MOBILE, server.data().area(CardData.class)
				.find(CardTestSupport.USER, CardData.DEBIT_CARD.pan).mobileNumber);
	}
}
