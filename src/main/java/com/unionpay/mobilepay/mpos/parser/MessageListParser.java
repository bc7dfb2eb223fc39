/*
 * Converts an advert list XML string into a MessageListEntity. It runs a SAX XMLReader with a
 * MessageListHandler that records element names in this parser's currentElement, and then hands
 * the string and the finished entity to a new ResponseLogger.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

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
 * MessageListParser XML的解析器。
 * 
 */

public class MessageListParser {
	/** 节点名字 */
	String currentElement = null;

	/**
	 * 解析XMLresultString
	 * 
	 * @param resultStr
	 * @return 解析结果
	 */
	public MessageListEntity parse(String resultStr) {
		MessageListEntity messageListEntity = null;
		// Null or empty input returns null without parsing.
		if (resultStr != null && !"".equals(resultStr)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			MessageListHandler handler = null;
			try {
				// Create a SAX parser
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = null;
				InputSource input = null;
				// Get the encapsulated SAX XMLReader
				xmlReader = parser.getXMLReader();
				// Do not resolve external entities
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// External entities and DTDs resolve to an empty stream, so only the given
						// string is read.
						return new InputSource(new StringReader(""));
					}
				});
				handler = new MessageListHandler(this);
				xmlReader.setContentHandler(handler);

				// Read XML string
				StringReader xmlSR = new StringReader(resultStr);
				input = new InputSource(xmlSR);
				// Parse XML string
				xmlReader.parse(input);
			} catch (SAXException e) {
				// Exceptions are printed only. Execution falls through to read the handler's
				// entity, which may be partly filled.
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Yields the entity as it stood when parsing finished or stopped.
			messageListEntity = handler.getMessageList();
			ResponseLogger logger = new ResponseLogger();
			logger.parse(resultStr, messageListEntity);
		}
		return messageListEntity;
	}

}
