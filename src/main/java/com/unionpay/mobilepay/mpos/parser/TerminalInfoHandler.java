/*
 * Reads a terminal info response into a PairEntity: terminalId becomes name, orderCount value,
 * respCode type and respDesc note. startElement records the element name and empties textBuffer.
 * characters appends each chunk and sets the matching field to the whole text so far, and
 * endElement clears the name.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.PairEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 获取商户绑定的终端号及订单数信息
 * 
 */

public class TerminalInfoHandler extends DefaultHandler {

	String currentElement = "";
	/**
	 * Built along with the handler rather than in startDocument, so fields left from an earlier
	 * document stay unless they are overwritten.
	 */
	PairEntity info = new PairEntity();
	final ResponseParser parser;

	public TerminalInfoHandler(ResponseParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的PairEntity
	 * 
	 * @return
	 */
	public PairEntity getInfo() {
		return info;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder textBuffer = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A count delivered as "1" then "2" sets value to "1" and then to "12".
		textBuffer.append(ch, start, length);
		if (currentElement.equals("orderCount")) {
			String text = textBuffer.toString();
			this.info.setValue(text);
		} else if (currentElement.equals("terminalId")) {
			String text = textBuffer.toString();
			this.info.setName(text);
		} else if (currentElement.equals("respCode")) {
			String text = textBuffer.toString();
			this.info.setType(text);
		} else if (currentElement.equals("respDesc")) {
			String text = textBuffer.toString();
			this.info.setNote(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Stops whitespace after a closing tag from being appended to the field just read.
		currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		textBuffer.setLength(0);
		currentElement = localName;
	}

}
