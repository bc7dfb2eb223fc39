/*
 * Builds a GetLoadingEntity from SAX events and keeps only showTime and loadingUrl. Text gathers
 * in buffer and is committed in endElement, using the element name that startElement stored on the
 * owning LoadingParser.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.GetLoadingEntity;
import com.dallanex.creditcard.android.util.UiUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * LoadingParser解析器的Handler
 *
 */

class LoadingHandler extends DefaultHandler {
	final LoadingParser parser;
	StringBuilder buffer = new StringBuilder();
	GetLoadingEntity loading;

	LoadingHandler(LoadingParser parser) {
		super();
		this.parser = parser;
	}

	/**
	 * 获取转化好的loading
	 * 
	 * @return
	 */
	public GetLoadingEntity getLoading() {
		return loading;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String text = new String(ch, start, length);
		this.buffer.append(text);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// This reads the name stored on the parser, not localName. The name is cleared after each
		// close, so a parent that closes after a child finds it empty and stores nothing.
		if (parser.currentElement.equals("showTime")) {
			this.loading.setShowTime(this.buffer.toString());
		} else if (parser.currentElement.equals("loadingUrl")) {
			// The URL text goes through UiUtils.decodeUrl before it is stored.
			this.loading.setLoadingUrl(UiUtils.decodeUrl(this.buffer.toString()));
		}
		parser.currentElement = "";
	}

	@Override
	public void startDocument() throws SAXException {
		this.loading = new GetLoadingEntity();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Emptied at each opening tag, so the buffer only holds text read since the latest start
		// tag.
		this.buffer.setLength(0);
		parser.currentElement = localName;
	}

}
