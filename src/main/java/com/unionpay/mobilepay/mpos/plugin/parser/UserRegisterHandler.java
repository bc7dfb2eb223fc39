package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserRegisterEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one UserRegisterEntity. Tag state is kept in parser.currentTag, so a RegisterParser must
 * handle one parse at a time.
 */
public class UserRegisterHandler extends DefaultHandler {

	final RegisterParser parser;

	UserRegisterEntity entity;

	public UserRegisterHandler(RegisterParser parser) {
		super();
		entity = new UserRegisterEntity();
		this.parser = parser;
	}

	public UserRegisterEntity getEntity() {
		return entity;
	}

	/**
	 * A value spread over several characters calls ends up as its last chunk. Unlisted tags are
	 * dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (parser.currentTag.equals("loginName")) {

			String c = new String(ch, start, length);
			entity.setLoginName(c);

		} else if (parser.currentTag.equals("password")) {
			String c = new String(ch, start, length);
			entity.setPassword(c);
		} else if (parser.currentTag.equals("mobileMac")) {
			String c = new String(ch, start, length);
			entity.setMobileMac(c);
		} else if (parser.currentTag.equals("validateCode")) {
			String c = new String(ch, start, length);
			entity.setValidateCode(c);
		} else if (parser.currentTag.equals("secureQuestion")) {
			String c = new String(ch, start, length);
			entity.setSecureQuestion(c);
		} else if (parser.currentTag.equals("secureAnswer")) {
			String c = new String(ch, start, length);
			entity.setSecureAnswer(c);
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
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Cleared so that text between elements is not written into the field just closed.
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
