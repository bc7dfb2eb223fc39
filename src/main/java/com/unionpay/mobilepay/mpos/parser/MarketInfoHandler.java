/*
 * Builds a MarketInfoEntity from SAX events and keeps only the url element. Text gathers in buffer
 * across characters calls and is committed in endElement, using the element name that startElement
 * stored on the owning MarketInfoParser.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;
import com.dallanex.creditcard.android.util.UiUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * MarketInfoParser解析器的Handler
 *
 */

class MarketInfoHandler extends DefaultHandler {
	final MarketInfoParser parser;
	StringBuilder buffer = new StringBuilder();
	MarketInfoEntity market;

	MarketInfoHandler(MarketInfoParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的marketInfo
	 * 
	 * @return
	 */
	public MarketInfoEntity getMarketInfo() {
		return market;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String text = new String(ch, start, length);
		this.buffer.append(text);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	
		// This checks the stored name, so a url element with child elements leaves url unset,
		// because the name is cleared by the time it closes. The text passes through
		// UiUtils.decodeUrl first.
		if (parser.currentElement.equals("url")) {
			this.market.setUrl(UiUtils.decodeUrl(this.buffer.toString()));
		}
		parser.currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		// A new entity is made for each document, so getMarketInfo is null before parsing starts.
		this.market = new MarketInfoEntity();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.buffer.setLength(0);
		parser.currentElement = localName;
	}

}
