/*
 * Stand-in deal server: builds one reply document
 * <upomp application="X.Rsp" version="1.1.0" ...attrs>fields...<msgExt/><misc/><respCode/><respDesc/></upomp>.
 * Fields may nest (open/close) for lists.
 */
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class DealReply {

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final StringBuilder body = new StringBuilder();
	private final Deque<String> open = new ArrayDeque<String>();
	private String misc = "";
	private String respCode = "";
	private String respDesc = "";

	/** A reply to this request: application "X.Rsp" for "X.Req". */
	public DealReply(DealRequest request) {
		String application = request.application();
		if (application.endsWith(".Req")) {
			application = application.substring(0, application.length() - 4) + ".Rsp";
		}
		attributes.put("application", application);
		attributes.put("version", "1.1.0");
	}

	/** An attribute of upomp, e.g. pluginSerialNo. */
	public DealReply attr(String name, String value) {
		attributes.put(name, value);
		return this;
	}

	/** A leaf element; null is written as an empty element. */
	public DealReply field(String name, String value) {
		body.append('<').append(name).append('>');
		body.append(escape(value));
		body.append("</").append(name).append('>');
		return this;
	}

	/** Opens an element for nested fields (a list or one of its rows). */
	public DealReply open(String name) {
		body.append('<').append(name).append('>');
		open.push(name);
		return this;
	}

	/** Closes the element opened last. */
	public DealReply close() {
		body.append("</").append(open.pop()).append('>');
		return this;
	}

	/** respCode and respDesc ("0000" is success). */
	public DealReply result(String code, String desc) {
		respCode = code;
		respDesc = desc;
		return this;
	}

	public DealReply ok() {
		return result("0000", "成功");
	}

	/** "3022" (the app re-initializes): the server does not know the request's session. */
	public DealReply noSession() {
		return result("3022", "会话超时，请重新初始化");
	}

	public DealReply misc(String value) {
		misc = value;
		return this;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp");
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
		}
		xml.append('>').append(body);
		xml.append("<msgExt></msgExt>");
		xml.append("<misc>").append(escape(misc)).append("</misc>");
		xml.append("<respCode>").append(escape(respCode)).append("</respCode>");
		xml.append("<respDesc>").append(escape(respDesc)).append("</respDesc>");
		return xml.append("</upomp>").toString();
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
