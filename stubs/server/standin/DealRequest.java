/*
 * Stand-in deal server: one decrypted request, <upomp application="X.Req" header attributes...>
 * with its fields. Fields are read by element name anywhere below upomp (the app's requests are
 * flat); the HTTP header "sessionId" names the session.
 */
package standin;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class DealRequest {

	private final DealServer server;
	private final String sessionId;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	/** The text of the first element of each name. */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	DealRequest(DealServer server, String xml, String sessionId) throws Exception {
		this.server = server;
		this.sessionId = sessionId;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
			private final StringBuilder text = new StringBuilder();
			private boolean root = true;

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attrs) {
				text.setLength(0);
				if (root) {
					root = false;
					for (int i = 0; i < attrs.getLength(); i++) {
						attributes.put(name(attrs.getLocalName(i), attrs.getQName(i)), attrs.getValue(i));
					}
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				fields.putIfAbsent(name(localName, qName), text.toString());
				text.setLength(0);
			}
		});
	}

	static String name(String localName, String qName) {
		return localName != null && localName.length() > 0 ? localName : qName;
	}

	public DealServer server() {
		return server;
	}

	public StandInData data() {
		return server.data();
	}

	/** The request type, e.g. "PluginInit.Req". */
	public String application() {
		return attr("application");
	}

	/** A header attribute of upomp (version, pluginVersion, terminalModel, terminalOs, pluginSerialNo, terminalPhysicalNo); "" if absent. */
	public String attr(String name) {
		String value = attributes.get(name);
		return value == null ? "" : value;
	}

	/** The text of the first element with this name; "" if absent. */
	public String field(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/** The session the request names, or null if it names none the server knows. */
	public StandInData.Session session() {
		return sessionId == null ? null : data().sessions.get(sessionId);
	}
}
