/*
 * Stand-in deal server: the SMS codes it has sent (GetMobileMac.Req, CardRequests), the last one
 * per phone, whatever the purpose. Requests that carry a code (bind a card, change the
 * password or the mobile number, ...) check it here. A test takes the code from the message's
 * body, the six digits SmsCodeReader takes from the inbox.
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmsData {

	/** One message sent. */
	public static class Sms {
		public final String code;
		public final String body;

		Sms(String code) {
			this.code = code;
			this.body = "您的短信验证码为" + code + "，5分钟内有效，请勿告诉他人。";
		}
	}

	private final Map<String, Sms> sent = new ConcurrentHashMap<String, Sms>();
	private final SecureRandom random = new SecureRandom();

	/** Sends a new six-digit code to the phone; it replaces the one sent before. */
	public void send(String phone) {
		sent.put(phone, new Sms(String.format("%06d", random.nextInt(1000000))));
	}

	/** The last message sent to the phone and not used yet, or null. */
	public Sms lastSms(String phone) {
		return sent.get(phone);
	}

	/**
	 * Checks a code typed for the phone: "0000" when it is the last code sent there (used up
	 * then), "3010" when it is another code (the user may type again), "3011" when no code was
	 * sent to the phone or it was used (the user must get a new one). describe(code) gives the text.
	 */
	public String check(String phone, String code) {
		Sms sms = sent.get(phone);
		if (sms == null) {
			return "3011";
		}
		if (!sms.code.equals(code)) {
			return "3010";
		}
		sent.remove(phone, sms);
		return "0000";
	}

	public static String describe(String checkResult) {
		if ("3010".equals(checkResult)) {
			return "短信验证码错误，请重新输入";
		}
		if ("3011".equals(checkResult)) {
			return "短信验证码错误，请重新获取";
		}
		return "成功";
	}
}
