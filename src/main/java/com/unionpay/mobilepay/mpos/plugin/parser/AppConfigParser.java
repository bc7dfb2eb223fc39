/*
 * Turns an XML string into a PaymentParams by running a SAX XMLReader over it with an
 * AppConfigHandler and returning what that handler collects. The string is passed to LogUtil.log
 * before parsing. Any external entity the document refers to is read as empty text instead of
 * being fetched. Parse exceptions are printed and not rethrown.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.unionpay.mobilepay.mpos.plugin.Entity.PaymentParams;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

public class AppConfigParser {

	public PaymentParams parse(String xmlStr) {

		PaymentParams pParms = null;

		// Null or empty input skips logging and parsing, and the method returns null.
		if (xmlStr != null && !"".equals(xmlStr)) {

			LogUtil.log(xmlStr);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			AppConfigHandler handler = null;
			try {
				XMLReader reader = factory.newSAXParser().getXMLReader();
				handler = new AppConfigHandler(this);
				reader.setContentHandler(handler);
				// external entities resolve to empty input
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				reader.parse(new InputSource(new StringReader(xmlStr)));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The handler is asked for its result even when parsing stopped with a caught
			// exception.
			pParms = handler.getParams();

		}

		return pParms;
	}

}
