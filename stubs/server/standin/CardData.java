/*
 * Stand-in deal server, bank cards (CardRequests): the BIN table that tells a card number's bank
 * and type, the records of the few cards its banks issued (PIN, or expiry and CVN2, that a bind
 * must match), and each user's bound cards, keyed by login name.
 */
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CardData {

	/** panType as the app reads it. */
	public static final String CREDIT = "00";
	public static final String DEBIT = "01";

	/** One row of the BIN table: the first digits of a card number. */
	public static class Bin {
		public final String prefix;
		public final String bankId;
		public final String bankName;
		public final String panType;

		Bin(String prefix, String bankId, String bankName, String panType) {
			this.prefix = prefix;
			this.bankId = bankId;
			this.bankName = bankName;
			this.panType = panType;
		}
	}

	/** A card a bank issued, with what the cardholder proves when binding it. */
	public static class Issued {
		public final String pan;
		public final String pin;
		/** MMYY */
		public final String expiry;
		public final String cvn2;

		Issued(String pan, String pin, String expiry, String cvn2) {
			this.pan = pan;
			this.pin = pin;
			this.expiry = expiry;
			this.cvn2 = cvn2;
		}
	}

	/** A bound card, as GetPanBankBindList.Rsp lists it. */
	public static class Card {
		public final String bindId;
		public final String panType;
		public final String panBankId;
		public final String panBank;
		public final String pan;
		public final String mobileNumber;
		public final String isDefault;

		Card(String bindId, Bin bin, String pan, String mobileNumber, String isDefault) {
			this.bindId = bindId;
			this.panType = bin.panType;
			this.panBankId = bin.bankId;
			this.panBank = bin.bankName;
			this.pan = pan;
			this.mobileNumber = mobileNumber;
			this.isDefault = isDefault;
		}
	}

	/** Bank ids as in the app's bank_map_id (logos); 01020000..03080000. */
	static final Bin[] BINS = {
			new Bin("622202", "01020000", "中国工商银行", DEBIT),
			new Bin("625330", "01020000", "中国工商银行", CREDIT),
			new Bin("622848", "01030000", "中国农业银行", DEBIT),
			new Bin("456351", "01040000", "中国银行", DEBIT),
			new Bin("436742", "01050000", "中国建设银行", DEBIT),
			new Bin("622575", "03080000", "招商银行", CREDIT) };

	/** An issued debit card (PIN 123456). */
	public static final Issued DEBIT_CARD = new Issued("6222020200112233445", "123456", null, null);
	/** An issued credit card (expiry 12/49, CVN2 123). */
	public static final Issued CREDIT_CARD = new Issued("6225750012345678", null, "1249", "123");

	static final Issued[] ISSUED = { DEBIT_CARD, CREDIT_CARD,
			new Issued("6228480012345678901", "654321", null, null),
			new Issued("6253300012345678", null, "0650", "456") };

	/** The most cards a user may bind (the config's bindCardCount). */
	public static final int MAX_CARDS = 5;

	private final Map<String, List<Card>> bound = new ConcurrentHashMap<String, List<Card>>();
	private final AtomicInteger bindCounter = new AtomicInteger();

	/** The BIN row of a card number, or null if the number is no card this table knows. */
	public static Bin binOf(String pan) {
		if (pan == null || !pan.matches("[0-9]{13,19}")) {
			return null;
		}
		for (Bin bin : BINS) {
			if (pan.startsWith(bin.prefix)) {
				return bin;
			}
		}
		return null;
	}

	/** The issuer's record of a card number, or null. */
	public static Issued issued(String pan) {
		for (Issued card : ISSUED) {
			if (card.pan.equals(pan)) {
				return card;
			}
		}
		return null;
	}

	/** A copy of the user's bound cards, in binding order. */
	public synchronized List<Card> cardsOf(String loginName) {
		List<Card> cards = bound.get(loginName);
		return cards == null ? new ArrayList<Card>() : new ArrayList<Card>(cards);
	}

	/** The user's card with this number, or null. */
	public synchronized Card find(String loginName, String pan) {
		for (Card card : cardsOf(loginName)) {
			if (card.pan.equals(pan)) {
				return card;
			}
		}
		return null;
	}

	/** Adds a card (its number known to the BIN table) to the user's cards. */
	public synchronized Card bind(String loginName, String pan, String mobileNumber, String isDefault) {
		List<Card> cards = bound.get(loginName);
		if (cards == null) {
			cards = new ArrayList<Card>();
			bound.put(loginName, cards);
		}
		Card card = new Card(String.format("BD%08d", bindCounter.incrementAndGet()), binOf(pan), pan,
				mobileNumber, isDefault);
		cards.add(card);
		return card;
	}

	/** Removes the user's card with this bind id and number; false if the user has no such card. */
	public synchronized boolean unbind(String loginName, String bindId, String pan) {
		List<Card> cards = bound.get(loginName);
		if (cards == null) {
			return false;
		}
		for (Iterator<Card> it = cards.iterator(); it.hasNext();) {
			Card card = it.next();
			if (card.bindId.equals(bindId) && card.pan.equals(pan)) {
				it.remove();
				return true;
			}
		}
		return false;
	}
}
