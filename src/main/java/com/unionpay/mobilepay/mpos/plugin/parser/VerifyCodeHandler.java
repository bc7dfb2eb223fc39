/*
 * SAX callbacks that copy misc, respCode, respDesc and validateCodeUrl text into one
 * VerifyCodeEntity. The element being read is kept in the VerifyCodeParser's currentTag, which
 * parser and handler share.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.VerifyCodeEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class VerifyCodeHandler extends DefaultHandler {

	final VerifyCodeParser parser;

	VerifyCodeEntity entity;

	public VerifyCodeHandler(VerifyCodeParser parser) {
		super();
		entity = new VerifyCodeEntity();
		this.parser = parser;
	}

	public VerifyCodeEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * Each chunk is added to the element's text, and text under other tags is dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Values are stored untrimmed, and each later chunk overwrites the field with the longer
		// text.
		if (parser.currentTag.equals("misc")) {

			String c = this.text.toString();
			entity.setMisc(c);

		} else if (parser.currentTag.equals("respCode")) {
			String c = this.text.toString();
			entity.setRespCode(c);
		} else if (parser.currentTag.equals("respDesc")) {
			String c = this.text.toString();
			entity.setRespDesc(c);
		} else if (parser.currentTag.equals("validateCodeUrl")) {
			String c = this.text.toString();
			entity.setValidateCodeUrl(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Reset so that text between elements is not stored under the tag that just closed.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here keeps each field limited to its own element's text.
		this.text.setLength(0);
		parser.currentTag = localName;
	}

}
