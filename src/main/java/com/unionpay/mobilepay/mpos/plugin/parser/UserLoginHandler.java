package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one UserLoginEntity. The current tag lives on the parser, so the parser must not run two
 * parses at the same time.
 */
public class UserLoginHandler extends DefaultHandler {

	final UserLoginParser parser;

	UserLoginEntity entity;

	public UserLoginHandler(UserLoginParser parser) {
		super();
		entity = new UserLoginEntity();
		this.parser = parser;
	}

	public UserLoginEntity getEntity() {
		return entity;
	}

	/**
	 * Each call replaces the stored value with this chunk only. Tags not listed here, including
	 * the root element, are skipped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (parser.currentTag.equals("loginName")) {

			String c = new String(ch, start, length);
			entity.setLoginName(c);

		} else if (parser.currentTag.equals("password")) {
			String c = new String(ch, start, length);
			entity.setPassword(c);
		} else if (parser.currentTag.equals("mobileNumber")) {
			String c = new String(ch, start, length);
			entity.setMobileNumber(c);
		} else if (parser.currentTag.equals("email")) {
			String c = new String(ch, start, length);
			entity.setEmail(c);
		} else if (parser.currentTag.equals("welcome")) {
			String c = new String(ch, start, length);
			entity.setWelcome(c);
		} else if (parser.currentTag.equals("validateCode")) {
			String c = new String(ch, start, length);
			entity.setValidateCode(c);
		} else if (parser.currentTag.equals("msgExt")) {
			String c = new String(ch, start, length);
			entity.setMsgExt(c);
		} else if (parser.currentTag.equals("misc")) {
			String c = new String(ch, start, length);
			entity.setMisc(c);
		} else if (parser.currentTag.equals("respCode")) {
			String c = new String(ch, start, length);
			entity.setRespCode(c);
		} else if (parser.currentTag.equals("respDesc")) {
			String c = new String(ch, start, length);
			entity.setRespDesc(c);
		} else if (parser.currentTag.equals("lastLoginTime")) {
			String c = new String(ch, start, length);
			entity.setLastLoginTime(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clearing the tag on the parser stops whitespace after this element from overwriting its
		// value.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		parser.currentTag = localName;
	}

}
