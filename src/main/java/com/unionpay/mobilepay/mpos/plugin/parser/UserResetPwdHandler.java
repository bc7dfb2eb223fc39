/*
 * SAX callbacks that copy reset-password response fields into one UserResetPwdEntity. The
 * UserResetPwdParser's currentTag is the shared record of the element being read. startElement
 * sets that tag and clears the text buffer, characters stores the buffer through the tag's setter,
 * and endElement clears the tag.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserResetPwdEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UserResetPwdHandler extends DefaultHandler {

	final UserResetPwdParser parser;

	UserResetPwdEntity entity;

	public UserResetPwdHandler(UserResetPwdParser parser) {
		super();
		entity = new UserResetPwdEntity();
		this.parser = parser;
	}

	public UserResetPwdEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * If a value arrives in several chunks, the chunks are joined.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Unlisted tags, including the root, match no branch, and their text is dropped. Values
		// are not trimmed.
		if (parser.currentTag.equals("loginName")) {

			String c = this.text.toString();
			entity.setLoginName(c);

		} else if (parser.currentTag.equals("email")) {
			String c = this.text.toString();
			entity.setEmail(c);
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
		} else if (parser.currentTag.equals("secureInfo")) {
			// The secureInfo element's text goes to setSecureAnswer.
			String c = this.text.toString();
			entity.setSecureAnswer(c);
		} else if (parser.currentTag.equals("newPassword")) {
			String c = this.text.toString();
			entity.setNewPassword(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The parent's tag is not restored, so text after a nested element closes is ignored.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here for each element stops one value from running into the next.
		this.text.setLength(0);
		parser.currentTag = localName;
	}

}
