package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one AppUpdateEntity. The current tag lives in parser.currentTag, so one AppUpdateParser
 * must not run two parses at once.
 */
public class AppUpdateHandler extends DefaultHandler {

	final AppUpdateParser parser;

	AppUpdateEntity entity;

	public AppUpdateHandler(AppUpdateParser parser) {
		super();
		entity = new AppUpdateEntity();
		this.parser = parser;
	}

	public AppUpdateEntity getEntity() {
		return entity;
	}

	/**
	 * Each call replaces the stored field with this chunk, so a value split by the parser keeps
	 * only its tail. Unlisted tags such as the root are skipped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (parser.currentTag.equals("application")) {

			String c = new String(ch, start, length);
			entity.setApplication(c);

		} else if (parser.currentTag.equals("version")) {
			String c = new String(ch, start, length);
			entity.setVersion(c);
		} else if (parser.currentTag.equals("terminalOsType")) {
			String c = new String(ch, start, length);
			entity.setTerminalOsType(c);
		} else if (parser.currentTag.equals("appVersion")) {
			String c = new String(ch, start, length);
			entity.setAppVersion(c);
		} else if (parser.currentTag.equals("isNeedUpdate")) {
			String c = new String(ch, start, length);
			entity.setIsNeedUpdate(c);
		} else if (parser.currentTag.equals("alert")) {
			String c = new String(ch, start, length);
			entity.setAlert(c);
		} else if (parser.currentTag.equals("updateTime")) {
			String c = new String(ch, start, length);
			entity.setUpdateTime(c);
		} else if (parser.currentTag.equals("downLoadUrl")) {
			String c = new String(ch, start, length);
			entity.setDownLoadUrl(c);
		} else if (parser.currentTag.equals("appVersion")) {
			String c = new String(ch, start, length);
			entity.setAppVersion(c);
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
		// Clearing the shared tag keeps text between elements out of the last field.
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
