/*
 * SAX callbacks that copy registration response fields into one UserRegisterEntity. The tag being
 * read is kept in the RegisterParser's currentTag, which that parser shares. startElement sets it
 * and clears the text buffer, characters stores the buffered text through the matching setter, and
 * endElement resets it.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserRegisterEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UserRegisterHandler extends DefaultHandler {

	final RegisterParser parser;

	/**
	 * getEntity returns this same object, holding whatever fields have been read so far.
	 */
	UserRegisterEntity entity;

	public UserRegisterHandler(RegisterParser parser) {
		super();
		entity = new UserRegisterEntity();
		this.parser = parser;
	}

	public UserRegisterEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * A value spread over several characters calls is kept whole. Unlisted tags are dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Chunks "ab" and then "cd" for one password element set "ab" and then "abcd".
		if (parser.currentTag.equals("loginName")) {

			String c = this.text.toString();
			entity.setLoginName(c);

		} else if (parser.currentTag.equals("password")) {
			String c = this.text.toString();
			entity.setPassword(c);
		} else if (parser.currentTag.equals("mobileMac")) {
			String c = this.text.toString();
			entity.setMobileMac(c);
		} else if (parser.currentTag.equals("validateCode")) {
			String c = this.text.toString();
			entity.setValidateCode(c);
		} else if (parser.currentTag.equals("secureQuestion")) {
			String c = this.text.toString();
			entity.setSecureQuestion(c);
		} else if (parser.currentTag.equals("secureAnswer")) {
			String c = this.text.toString();
			entity.setSecureAnswer(c);
		} else if (parser.currentTag.equals("msgExt")) {
			String c = this.text.toString();
			entity.setMsgExt(c);
		} else if (parser.currentTag.equals("misc")) {
			String c = this.text.toString();
			entity.setMisc(c);
		} else if (parser.currentTag.equals("respCode")) {
			String c = this.text.toString();
			entity.setRespCode(c);
		} else if (parser.currentTag.equals("respDesc")) {
			String c = this.text.toString();
			entity.setRespDesc(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// An empty currentTag matches no branch, so whitespace between elements is dropped.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// An element with no text gets no characters call, so its setter is never reached.
		this.text.setLength(0);
		parser.currentTag = localName;
	}

}
