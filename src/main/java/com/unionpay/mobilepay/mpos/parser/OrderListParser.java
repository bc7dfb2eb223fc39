/*
 * Parses an order list XML string into an OrderListEntity. It logs the raw string, runs a SAX
 * XMLReader with an OrderListHandler, and then hands the string and the result to a new
 * ResponseLogger. The handler writes and reads currentElement on this parser during the parse.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 订单列表的自定义xml解析 parser 解析xml的主类
 * 
 */
public class OrderListParser {
	/**
	 * The element name shared with OrderListHandler. It starts as null and is set at the first
	 * start tag.
	 */
	String currentElement = null;

	public OrderListEntity parse(String resultStr) {
		OrderListEntity orderListEntity = null;
		// Null or empty input returns null without logging or parsing.
		if (resultStr != null && !"".equals(resultStr)) {
			LogUtil.log("resultStr" + resultStr);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			OrderListHandler handler = null;
			try {
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = null;
				InputSource input = null;
				xmlReader = parser.getXMLReader();
				// Do not resolve external entities
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// External entities and DTDs resolve to empty content, so parsing never
						// reads beyond resultStr.
						return new InputSource(new StringReader(""));
					}
				});
				handler = new OrderListHandler(this);
				xmlReader.setContentHandler(handler);
				StringReader xmlSR = new StringReader(resultStr);
				input = new InputSource(xmlSR);
				xmlReader.parse(input);
			} catch (SAXException e) {
				// Exceptions are only printed, and the partly filled entity is still returned
				// below.
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			orderListEntity = handler.getOrderList();
			ResponseLogger logger = new ResponseLogger();
			logger.parse(resultStr, orderListEntity);
		}
		return orderListEntity;
	}
}
