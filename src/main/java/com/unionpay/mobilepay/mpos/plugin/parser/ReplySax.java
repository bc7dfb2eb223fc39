/*
 * Runs a reply string through a new SAX reader whose external entities resolve to nothing. The
 * reader feeds either the caller's handler or an anonymous one that flattens elements into a
 * name-to-text map. fillResponse then copies the four common reply fields from such a map into a
 * response entity.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 应答XML的SAX解析（各应答解析器共用）：把应答交给给定的handler，或把每个元素的文本按元素名收集起来。
 * 解析错误只打印，handler 保留出错前读到的内容。
 */
public final class ReplySax {

	private ReplySax() {
	}

	public static void parse(String xml, DefaultHandler handler) {
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			// external entities resolve to empty input
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Handler callbacks run on the calling thread before this returns, so a caller may
			// read its handler's results right afterwards.
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 元素名 → 元素文本（没有专用handler的应答用）。 */
	static Map<String, String> fields(String xml) {
		final Map<String, String> values = new HashMap<String, String>();
		parse(xml, new DefaultHandler() {
			private String tag = "";

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				tag = localName;
				// A repeated element name starts again from empty, so its last occurrence wins.
				values.put(tag, "");
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				if (tag.length() > 0) {
					// Text may arrive in several chunks for one element, so each chunk is appended
					// to what is already stored.
					values.put(tag, values.get(tag) + new String(ch, start, length));
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				// Text that follows a nested element's end tag is dropped until the next start
				// tag.
				tag = "";
			}
		});
		return values;
	}

	/**
	 * A field missing from the map is passed to its setter as null.
	 */
	static void fillResponse(Map<String, String> values, com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse entity) {
		entity.setMsgExt(values.get("msgExt"));
		entity.setMisc(values.get("misc"));
		entity.setRespCode(values.get("respCode"));
		entity.setRespDesc(values.get("respDesc"));
	}
}
