/*
 * Stand-in deal server, users (AccountRequests): the accounts registered on it, keyed by login
 * name, with the password as the server can check it, the mobile number, the security question
 * and answer and the last login time; and the captchas it has issued.
 *
 * The password: the app sends what its secure keypad made of it, CardEncryptor.encrypt, that is
 * Base64(3DES under the app's own storage key) "|" Base64(MD5(password)). The first part only the
 * app's key opens; the server keeps and compares the second part, the password's digest
 * (digestOf), the same for one password at register, login, change and reset.
 *
 * The logged-in user of a session is the login name in the session's values under
 * CardRequests.LOGIN_NAME (put there at login; the card and pay requests read it too).
 */
package standin;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserData {

	/** One account. */
	public static class User {
		public final String loginName;
		public volatile String passwordDigest;
		public volatile String mobileNumber;
		public final String secureQuestion;
		public final String secureAnswer;
		/** The time of the latest login ("yyyy-MM-dd HH:mm:ss"), null before the first one. */
		public volatile String lastLoginTime;

		User(String loginName, String passwordDigest, String mobileNumber, String secureQuestion,
				String secureAnswer) {
			this.loginName = loginName;
			this.passwordDigest = passwordDigest;
			this.mobileNumber = mobileNumber;
			this.secureQuestion = secureQuestion;
			this.secureAnswer = secureAnswer;
		}
	}

	private final Map<String, User> users = new ConcurrentHashMap<String, User>();
	/** Captcha codes by captcha id. */
	private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	/** The user with this login name, or null. */
	public User find(String loginName) {
		return loginName == null ? null : users.get(loginName);
	}

	/** Adds a user unless the name is taken; null if it is. */
	public synchronized User add(String loginName, String passwordDigest, String mobileNumber,
			String secureQuestion, String secureAnswer) {
		if (users.containsKey(loginName)) {
			return null;
		}
		User user = new User(loginName, passwordDigest, mobileNumber, secureQuestion, secureAnswer);
		users.put(loginName, user);
		return user;
	}

	/** Ends the session's login, as the server does when a login lapses (the next request gets 5309). */
	public static void expireLogin(StandInData.Session session) {
		session.values.remove(CardRequests.LOGIN_NAME);
	}

	/** The digest the server keeps of a password: Base64(MD5(UTF-8 text)). */
	public static String digest(String password) {
		try {
			return Base64.getEncoder().encodeToString(
					MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The password's digest in what the keypad sent (its part after "|"); null if it has none. */
	public static String digestOf(String sent) {
		int bar = sent == null ? -1 : sent.indexOf('|');
		return bar < 0 || bar == sent.length() - 1 ? null : sent.substring(bar + 1);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Issues a captcha: a new id and a four-digit code. */
	public String[] newCaptcha() {
		String id = String.format("%016x", random.nextLong());
		String code = String.format("%04d", random.nextInt(10000));
		captchas.put(id, code);
		return new String[] { id, code };
	}

	/** The code of a captcha id, or null. */
	public String captchaCode(String id) {
		return captchas.get(id);
	}
}
