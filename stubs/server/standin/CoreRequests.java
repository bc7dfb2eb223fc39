/*
 * Stand-in deal server, core requests: PluginInit.Req (plugin serial number, session, config
 * updates) and AutoActivation.Req (terminal id), answered from the request and StandInData.
 */
package standin;

import java.util.Base64;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CryptoUtils;

public class CoreRequests {

	public static void register(DealServer server) {
		server.register("PluginInit.Req", CoreRequests::pluginInit);
		server.register("AutoActivation.Req", CoreRequests::autoActivation);
	}

	/**
	 * A serial number this server did not issue gives "0008" (the app clears its own and starts
	 * again). Otherwise: the serial number (a new one for an app without), a new session, and for
	 * each config the app holds an older version of, the server's file (Base64, as FileDecoder
	 * reads it) with MD5(file + device id) in upper-case hex, as PluginInitializer checks it. The
	 * device id is the header's terminalPhysicalNo.
	 */
	static DealReply pluginInit(DealRequest request) throws Exception {
		StandInData data = request.data();
		DealReply reply = new DealReply(request);
		String serialNo = request.attr("pluginSerialNo");
		if (serialNo.length() > 0 && !data.pluginSerialNos.contains(serialNo)) {
			return reply.result("0008", "插件流水号无效，请重新初始化");
		}
		if (serialNo.length() == 0) {
			serialNo = data.newPluginSerialNo();
		}
		String deviceId = request.attr("terminalPhysicalNo");
		StandInData.Session session = data.newSession(deviceId);
		reply.attr("pluginSerialNo", serialNo);
		reply.field("merchantId", request.field("merchantId"));
		reply.field("sessionID", session.id);
		if (older(request.field("configVersion"), data.configVersion)) {
			String file = request.server().configXml();
			reply.field("configVersion", String.valueOf(data.configVersion));
			reply.field("configFile", Base64.getEncoder().encodeToString(file.getBytes("UTF-8")));
			reply.field("configFileHash", hash(file, deviceId, data.badConfigHash));
		}
		if (older(request.field("platformConfigVersion"), data.platformConfigVersion)) {
			String file = request.server().platformConfigXml();
			reply.field("platformConfigVersion", String.valueOf(data.platformConfigVersion));
			reply.field("platformConfigFile", Base64.getEncoder().encodeToString(file.getBytes("UTF-8")));
			reply.field("platformConfigFileHash", hash(file, deviceId, data.badConfigHash));
		}
		return reply.ok();
	}

	/**
	 * Needs a session from PluginInit. The device (deviceNo) gets its terminal id, the same one on
	 * each activation.
	 */
	static DealReply autoActivation(DealRequest request) {
		DealReply reply = new DealReply(request);
		StandInData.Session session = request.session();
		if (session == null) {
			return reply.noSession();
		}
		String terminalId = request.data().terminalFor(request.field("deviceNo"));
		session.terminalId = terminalId;
		reply.field("terminalId", terminalId);
		return reply.ok();
	}

	/** True when the app's version is older than the server's (a version that is no number counts as older). */
	static boolean older(String appVersion, int serverVersion) {
		try {
			return Integer.parseInt(appVersion.trim()) < serverVersion;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	static String hash(String file, String deviceId, boolean damaged) throws Exception {
		String hash = CryptoUtils.md5Hex(file + deviceId);
		return damaged ? CryptoUtils.md5Hex(hash) : hash;
	}
}
