/*
 * SAX callbacks that copy the text of known child elements of a mobile number change response into
 * one UpdateMobileNumberEntity. The handler keeps its own currentTag. startElement sets it and
 * clears the text buffer, characters writes the buffer through the setter chosen by the tag, and
 * endElement resets it to empty.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UpdateMobileNumberEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateMobileNumberHandler extends DefaultHandler {

	final MobileNumberChangeParser parser;

	/**
	 * Created in the constructor and filled in place; getEntity hands out this same object.
	 */
	UpdateMobileNumberEntity entity;

	public UpdateMobileNumberHandler(MobileNumberChangeParser parser) {
		super();
		entity = new UpdateMobileNumberEntity();
		this.parser = parser;
	}

	public UpdateMobileNumberEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * Text for an unlisted tag, such as the root element, is ignored. A value split across calls
	 * is kept whole.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Each later chunk overwrites the field with a longer string, for example "138" and then
		// "13800", so the last call leaves the full value.
		if (currentTag.equals("loginName")) {

			String c = this.text.toString();
			entity.setLoginName(c);

		} else if (currentTag.equals("mobileNumber")) {
			String c = this.text.toString();
			entity.setMobileNumber(c);
		} else if (currentTag.equals("newMobileNumber")) {
			String c = this.text.toString();
			entity.setNewMobileNumber(c);
		} else if (currentTag.equals("mobileMac")) {
			String c = this.text.toString();
			entity.setMobileMac(c);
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
		// The parent's tag is not restored, so text after a nested child closes is not stored.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		this.text.setLength(0);
		currentTag = localName;
	}

}
