package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PluginInitEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one PluginInitEntity from an init response. The two file buffers carry over between calls,
 * so use a new handler for each parse.
 */
public class PluginInitHandler extends DefaultHandler {

	final InitResponseParser parser;

	PluginInitEntity entity;

	public PluginInitHandler(InitResponseParser parser) {
		super();
		entity = new PluginInitEntity();
		this.parser = parser;
	}

	public PluginInitEntity getEntity() {
		return entity;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentTag.equals("platformConfigVersion")) {

			String c = new String(ch, start, length);
			entity.setPlatformConfigVersion(c);

		} else if (currentTag.equals("configVersion")) {
			String c = new String(ch, start, length);
			entity.setConfigVersion(c);
		} else if (currentTag.equals("platformConfigFile")) {
			// The file bodies can span several chunks, so they are appended to a buffer and the
			// entity gets the whole text so far. Other fields keep only their last chunk.
			String c = new String(ch, start, length);
			platformConfigFileBuffer += c;
			entity.setPlatformConfigFile(platformConfigFileBuffer);
		} else if (currentTag.equals("sessionID")) {
			String c = new String(ch, start, length);
			entity.setSessionID(c);
		} else if (currentTag.equals("merchantId")) {
			String c = new String(ch, start, length);
			entity.setMerchantId(c);
		} else if (currentTag.equals("configFile")) {
			String c = new String(ch, start, length);
			configFileBuffer += c;
			entity.setConfigFile(configFileBuffer);
		} else if (currentTag.equals("configFileHash")) {
			String c = new String(ch, start, length);
			entity.setConfigFileHash(c);
		} else if (currentTag.equals("platformConfigFileHash")) {
			String c = new String(ch, start, length);
			entity.setPlatformConfigFileHash(c);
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
		// Clearing the tag keeps text after a closing tag out of the previous field.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	/**
	 * These buffers are never emptied, so a second element with the same name is appended to the
	 * first.
	 */
	String configFileBuffer = "";

	String platformConfigFileBuffer = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
		if (currentTag.equals("upomp")) {
			// Read from the upomp element's attribute, and null if that attribute is absent.
			String pluginSerialNo = attributes.getValue("pluginSerialNo");
			entity.setPluginSerialNo(pluginSerialNo);
		}
	}

}
