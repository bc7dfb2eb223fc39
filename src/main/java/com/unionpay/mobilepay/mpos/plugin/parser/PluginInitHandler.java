/*
 * SAX callbacks that fill one PluginInitEntity from an init response. startElement stores the
 * element's local name in currentTag, clears the shared text buffer and takes pluginSerialNo from
 * the upomp element's attributes. characters stores text through the setter matching currentTag,
 * and endElement clears the tag. The two configuration file bodies are collected in their own
 * String buffers instead of the shared StringBuilder.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PluginInitEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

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

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		if (currentTag.equals("platformConfigVersion")) {

			String c = this.text.toString();
			entity.setPlatformConfigVersion(c);

		} else if (currentTag.equals("configVersion")) {
			String c = this.text.toString();
			entity.setConfigVersion(c);
		} else if (currentTag.equals("platformConfigFile")) {
			// The file bodies can span several chunks, so they are appended to a buffer and the
			// entity gets the whole text so far, as the other fields do.
			String c = new String(ch, start, length);
			// Chunks "ab" and then "cd" store "ab" and then "abcd". The String is rebuilt from the
			// whole buffer on every chunk.
			platformConfigFileBuffer += c;
			entity.setPlatformConfigFile(platformConfigFileBuffer);
		} else if (currentTag.equals("sessionID")) {
			String c = this.text.toString();
			entity.setSessionID(c);
		} else if (currentTag.equals("merchantId")) {
			String c = this.text.toString();
			entity.setMerchantId(c);
		} else if (currentTag.equals("configFile")) {
			String c = new String(ch, start, length);
			configFileBuffer += c;
			entity.setConfigFile(configFileBuffer);
		} else if (currentTag.equals("configFileHash")) {
			String c = this.text.toString();
			entity.setConfigFileHash(c);
		} else if (currentTag.equals("platformConfigFileHash")) {
			String c = this.text.toString();
			entity.setPlatformConfigFileHash(c);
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
		// Clearing the tag keeps whitespace between elements from being stored under the last tag.
		currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	String currentTag = "";

	/**
	 * Neither buffer is cleared in startElement, so each one keeps all text seen under its tag for
	 * the life of this handler.
	 */
	String configFileBuffer = "";

	String platformConfigFileBuffer = "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		this.text.setLength(0);
		currentTag = localName;
		if (currentTag.equals("upomp")) {
			// getValue returns null when upomp has no pluginSerialNo attribute, and the setter
			// receives that null.
			String pluginSerialNo = attributes.getValue("pluginSerialNo");
			entity.setPluginSerialNo(pluginSerialNo);
		}
	}

}
