/*
 * Parses a platform configuration XML string into a TrainUrls by feeding it through a SAX
 * XMLReader with a PlatformConfigHandler. External entities are read as empty text rather than
 * fetched. Parse exceptions are printed, not thrown.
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

import com.unionpay.mobilepay.mpos.plugin.Entity.TrainUrls;

public class PlatformConfigParser {

	public TrainUrls parse(String xmlStr) {
		TrainUrls config = null;
		// Null or empty input returns null without parsing.
		if (xmlStr != null && !"".equals(xmlStr)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			PlatformConfigHandler handler = null;
			try {
				XMLReader reader = factory.newSAXParser().getXMLReader();
				handler = new PlatformConfigHandler(this);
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

			// The handler fills its TrainUrls as elements arrive. After a SAXException this
			// returns the fields read before the error.
			config = handler.getConfig();

		}
		return config;
	}
}
