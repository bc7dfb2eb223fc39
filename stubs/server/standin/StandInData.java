/*
 * Stand-in deal server: its in-memory data. Core keeps the plugin serial numbers, sessions,
 * terminals and its config versions here; another area keeps its own data (users, cards, orders,
 * ...) in a class of its own, reached with area(ThatClass.class) (one instance per server).
 */
package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.HexUtils;

public class StandInData {

	/** A session made by PluginInit.Req; other areas keep per-session values in values. */
	public static class Session {
		public final String id;
		public final String deviceId;
		public volatile String terminalId = "";
		public final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

		Session(String id, String deviceId) {
			this.id = id;
			this.deviceId = deviceId;
		}
	}

	/** Plugin serial numbers this server has issued. */
	public final Set<String> pluginSerialNos = ConcurrentHashMap.newKeySet();

	/** Sessions by session id. */
	public final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	/** Terminal ids by device number (AutoActivation.Req deviceNo). */
	public final Map<String, String> terminals = new ConcurrentHashMap<String, String>();

	/** Versions of the server's config.xml and platformConfig.xml (raise one to push an update). */
	public volatile int configVersion = 1;
	public volatile int platformConfigVersion = 1;

	/**
	 * Test switch: PluginInit replies then carry a config hash that does not match the file, as a
	 * damaged download would.
	 */
	public volatile boolean badConfigHash = false;

	private final AtomicInteger serialCounter = new AtomicInteger();
	private final AtomicInteger terminalCounter = new AtomicInteger();
	private final SecureRandom random = new SecureRandom();
	private final Map<Class<?>, Object> areas = new HashMap<Class<?>, Object>();

	public String newPluginSerialNo() {
		String serialNo = String.format("PS%014d", serialCounter.incrementAndGet());
		pluginSerialNos.add(serialNo);
		return serialNo;
	}

	public Session newSession(String deviceId) {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		Session session = new Session(HexUtils.toHexString(bytes), deviceId);
		sessions.put(session.id, session);
		return session;
	}

	/** The device's terminal id, given on its first activation and kept after. */
	public String terminalFor(String deviceNo) {
		String terminalId = terminals.get(deviceNo);
		if (terminalId == null) {
			terminalId = String.format("%08d", 10000000 + terminalCounter.incrementAndGet());
			terminals.put(deviceNo, terminalId);
		}
		return terminalId;
	}

	/** This server's one instance of an area's data class (made with its no-argument constructor). */
	@SuppressWarnings("unchecked")
	public synchronized <T> T area(Class<T> type) {
		Object value = areas.get(type);
		if (value == null) {
			try {
				value = type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			areas.put(type, value);
		}
		return (T) value;
	}
}
