/*
 * Stand-in deal server: its plain config.xml and platformConfig.xml, as the app reads them
 * (ConfigParser, PlatformConfigParser), built from the server's current versions, its base URL
 * and the public half of its key pair. The app is provisioned with them (Provision) and the
 * PluginInit reply pushes them when the app's copy is older.
 */
package standin;

import java.util.Base64;

public class StandInConfig {

	/**
	 * The platform config's queryRules: the cashier's order-status poll schedule in ms (wait
	 * before the first query, then the wait after each one), short so that runs and tests are quick.
	 */
	public static final String QUERY_RULES = "200,200,200,200";

	static String configXml(DealServer server) {
		String n = server.publicKey().getModulus().toString(16);
		String e = server.publicKey().getPublicExponent().toString(16);
		String oneline = Base64.getEncoder().encodeToString(server.publicKey().getEncoded());
		int version = server.data().configVersion;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<config version=\"" + version + "\">\n"
				+ "<versionCode>1</versionCode>\n"
				+ "<configText>本机替身服务器的插件配置（第" + version + "版）</configText>\n"
				+ "<frontPubKey version=\"1\"><oneline>" + oneline + "</oneline><n>" + n + "</n><e>" + e + "</e></frontPubKey>\n"
				+ "<upopPubKey version=\"1\"><oneline>" + oneline + "</oneline><n>" + n + "</n><e>" + e + "</e></upopPubKey>\n"
				+ "<bindCardCount>5</bindCardCount>\n"
				+ "<allowUpdate>1</allowUpdate>\n"
				+ "<paymentMethod><item>1</item><item>2</item><item>3</item></paymentMethod>\n"
				+ "<serverTimeout>60000</serverTimeout>\n"
				+ "<noTradeTime>23:50-00:10</noTradeTime>\n"
				+ "<secureQuestion><item>您母亲的姓名是？</item><item>您的出生地是？</item><item>您小学的校名是？</item></secureQuestion>\n"
				+ "</config>\n";
	}

	static String platformConfigXml(DealServer server) {
		String base = server.baseUrl();
		String n = server.publicKey().getModulus().toString(16);
		String e = server.publicKey().getPublicExponent().toString(16);
		String oneline = Base64.getEncoder().encodeToString(server.publicKey().getEncoded());
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<platformConfig version=\"" + server.data().platformConfigVersion + "\">\n"
				+ "<platformPubKey version=\"1\"><oneline>" + oneline + "</oneline><n>" + n + "</n><e>" + e + "</e></platformPubKey>\n"
				+ "<netTimeout>30000</netTimeout>\n"
				+ "<frontValidateCodeUrl>" + base + "</frontValidateCodeUrl>\n"
				+ "<chinaRailWayId>12306</chinaRailWayId>\n"
				+ "<queryRules>" + QUERY_RULES + "</queryRules>\n"
				+ "<teamInfoUrl>" + base + "/team/intro.html</teamInfoUrl>\n"
				+ "<queryLeftTicket>" + base + "/otn/leftTicket/query?</queryLeftTicket>\n"
				+ "<queryStationName>" + base + "/otn/resources/js/framework/station_name.js</queryStationName>\n"
				+ "<queryFavoriteName>" + base + "/otn/resources/js/framework/favorite_name.js</queryFavoriteName>\n"
				+ "<queryByTrainNo>" + base + "/otn/czxx/queryByTrainNo?</queryByTrainNo>\n"
				+ "<queryTicketPrice>" + base + "/otn/leftTicket/queryTicketPrice?</queryTicketPrice>\n"
				+ "<isShowApp>1</isShowApp>\n"
				+ "</platformConfig>\n";
	}
}
