package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.KeyValueEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderResultHandler extends DefaultHandler {

	String currentElement = "";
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

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement.equals("merchantId")) {
			String text = new String(ch, start, length);
			this.result.setName(text);
		} else if (currentElement.equals("merchantOrderId")) {
			String text = new String(ch, start, length);
			this.result.setValue(text);
		} else if (currentElement.equals("respCode")) {
			String text = new String(ch, start, length);
			this.result.setSummary(text);
		} else if (currentElement.equals("respDesc")) {
			String text = new String(ch, start, length);
			this.result.setRemark(text);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = localName;
	}

}
