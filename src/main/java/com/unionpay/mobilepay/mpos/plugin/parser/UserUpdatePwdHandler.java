package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserUpdatePwdEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one UserUpdatePwdEntity. The tag state is local to this handler, so use a fresh handler
 * per parse.
 */
public class UserUpdatePwdHandler extends DefaultHandler {

	final UpdatePwdResponseParser parser;

	UserUpdatePwdEntity entity;

	public UserUpdatePwdHandler(UpdatePwdResponseParser parser) {
		super();
		entity = new UserUpdatePwdEntity();
		this.parser = parser;
	}

	public UserUpdatePwdEntity getEntity() {
		return entity;
	}

	/**
	 * Only the last chunk of a split value is kept. Unknown tags are ignored.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentTag.equals("loginName")) {

			String c = new String(ch, start, length);
			entity.setLoginName(c);

		} else if (currentTag.equals("password")) {
			String c = new String(ch, start, length);
			entity.setPassword(c);
		} else if (currentTag.equals("newPassword")) {
			String c = new String(ch, start, length);
			entity.setNewPassword(c);
		} else if (currentTag.equals("msgExt")) {
			String c = new String(ch, start, length);
			entity.setMsgExt(c);
		} else if (currentTag.equals("misc")) {
			String c = new String(ch, start, length);
			entity.setMisc(c);
		} else if (currentTag.equals("respCode")) {
			String c = new String(ch, start, length);
			entity.setRespCode(c);
		} else if (currentTag.equals("respDesc")) {
			String c = new String(ch, start, length);
			entity.setRespDesc(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Reset so that trailing whitespace does not replace the value just read.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	}

}
