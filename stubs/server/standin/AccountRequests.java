/*
 * Stand-in deal server, user accounts, answered from UserData: UserLogin.Req, GetVerifyCode.Req
 * (a captcha; its image is served at /validateCode/<id>.png under the platform config's
 * frontValidateCodeUrl), CSMSVerificationCode.Req (the register SMS code; GetMobileMac.Req, the
 * other SMS codes, is CardRequests'; both send through SmsData), CheckUserExist.Req,
 * UserRegisterPhoneNumber.Req, GetSecureQuestion.Req and UserResetPwd.Req (find password),
 * UserUpdatePwd.Req and UpdateMobileNumber.Req.
 *
 * Passwords are compared by their digest (UserData). The login captcha is issued and served but
 * not checked: UserLogin.Req carries no captcha code.
 *
 * Codes: 3022 no session; 5309 not logged in (or another user named); 3001 not a mobile number;
 * 3010/3011 wrong / no SMS code (SmsData.check); 3003 wrong login name or password; 3004 name
 * taken; 3005 missing field; 3006 name and mobile do not match; 3007 reset without step one;
 * 3008 wrong security answer; 3009 wrong current password.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;

import com.sun.net.httpserver.HttpExchange;

public class AccountRequests {

	/** Path of the captcha images. */
	public static final String CAPTCHA_PATH = "/validateCode/";

	/** Key in the session's values: the login name whose mobile was proved in find-password step one. */
	static final String RESET_NAME = "resetLoginName";

	public static void register(DealServer server) {
		server.register("UserLogin.Req", AccountRequests::login);
		server.register("GetVerifyCode.Req", AccountRequests::verifyCode);
		server.register("CSMSVerificationCode.Req", AccountRequests::registerSms);
		server.register("CheckUserExist.Req", AccountRequests::checkUserExist);
		server.register("UserRegisterPhoneNumber.Req", AccountRequests::registerUser);
		server.register("GetSecureQuestion.Req", AccountRequests::secureQuestion);
		server.register("UserResetPwd.Req", AccountRequests::resetPassword);
		server.register("UserUpdatePwd.Req", AccountRequests::updatePassword);
		server.register("UpdateMobileNumber.Req", AccountRequests::updateMobile);
		final UserData users = server.data().area(UserData.class);
		server.context(CAPTCHA_PATH, exchange -> serveCaptcha(exchange, users));
	}

	static UserData users(DealRequest request) {
		return request.data().area(UserData.class);
	}

	/**
	 * The name and the password's digest must match a user. Then the session is that user's; the
	 * reply carries the time of the user's previous login (this one's for a first login).
	 */
	static DealReply login(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		DealReply reply = new DealReply(request);
		UserData.User user = users(request).find(request.field("loginName"));
		String digest = UserData.digestOf(request.field("password"));
		if (user == null || !user.passwordDigest.equals(digest)) {
			return reply.result("3003", "用户名或密码错误");
		}
		String now = UserData.now();
		String last = user.lastLoginTime == null ? now : user.lastLoginTime;
		user.lastLoginTime = now;
		session.values.put(CardRequests.LOGIN_NAME, user.loginName);
		reply.field("loginName", user.loginName).field("mobileNumber", user.mobileNumber).field("email", "")
				.field("welcome", "").field("lastLoginTime", last);
		return reply.ok();
	}

	/** A new captcha: validateCodeUrl is the path of its image. */
	static DealReply verifyCode(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		String[] captcha = users(request).newCaptcha();
		return new DealReply(request).field("validateCodeUrl", CAPTCHA_PATH + captcha[0] + ".png").ok();
	}

	/** The register code: phoneNumber must be a mobile number not registered yet. */
	static DealReply registerSms(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		DealReply reply = new DealReply(request);
		String phone = request.field("phoneNumber");
		if (!phone.matches("1[0-9]{10}")) {
			return reply.result("3001", "手机号码格式不正确");
		}
		if (users(request).find(phone) != null) {
			return reply.result("3004", "该手机号已注册");
		}
		request.data().area(SmsData.class).send(phone);
		return reply.field("phoneNumber", phone).ok();
	}

	/** isExist "1" when the login name is taken, "0" when not. */
	static DealReply checkUserExist(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		String loginName = request.field("loginName");
		return new DealReply(request).field("loginName", loginName)
				.field("isExist", users(request).find(loginName) == null ? "0" : "1").ok();
	}

	/**
	 * The login name is the mobile number, not taken; the SMS code sent to it; a password, a
	 * security question and its answer.
	 */
	static DealReply registerUser(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		DealReply reply = new DealReply(request);
		String loginName = request.field("loginName");
		String digest = UserData.digestOf(request.field("password"));
		String question = request.field("secureQuestion");
		String answer = request.field("secureAnswer");
		if (!loginName.matches("1[0-9]{10}")) {
			return reply.result("3001", "手机号码格式不正确");
		}
		if (users(request).find(loginName) != null) {
			return reply.result("3004", "该手机号已注册");
		}
		if (digest == null || question.trim().length() == 0 || answer.trim().length() == 0) {
			return reply.result("3005", "注册信息不完整");
		}
		String check = request.data().area(SmsData.class).check(loginName, request.field("mobileMac"));
		if (!"0000".equals(check)) {
			return reply.result(check, SmsData.describe(check));
		}
		if (users(request).add(loginName, digest, loginName, question, answer) == null) {
			return reply.result("3004", "该手机号已注册");
		}
		return reply.field("loginName", loginName).ok();
	}

	/**
	 * Find password, step one: the login name and its mobile number, with the SMS code sent to
	 * it, give the user's security question; the session may then reset that user's password.
	 */
	static DealReply secureQuestion(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		DealReply reply = new DealReply(request);
		UserData.User user = users(request).find(request.field("loginName"));
		String mobile = request.field("mobileNumber");
		if (user == null || !user.mobileNumber.equals(mobile)) {
			return reply.result("3006", "用户名与手机号不匹配");
		}
		String check = request.data().area(SmsData.class).check(mobile, request.field("mobileMac"));
		if (!"0000".equals(check)) {
			return reply.result(check, SmsData.describe(check));
		}
		session.values.put(RESET_NAME, user.loginName);
		reply.field("loginName", user.loginName).field("mobileNumber", mobile)
				.field("secureQuestion", user.secureQuestion);
		return reply.ok();
	}

	/** Find password, step two: after step one for this name, the right answer sets the new password. */
	static DealReply resetPassword(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		DealReply reply = new DealReply(request);
		String loginName = request.field("loginName");
		UserData.User user = users(request).find(loginName);
		if (user == null || !loginName.equals(session.values.get(RESET_NAME))) {
			return reply.result("3007", "请先验证手机号");
		}
		if (!user.secureAnswer.equals(request.field("secureAnswer").trim())) {
			return reply.result("3008", "安全问题答案错误");
		}
		String digest = UserData.digestOf(request.field("newPassword"));
		if (digest == null) {
			return reply.result("3005", "请输入新密码");
		}
		user.passwordDigest = digest;
		session.values.remove(RESET_NAME);
		return reply.field("loginName", loginName).ok();
	}

	/** The logged-in user, the current password and the SMS code sent to the user's mobile. */
	static DealReply updatePassword(DealRequest request) {
		DealReply reply = new DealReply(request);
		UserData.User user = loggedIn(request, reply);
		if (user == null) {
			return reply;
		}
		if (!user.passwordDigest.equals(UserData.digestOf(request.field("password")))) {
			return reply.result("3009", "原密码错误");
		}
		String digest = UserData.digestOf(request.field("newPassword"));
		if (digest == null) {
			return reply.result("3005", "请输入新密码");
		}
		String check = request.data().area(SmsData.class).check(user.mobileNumber, request.field("mobileMac"));
		if (!"0000".equals(check)) {
			return reply.result(check, SmsData.describe(check));
		}
		user.passwordDigest = digest;
		return reply.field("loginName", user.loginName).ok();
	}

	/** The logged-in user, the login password and the SMS code sent to the new mobile number. */
	static DealReply updateMobile(DealRequest request) {
		DealReply reply = new DealReply(request);
		UserData.User user = loggedIn(request, reply);
		if (user == null) {
			return reply;
		}
		if (!user.passwordDigest.equals(UserData.digestOf(request.field("password")))) {
			return reply.result("3009", "登录密码错误");
		}
		String newMobile = request.field("newMobileNumber");
		if (!newMobile.matches("1[0-9]{10}")) {
			return reply.result("3001", "手机号码格式不正确");
		}
		String check = request.data().area(SmsData.class).check(newMobile, request.field("mobileMac"));
		if (!"0000".equals(check)) {
			return reply.result(check, SmsData.describe(check));
		}
		String oldMobile = user.mobileNumber;
		user.mobileNumber = newMobile;
		reply.field("loginName", user.loginName).field("mobileNumber", oldMobile).field("newMobileNumber", newMobile);
		return reply.ok();
	}

	/**
	 * The session's logged-in user when the request names it (loginName); otherwise null, with
	 * the reply's code set (3022 no session, 5309 not logged in).
	 */
	static UserData.User loggedIn(DealRequest request, DealReply reply) {
		String loginName = CardRequests.loggedIn(request, reply);
		return loginName == null ? null : users(request).find(loginName);
	}

	/** GET or POST /validateCode/<id>.png: the captcha's code drawn in a small PNG; 404 for an unknown id. */
	static void serveCaptcha(HttpExchange exchange, UserData users) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().substring(CAPTCHA_PATH.length());
			String code = name.endsWith(".png") ? users.captchaCode(name.substring(0, name.length() - 4)) : null;
			if (code == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			DealServer.sendPng(exchange, captchaImage(code));
		} finally {
			exchange.close();
		}
	}

	/** Digits 0-9 in a 3x5 pixel font, rows top to bottom. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	/** The digits dark on light, each font pixel 3x3, in 8-bit grey. */
	static BufferedImage captchaImage(String digits) {
		int scale = 3;
		int width = (digits.length() * 4 + 1) * scale;
		int height = 7 * scale;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int col = x / scale - 1;
				int row = y / scale - 1;
				boolean ink = false;
				if (col >= 0 && row >= 0 && row < 5 && col % 4 < 3 && col / 4 < digits.length()) {
					ink = DIGITS[digits.charAt(col / 4) - '0'].charAt(row * 3 + col % 4) == '1';
				}
				image.getRaster().setSample(x, y, 0, ink ? 0x30 : 0xE8);
			}
		}
		return image;
	}
}
