/*
 * Reads a result response into a KeyValueEntity, mapping merchantId to name, merchantOrderId to
 * value, respCode to summary and respDesc to remark. Text of the current element gathers in
 * textBuffer. After every chunk, the matching setter receives the full text seen so far.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.KeyValueEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderResultHandler extends DefaultHandler {

	String currentElement = "";
	/**
	 * Created along with the handler, so each document needs a new handler to start from an empty
	 * entity.
	 */
	KeyValueEntity result = new KeyValueEntity();
	final DeleteOrderParser parser;

	public OrderResultHandler(DeleteOrderParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的KeyValueEntity
	 * 
	 * @return
	 */
	public KeyValueEntity getResult() {
		return result;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder textBuffer = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A code delivered as "0" then "0" first sets summary to "0" and then to "00".
		textBuffer.append(ch, start, length);
		if (currentElement.equals("merchantId")) {
			String text = textBuffer.toString();
			this.result.setName(text);
		} else if (currentElement.equals("merchantOrderId")) {
			String text = textBuffer.toString();
			this.result.setValue(text);
		} else if (currentElement.equals("respCode")) {
			String text = textBuffer.toString();
			this.result.setSummary(text);
		} else if (currentElement.equals("respDesc")) {
			String text = textBuffer.toString();
			this.result.setRemark(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the name keeps text that follows a closing tag out of that field.
		currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset at each start tag so fields never share text.
		textBuffer.setLength(0);
		currentElement = localName;
	}

}
