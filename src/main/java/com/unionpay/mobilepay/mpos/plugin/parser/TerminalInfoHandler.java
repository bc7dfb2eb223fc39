/*
 * SAX callbacks that copy the text of phoneNumber, terminalId, respCode and respDesc into one
 * TerminalIdEntity. startElement sets currentTag and clears the text buffer. characters stores the
 * buffered text through the matching setter. endElement clears currentTag so text between elements
 * is dropped.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.TerminalIdEntity;

public class TerminalInfoHandler extends DefaultHandler {

	final TerminalIdParser parser;

	TerminalIdEntity entity;

	public TerminalInfoHandler(TerminalIdParser parser) {
		super();
		entity = new TerminalIdEntity();
		this.parser = parser;
	}

	public TerminalIdEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * A value arriving in several chunks is kept whole. Tags not listed are ignored.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Values are not trimmed. For example, <terminalId> 01 </terminalId> stores " 01 ".
		if (currentTag.equals("phoneNumber")) {

			String c = this.text.toString();
			entity.setPhoneNumber(c);

		} else if (currentTag.equals("terminalId")) {
			String c = this.text.toString();
			entity.setTerminalId(c);
		} else if (currentTag.equals("respCode")) {
			String c = this.text.toString();
			entity.setRespCode(c);
		} else if (currentTag.equals("respCode")) {
			String c = this.text.toString();
			entity.setRespCode(c);
		} else if (currentTag.equals("respDesc")) {
			String c = this.text.toString();
			entity.setRespDesc(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here for each element stops one tag's text from joining the next. An empty
		// element gets no characters call, so its setter is not called.
		this.text.setLength(0);
		currentTag = localName;
	}

}
