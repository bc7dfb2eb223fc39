/*
 * SAX callbacks that copy the text of login response elements into one UserLoginEntity. The
 * current tag is a field of the UserLoginParser, so parser and handler share it. startElement
 * writes the local name there and clears the text buffer, characters reads it to pick a setter for
 * the buffered text, and endElement resets it to empty.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UserLoginHandler extends DefaultHandler {

	final UserLoginParser parser;

	/**
	 * One entity per handler, filled in place while parsing. getEntity returns it at any point,
	 * including part-way through.
	 */
	UserLoginEntity entity;

	public UserLoginHandler(UserLoginParser parser) {
		super();
		entity = new UserLoginEntity();
		this.parser = parser;
	}

	public UserLoginEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * Each call sets the stored value to the element's text so far. Tags not listed here,
	 * including the root element, are skipped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Text is stored untrimmed. For example, <welcome> hi </welcome> stores " hi ".
		if (parser.currentTag.equals("loginName")) {

			String c = this.text.toString();
			entity.setLoginName(c);

		} else if (parser.currentTag.equals("password")) {
			String c = this.text.toString();
			entity.setPassword(c);
		} else if (parser.currentTag.equals("mobileNumber")) {
			String c = this.text.toString();
			entity.setMobileNumber(c);
		} else if (parser.currentTag.equals("email")) {
			String c = this.text.toString();
			entity.setEmail(c);
		} else if (parser.currentTag.equals("welcome")) {
			String c = this.text.toString();
			entity.setWelcome(c);
		} else if (parser.currentTag.equals("validateCode")) {
			String c = this.text.toString();
			entity.setValidateCode(c);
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
		} else if (parser.currentTag.equals("lastLoginTime")) {
			String c = this.text.toString();
			entity.setLastLoginTime(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Reset so that whitespace between elements, and text after a nested child, are not stored
		// under a finished tag.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Without this, the next element's value would start with the previous element's text.
		this.text.setLength(0);

		parser.currentTag = localName;
	}

}
