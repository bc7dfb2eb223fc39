/*
 * SAX callbacks that fill one UserUpdatePwdEntity from an update-password response. Here the
 * current tag is a field of this handler, not of the parser. startElement sets it and clears the
 * text buffer, characters stores the buffer through the matching setter, and endElement resets it.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserUpdatePwdEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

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

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * A split value is kept whole. Unknown tags are ignored.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Text is kept as read, without trimming. For example, <respCode> 00 </respCode> stores "
		// 00 ".
		if (currentTag.equals("loginName")) {

			String c = this.text.toString();
			entity.setLoginName(c);

		} else if (currentTag.equals("password")) {
			String c = this.text.toString();
			entity.setPassword(c);
		} else if (currentTag.equals("newPassword")) {
			String c = this.text.toString();
			entity.setNewPassword(c);
		} else if (currentTag.equals("msgExt")) {
			String c = this.text.toString();
			entity.setMsgExt(c);
		} else if (currentTag.equals("misc")) {
			String c = this.text.toString();
			entity.setMisc(c);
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
		// An empty tag matches no branch, so whitespace between elements and text after a nested
		// child are dropped.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// An element with no text gets no characters call, so its setter is never called.
		this.text.setLength(0);
		currentTag = localName;
	}

}
