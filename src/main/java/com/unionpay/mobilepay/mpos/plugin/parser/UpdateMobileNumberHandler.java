package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UpdateMobileNumberEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one UpdateMobileNumberEntity. The entity and the current tag belong to this handler, so
 * create one per parse.
 */
public class UpdateMobileNumberHandler extends DefaultHandler {

	final MobileNumberChangeParser parser;

	UpdateMobileNumberEntity entity;

	public UpdateMobileNumberHandler(MobileNumberChangeParser parser) {
		super();
		entity = new UpdateMobileNumberEntity();
		this.parser = parser;
	}

	public UpdateMobileNumberEntity getEntity() {
		return entity;
	}

	/**
	 * Text for an unlisted tag, such as the root element, is ignored. A value split across calls
	 * keeps only its last chunk.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentTag.equals("loginName")) {

			String c = new String(ch, start, length);
			entity.setLoginName(c);

		} else if (currentTag.equals("mobileNumber")) {
			String c = new String(ch, start, length);
			entity.setMobileNumber(c);
		} else if (currentTag.equals("newMobileNumber")) {
			String c = new String(ch, start, length);
			entity.setNewMobileNumber(c);
		} else if (currentTag.equals("mobileMac")) {
			String c = new String(ch, start, length);
			entity.setMobileMac(c);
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
		// Reset so that text after a closing tag is not stored into that field.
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
