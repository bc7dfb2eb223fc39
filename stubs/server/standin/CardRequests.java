/*
 * Stand-in deal server, bank cards and SMS codes: GetBankInfo.Req (bank and type of a card
 * number from CardData's BIN table), GetMobileMac.Req (an SMS code for a phone, any purpose;
 * SmsData), PanBankBind.Req (checks the card data and the SMS code, binds the card to the
 * logged-in user), PanDelete.Req (unbinds it) and GetPanBankBindList.Req (the user's cards).
 *
 * The logged-in user is the login name kept in the session's values under LOGIN_NAME (put there
 * at login); the card requests must name that user.
 *
 * Codes: 3022 no session; 5309 not logged in (or another user named); 3001 not a mobile number;
 * 3010/3011 wrong / no SMS code (SmsData.check); 6001 card number not known; 6002 card already
 * bound; 6003 bind limit reached; 6004 card data (type, PIN, expiry, CVN2) wrong; 6005 no such
 * bound card.
 */
package standin;

import java.util.List;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.HexUtils;

public class CardRequests {

	/** Key of the logged-in user's login name in StandInData.Session.values. */
	public static final String LOGIN_NAME = "loginName";

	public static void register(DealServer server) {
		server.register("GetBankInfo.Req", CardRequests::getBankInfo);
		server.register("GetMobileMac.Req", CardRequests::getMobileMac);
		server.register("PanBankBind.Req", CardRequests::panBankBind);
		server.register("PanDelete.Req", CardRequests::panDelete);
		server.register("GetPanBankBindList.Req", CardRequests::bindList);
	}

	/** pan → pan, panType, panBankId, panBank. */
	static DealReply getBankInfo(DealRequest request) {
		DealReply reply = new DealReply(request);
		if (request.session() == null) {
			return reply.noSession();
		}
		String pan = request.field("pan");
		CardData.Bin bin = CardData.binOf(pan);
		if (bin == null) {
			return reply.result("6001", "暂不支持该银行卡，请核对卡号");
		}
		reply.field("pan", pan).field("panType", bin.panType).field("panBankId", bin.bankId)
				.field("panBank", bin.bankName);
		return reply.ok();
	}

	/** Sends a code to mobileNumber; the code goes by SMS only. */
	static DealReply getMobileMac(DealRequest request) {
		DealReply reply = new DealReply(request);
		if (request.session() == null) {
			return reply.noSession();
		}
		String mobile = request.field("mobileNumber");
		if (!mobile.matches("1[0-9]{10}")) {
			return reply.result("3001", "手机号码格式不正确");
		}
		request.data().area(SmsData.class).send(mobile);
		reply.field("mobileNumber", mobile).field("secureInfo", "").field("mobileMac", "");
		return reply.ok();
	}

	/**
	 * The card's number must be known and match panType; debit cards prove the PIN (pin: the
	 * PIN block under the server's key, hex), credit cards the expiry (panDate, MMYY) and cvn2.
	 * Then the SMS code sent to mobileNumber (mobileMac).
	 */
	static DealReply panBankBind(DealRequest request) {
		DealReply reply = new DealReply(request);
		String loginName = loggedIn(request, reply);
		if (loginName == null) {
			return reply;
		}
		CardData cards = request.data().area(CardData.class);
		String pan = request.field("pan");
		CardData.Bin bin = CardData.binOf(pan);
		if (bin == null) {
			return reply.result("6001", "暂不支持该银行卡，请核对卡号");
		}
		if (cards.find(loginName, pan) != null) {
			return reply.result("6002", "该银行卡已绑定，无需重复添加");
		}
		if (cards.cardsOf(loginName).size() >= CardData.MAX_CARDS) {
			return reply.result("6003", "绑定的银行卡已达上限");
		}
		CardData.Issued issued = CardData.issued(pan);
		if (issued == null || !bin.panType.equals(request.field("panType"))) {
			return reply.result("6004", "银行卡信息有误，请核对");
		}
		if (CardData.DEBIT.equals(bin.panType)) {
			if (!issued.pin.equals(pinOf(request, pan))) {
				return reply.result("6004", "银行卡密码错误");
			}
		} else if (!issued.expiry.equals(request.field("panDate")) || !issued.cvn2.equals(request.field("cvn2"))) {
			return reply.result("6004", "信用卡有效期或CVN2有误");
		}
		String mobile = request.field("mobileNumber");
		String check = request.data().area(SmsData.class).check(mobile, request.field("mobileMac"));
		if (!"0000".equals(check)) {
			return reply.result(check, SmsData.describe(check));
		}
		CardData.Card card = cards.bind(loginName, pan, mobile, request.field("isDefault"));
		reply.field("loginName", loginName).field("mobileNumber", mobile).field("panType", card.panType)
				.field("panBankId", card.panBankId).field("pan", pan).field("isDefault", card.isDefault);
		return reply.ok();
	}

	/** Removes the user's card named by bindId and pan. */
	static DealReply panDelete(DealRequest request) {
		DealReply reply = new DealReply(request);
		String loginName = loggedIn(request, reply);
		if (loginName == null) {
			return reply;
		}
		String bindId = request.field("bindId");
		String pan = request.field("pan");
		if (!request.data().area(CardData.class).unbind(loginName, bindId, pan)) {
			return reply.result("6005", "该银行卡未绑定");
		}
		reply.field("loginName", loginName).field("bindId", bindId).field("pan", pan);
		return reply.ok();
	}

	/** loginName, then panItems with one panItem per bound card (BankCardService reads it). */
	static DealReply bindList(DealRequest request) {
		DealReply reply = new DealReply(request);
		String loginName = loggedIn(request, reply);
		if (loginName == null) {
			return reply;
		}
		List<CardData.Card> cards = request.data().area(CardData.class).cardsOf(loginName);
		reply.field("loginName", loginName).open("panItems");
		for (CardData.Card card : cards) {
			reply.open("panItem").field("bindId", card.bindId).field("panType", card.panType)
					.field("panBankId", card.panBankId).field("panBank", card.panBank).field("pan", card.pan)
					.field("mobileNumber", card.mobileNumber).field("isDefault", card.isDefault).close();
		}
		reply.close();
		return reply.ok();
	}

	/**
	 * The session's logged-in user when the request names it (loginName); otherwise null, with
	 * the reply's code set (3022 no session, 5309 not logged in).
	 */
	static String loggedIn(DealRequest request, DealReply reply) {
		StandInData.Session session = request.session();
		if (session == null) {
			reply.noSession();
			return null;
		}
		Object loginName = session.values.get(LOGIN_NAME);
		if (loginName == null || !loginName.equals(request.field("loginName"))) {
			reply.result("5309", "登录已失效，请重新登录");
			return null;
		}
		return (String) loginName;
	}

	/**
	 * Opens the PIN block (PinCipher: RSA under the server's key of the PIN field, length and
	 * digits padded with F, XOR the PAN field, the 12 digits before the check digit); null if it
	 * does not open.
	 */
	static String pinOf(DealRequest request, String pan) {
		try {
			byte[] block = request.server().rsaDecryptHex(request.field("pin"));
			String account = pan.substring(pan.length() - 13, pan.length() - 1);
			byte[] panField = HexUtils.hexToBytes("0000" + account);
			byte[] pinField = new byte[8];
			for (int i = 0; i < 8; i++) {
				pinField[i] = (byte) (block[i] ^ panField[i]);
			}
			int length = pinField[0];
			String digits = HexUtils.toHexString(pinField).substring(2);
			return digits.substring(0, length);
		} catch (Exception e) {
			return null;
		}
	}
}
