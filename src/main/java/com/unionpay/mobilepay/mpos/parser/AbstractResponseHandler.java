/*
 * Fills an AbstractResponse from SAX events for respCode, respDesc, application, misc, msgExt and
 * version. The name of the element being read is kept on the shared ResponseLogger rather than on
 * this handler. startElement sets that name and empties the buffer, characters uses it to pick the
 * setter, and endElement clears it.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * AbstractResponse解析的Handler
 *
 */

class AbstractResponseHandler extends DefaultHandler {
	/**
	 * Holds currentElement for this handler, so the name written here is visible to any other code
	 * that holds the same logger.
	 */
	final ResponseLogger logger;
	AbstractResponse response;
	StringBuilder buffer = new StringBuilder();

	AbstractResponseHandler(ResponseLogger logger) {
		super();
		this.logger = logger;
	}

	/**
	 * 获取转化好的AbstractResponse
	 * 
	 * @return
	 */
	public AbstractResponse getResponse() {
		return response;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The chunk is appended before any check, and the whole buffer is then set, so a value
		// split across calls ends complete: "00" delivered as "0" then "0" first sets respCode to
		// "0" and then to "00".
		buffer.append(ch, start, length);
		if (logger.currentElement.equals("respCode")) {
			String text = buffer.toString();
			this.response.setRespCode(text);
		} else if (logger.currentElement.equals("respDesc")) {
			String text = buffer.toString();
			this.response.setRespDesc(text);
		} else if (logger.currentElement.equals("application")) {
			String text = buffer.toString();
			this.response.setApplication(text);
		} else if (logger.currentElement.equals("misc")) {
			String text = buffer.toString();
			this.response.setMisc(text);
		} else if (logger.currentElement.equals("msgExt")) {
			String text = buffer.toString();
			this.response.setMsgExt(text);
		} else if (logger.currentElement.equals("version")) {
			String text = buffer.toString();
			this.response.setVersion(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the name keeps text that follows a closing tag, such as indentation, out of the
		// field just closed.
		logger.currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh response is made for each document, so getResponse returns null until
		// startDocument has run.
		response = new AbstractResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.buffer.setLength(0);
		logger.currentElement = localName;
	}

}
