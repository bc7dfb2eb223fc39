/*
 * Stand-in for the payment platform's deal server (POST .../orderPushPlatform/server/deal.action)
 * and the one loopback HTTP server that the other stand-ins hang their paths on. It holds its own
 * RSA key pair (made at start; its public half goes into the stand-in config the app is
 * provisioned with), opens each request envelope the way CardEncryptor.encryptRequest seals it,
 * hands the XML to the handler registered for its `application`, and seals the reply with the
 * request's 3DES key, as CardEncryptor.decryptResponse expects.
 *
 * Areas add their request types from their own classes: start() calls each one's
 * `public static void register(DealServer server)`, which calls server.register("X.Req", handler)
 * (and server.context(path, httpHandler) for non-deal paths).
 */
package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CryptoUtils;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.HexUtils;

public class DealServer {

	/** Path of the deal requests (ServerUrls.getDealUrl). */
	public static final String DEAL_PATH = "/orderPushPlatform/server/deal.action";

	private final HttpServer http;
	private final KeyPair keyPair;
	private final StandInData data = new StandInData();
	private final Map<String, RequestHandler> handlers = new ConcurrentHashMap<String, RequestHandler>();

	private DealServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keyPair = generator.generateKeyPair();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext(DEAL_PATH, this::serveDeal);
	}

	/** Starts a server on 127.0.0.1 with an ephemeral port and every area's handlers. */
	public static DealServer start() throws Exception {
		DealServer server = new DealServer();
		CoreRequests.register(server);
		AccountRequests.register(server);
		CardRequests.register(server);
		PayRequests.register(server);
		OrderRequests.register(server);
		HomeRequests.register(server);
		TrainRequests.register(server);
		AnalyticsRequests.register(server);
		MoreRequests.register(server);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
	}

	/** "http://127.0.0.1:port", no trailing slash. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String dealUrl() {
		return baseUrl() + DEAL_PATH;
	}

	public StandInData data() {
		return data;
	}

	public RSAPublicKey publicKey() {
		return (RSAPublicKey) keyPair.getPublic();
	}

	/** RSA/ECB/PKCS1 decryption of hex with the server's private key (the DES key, a PIN block). */
	public byte[] rsaDecryptHex(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		return cipher.doFinal(HexUtils.hexToBytes(hex));
	}

	/** Registers the handler of one request type, keyed by its application, e.g. "PluginInit.Req". */
	public void register(String application, RequestHandler handler) {
		handlers.put(application, handler);
	}

	/** Serves another path (analytics posts, train queries, images, pages) on the same server. */
	public void context(String path, HttpHandler handler) {
		http.createContext(path, handler);
	}

	/**
	 * Points the app's settings at this server: mpos.dealUrl, mpos.logUrl, mpos.downloadUrl and
	 * mpos.downloadPageUrl (read by ServerUrls and EnvironmentConfig).
	 */
	public void applySystemProperties() {
		System.setProperty("mpos.dealUrl", dealUrl());
		System.setProperty("mpos.logUrl", baseUrl() + "/ums/log/insert.do");
		System.setProperty("mpos.downloadUrl", baseUrl() + "/orderPushPlatform/h5/12306/download.action");
		System.setProperty("mpos.downloadPageUrl", baseUrl() + "/orderPushPlatform/downloadPage.jsp");
	}

	/** The stand-in's plain config.xml (front and PIN keys of its key pair, limits, questions). */
	public String configXml() {
		return StandInConfig.configXml(this);
	}

	/** The stand-in's plain platformConfig.xml (platform key, URLs pointing at this server). */
	public String platformConfigXml() {
		return StandInConfig.platformConfigXml(this);
	}

	/**
	 * Body: hex(RSA(public key, 3DES key)) "|" hex(3DES(key, request XML)). Reply: hex(3DES(key,
	 * reply XML)). A body that does not open gives 400, a handler failure 500.
	 */
	void serveDeal(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, "");
				return;
			}
			String body = new String(readAll(exchange.getRequestBody()), "UTF-8").trim();
			byte[] desKey;
			String xml;
			try {
				int bar = body.indexOf('|');
				desKey = rsaDecryptHex(body.substring(0, bar));
				xml = CryptoUtils.desDecryptToString(desKey, body.substring(bar + 1));
			} catch (Exception e) {
				send(exchange, 400, "");
				return;
			}
			DealRequest request = new DealRequest(this, xml, exchange.getRequestHeaders().getFirst("sessionId"));
			RequestHandler handler = handlers.get(request.application());
			DealReply reply;
			if (handler == null) {
				reply = new DealReply(request).result("9999", "不支持的交易：" + request.application());
			} else {
				reply = handler.handle(request);
			}
			send(exchange, 200, CryptoUtils.desEncryptToHex(desKey, reply.toXml()));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "");
		} finally {
			exchange.close();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The parameters of a raw query string, decoded (none for null). */
	static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (rawQuery == null) {
			return values;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}

	static void send(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "text/plain; charset=UTF-8", text.getBytes("UTF-8"));
	}

	/** A reply of this content type; an empty body is sent as none. */
	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** A 200 reply holding the image as a PNG. */
	static void sendPng(HttpExchange exchange, BufferedImage image) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	/** An image of width x height pixels of one RGB colour. */
	static BufferedImage solid(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(rgb));
		graphics.fillRect(0, 0, width, height);
		graphics.dispose();
		return image;
	}
}
