/*
 * SAX callbacks that copy the text of known child elements into one AppUpdateEntity. startElement
 * records the element's local name in the parser's currentTag and clears the text buffer.
 * characters appends each chunk and stores the buffer through the setter chosen by that tag.
 * endElement resets currentTag to empty. The current tag is a field of the AppUpdateParser, so
 * that parser and this handler share it during a parse.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AppUpdateHandler extends DefaultHandler {

	final AppUpdateParser parser;

	/**
	 * Created once in the constructor and filled in place; getEntity returns this same object at
	 * any point.
	 */
	AppUpdateEntity entity;

	public AppUpdateHandler(AppUpdateParser parser) {
		super();
		entity = new AppUpdateEntity();
		this.parser = parser;
	}

	public AppUpdateEntity getEntity() {
		return entity;
	}

	// Text of the current element, gathered across characters() calls
	private final StringBuilder text = new StringBuilder();

	/**
	 * Each call sets the field to the element's text so far, so a value split by the parser is
	 * kept whole. Unlisted tags such as the root are skipped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
		// Text is stored as read, without trimming. For example, <version> 2.0 </version> stores "
		// 2.0 ".
		if (parser.currentTag.equals("application")) {

			String c = this.text.toString();
			entity.setApplication(c);

		} else if (parser.currentTag.equals("version")) {
			String c = this.text.toString();
			entity.setVersion(c);
		} else if (parser.currentTag.equals("terminalOsType")) {
			String c = this.text.toString();
			entity.setTerminalOsType(c);
		} else if (parser.currentTag.equals("appVersion")) {
			String c = this.text.toString();
			entity.setAppVersion(c);
		} else if (parser.currentTag.equals("isNeedUpdate")) {
			String c = this.text.toString();
			entity.setIsNeedUpdate(c);
		} else if (parser.currentTag.equals("alert")) {
			String c = this.text.toString();
			entity.setAlert(c);
		} else if (parser.currentTag.equals("updateTime")) {
			String c = this.text.toString();
			entity.setUpdateTime(c);
		} else if (parser.currentTag.equals("downLoadUrl")) {
			String c = this.text.toString();
			entity.setDownLoadUrl(c);
		} else if (parser.currentTag.equals("appVersion")) {
			String c = this.text.toString();
			entity.setAppVersion(c);
		} else if (parser.currentTag.equals("respCode")) {
			String c = this.text.toString();
			entity.setRespCode(c);
		} else if (parser.currentTag.equals("respDesc")) {
			String c = this.text.toString();
			entity.setRespDesc(c);
		}
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The parent's tag is not restored after a child closes. Text that follows a nested
		// element, and whitespace between elements, therefore matches no branch and is ignored.
		parser.currentTag = "";
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// An empty element such as <alert/> gets no characters call, so its setter is never
		// reached.
		this.text.setLength(0);
		parser.currentTag = localName;
	}

}
